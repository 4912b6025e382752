/*
 * Outer coroutine that starts ListLoader in the view model's viewModelScope and finishes
 * immediately. Its own completion does not depend on ListLoader's lifetime.
 */
package app.chat;

/**
 * Same body as ScanViewModelLaunchA: hands a new ListLoader to BuildersKt.launch on the view model, then m
 * returns unit.
 */
public final class ScanViewModelLaunchB extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel viewModel;

    public ScanViewModelLaunchB(MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        ScanViewModelLaunchB launch = (ScanViewModelLaunchB) create(scope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the fresh copy once. Its result is discarded in favour of unit, which invokeSuspend
        // also returns, since it never suspends.
        launch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The scope argument is not stored, and only the view model carries over to the new
        // instance.
        return new ScanViewModelLaunchB(this.viewModel, completion);
    }

    @Override
    protected final Object invokeSuspend(Object p1) {
        // A failed resume value is rethrown here, before ListLoader is launched.
        kotlin.ResultKt.throwOnFailure(p1);
        MessengerViewModel vm = this.viewModel;
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ListLoader(vm, null));
        return kotlin.Unit.INSTANCE;
    }
}
