/*
 * Launches one of five view-model coroutines in the view model's scope, with the stored text as
 * argument, chosen by kind. Each branch starts the job with an empty context and the default start
 * mode, then returns Unit at once without waiting for it. Kind 0 starts ConnectSessionJob, 1
 * FileSendCoroutine, 2 ShowResultCoroutine, 3 CheckFlagAction and any other value
 * RemoveHeldLinkTask.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public final class LaunchActionTask implements Function0 {
    public final MessengerViewModel owner;
    public final String text;
    public final int kind;

    public LaunchActionTask(MessengerViewModel owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                MessengerViewModel vm = owner;
                String text = this.text;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectSessionJob(vm, null, text));
                return Unit.INSTANCE;
            }
            case 1: {
                MessengerViewModel vm = owner;
                String text = this.text;
                // Throws before launching if text is null.
                Intrinsics.checkNotNullParameter(text, "relay");
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FileSendCoroutine(vm, null, text));
                return Unit.INSTANCE;
            }
            case 2: {
                // Only this branch passes text through StringsKt.trim first; the other branches hand
                // text on unchanged.
                String handle = StringsKt.trim(text).toString();
                MessengerViewModel vm = owner;
                Intrinsics.checkNotNullParameter(handle, "handle");
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowResultCoroutine(vm, null, handle));
                return Unit.INSTANCE;
            }
            case 3: {
                MessengerViewModel vm = owner;
                String hash = text;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckFlagAction(vm, null, hash));
                return Unit.INSTANCE;
            }
            // Kind 4 and every other value outside 0 to 3 reach this branch.
            default: {
                MessengerViewModel vm = owner;
                String code = text;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveHeldLinkTask(vm, null, code));
                return Unit.INSTANCE;
            }
        }
    }
}
