/*
 * Outer coroutine whose only work is to start ListLoader in the view model's viewModelScope.
 * ListLoader is launched in that scope, not as a child of this coroutine, so this body finishes at
 * once and does not wait for or cancel with it.
 */
package app.chat;

/**
 * Coroutine body that hands a new ListLoader to BuildersKt.launch on the view model. m returns unit right
 * after that call.
 */
public final class ScanViewModelLaunchA extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel viewModel;

    public ScanViewModelLaunchA(MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) o1;
        ScanViewModelLaunchA scanViewModelLaunchA = (ScanViewModelLaunchA) create(scope, (kotlin.coroutines.Continuation) o2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The copy's invokeSuspend result is dropped and unit is returned. This matches because
        // invokeSuspend itself returns unit and has no suspension point.
        scanViewModelLaunchA.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object o1, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored, and the new instance keeps only the view model.
        return new ScanViewModelLaunchA(this.viewModel, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object o1) {
        // A failed resume value is rethrown before any launch, so ListLoader is never started in
        // that case.
        kotlin.ResultKt.throwOnFailure(o1);
        MessengerViewModel messengerViewModel = this.viewModel;
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ListLoader(messengerViewModel, null));
        return kotlin.Unit.INSTANCE;
    }
}
