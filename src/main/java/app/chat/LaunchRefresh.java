/*
 * Its own work ends as soon as the launch is issued, so a caller that awaits this body does not
 * wait for the refresh. invoke drops invokeSuspend's return and always yields Unit.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;


/**
 * Coroutine body that starts the view model's refresh (SyncContinuation, which calls
 * MessengerViewModel.refresh()) as its own launch and returns without waiting for it.
 */
public final class LaunchRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessengerViewModel owner;

    public LaunchRefresh(MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        LaunchRefresh launchRefresh = (LaunchRefresh) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value of invokeSuspend is discarded. This is harmless because invokeSuspend returns
        // Unit too.
        launchRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The given scope is not stored, since the launch always goes to viewModelScope.
        return new LaunchRefresh(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.owner;
        // Each run launches a separate refresh job, tied to the view model's lifetime rather than
        // to the caller's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncContinuation(messengerViewModel, null));
        return Unit.INSTANCE;
    }
}
