/*
 * Coroutine body that stores the current time in milliseconds as a long under the key lastExportAt
 * in a private SharedPreferences file, then passes a ClearEvent with code 11 to the view model's
 * reduceState. create drops the scope argument and copies only the view model.
 */
package app.chat;

public final class SaveExportTimestamp extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel viewModel;

    public SaveExportTimestamp(MessengerViewModel chatViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveExportTimestamp) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveExportTimestamp(this.viewModel, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        // A failure passed in on resumption is rethrown before anything is written.
        kotlin.ResultKt.throwOnFailure(obj);
        MessengerViewModel chatViewModel = this.viewModel;
        chatViewModel.getContext().getSharedPreferences("fnmsg-backup", 0).edit().putLong("lastExportAt", System.currentTimeMillis()).apply();
        // The state changes after the write is queued, not after it reaches disk.
        chatViewModel.reduceState(new ClearEvent(11));
        return kotlin.Unit.INSTANCE;
    }
}
