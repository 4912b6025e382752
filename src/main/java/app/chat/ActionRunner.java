/*
 * Runs one of two UI actions when called with no arguments, then sets busyState to false. Kind 0
 * starts a ChannelRefreshJob for the given entry in the view model's coroutine scope, and every
 * other kind puts the argument string on the clipboard. Both paths return Unit and end with the
 * same state write.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import java.util.List;

/**
 * Kind 0 casts target to MessengerViewModel and argument to ChatEntry. Any other kind casts
 * target to ClipboardManager and argument to String. A mismatched pair fails with ClassCastException.
 */
public final class ActionRunner implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final MutableState busyState;

    public ActionRunner(Object target, Object argument, MutableState busyState, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.busyState = busyState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.busyState;
        Object obj = this.target;
        Object obj2 = this.argument;
        switch (this.kind) {
            case 0:
                MessengerViewModel messengerViewModel = (MessengerViewModel) obj;
                ChatEntry line = (ChatEntry) obj2;
                // launch only schedules the job with the default start mode and then returns, so
                // the next line clears busyState before the refresh job has run to completion.
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChannelRefreshJob(messengerViewModel, line, null));
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                ((ClipboardManager) obj).setText(new AnnotatedString((String) obj2, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList()));
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
