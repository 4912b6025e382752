/*
 * Click handlers for the view model's screens, one instance per action, chosen by kind. Each reads
 * or writes inputState, which holds a Boolean for kinds 0, 5 and 8 and a String for the rest, then
 * calls the view model or launches a job in its scope. Jobs start with the default mode and run
 * after invoke returns. Each job holds the text it was given, so clearing the field right after a
 * launch does not change what the job sees.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenActions implements Function0 {
    public final int kind;
    public final MessengerViewModel viewModel;
    public final MutableState inputState;

    public ScreenActions(MessengerViewModel viewModel, MutableState inputState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke() {
        MessengerViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.inputState;
                // The first call only switches the flag on; once it is on, the next call asks the
                // view model to observe updates.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    viewModel.observeUpdates(true);
                } else {
                    mutableState.setValue(true);
                }
                break;
            case 1:
                // The text is cleared before the view model receives ClearEvent(4).
                this.inputState.setValue("");
                viewModel.reduceState(new ClearEvent(4));
                break;
            case 2:
                MutableState mutableState2 = this.inputState;
                // The name is trimmed first, so "  team  " is sent as "team".
                String obj = kotlin.text.StringsKt.trim((String) mutableState2.getValue()).toString();
                // checkNotNullParameter throws with the given label if the value is null, as in
                // the later cases.
                Intrinsics.checkNotNullParameter(obj, "name");
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearItemTask(viewModel, null, obj));
                mutableState2.setValue("");
                break;
            case 3:
                MutableState mutableState3 = this.inputState;
                String str = (String) mutableState3.getValue();
                Intrinsics.checkNotNullParameter(str, "password");
                // The password goes through untrimmed, unlike the name and phrase cases, and the
                // field is emptied after the call returns.
                viewModel.changePassphrase(str);
                mutableState3.setValue("");
                break;
            case 4:
                String str2 = (String) this.inputState.getValue();
                // getClass only dereferences the view model, so a null one fails here. The handle
                // is sent as typed and the field is left unchanged.
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(str2, "handle");
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetHandleCoroutine(viewModel, null, str2));
                break;
            case 5:
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProcessResultJob(viewModel, null));
                // The flag is cleared right after the job is launched, not when the job finishes.
                this.inputState.setValue(Boolean.FALSE);
                break;
            case 6:
                String str3 = (String) this.inputState.getValue();
                Intrinsics.checkNotNullParameter(str3, "passphrase");
                // Here and in the next case the passphrase is passed untrimmed and stays in the
                // field.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UploadAttachmentAction(viewModel, null, str3));
                break;
            case 7:
                String str4 = (String) this.inputState.getValue();
                Intrinsics.checkNotNullParameter(str4, "passphrase");
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncTargetTask(viewModel, null, str4));
                break;
            case 8:
                // The flag goes false before the logout job is launched.
                this.inputState.setValue(Boolean.FALSE);
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LogoutJob(viewModel, null));
                break;
            default:
                MutableState mutableState4 = this.inputState;
                // Trimmed like the name case, and the field is cleared after the launch.
                String obj2 = kotlin.text.StringsKt.trim((String) mutableState4.getValue()).toString();
                Intrinsics.checkNotNullParameter(obj2, "phrase");
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProcessQueueCoroutine(viewModel, null, obj2));
                mutableState4.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
