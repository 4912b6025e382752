package app.chat;

import app.concurrent.CoroutineScope;
import app.concurrent.Coroutines;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.suspend.SuspendLambda;

/**
 * Coroutine body that starts RefreshBlock as its own launch and returns without waiting for it.
 */
public final class LaunchRefresh extends SuspendLambda implements Function2 {
    public final MessengerViewModel owner;

    public LaunchRefresh(MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        LaunchRefresh launchRefresh = (LaunchRefresh) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // invoke drops the body's return value and always returns Unit.
        launchRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LaunchRefresh(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.owner;
        Coroutines.launch(androidx.lifecycle.S_2.h(messengerViewModel), null, null, new RefreshBlock(messengerViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
