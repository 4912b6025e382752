/*
 * Coroutine body that only launches BooleanResultTask in the view model's viewModelScope and
 * returns Unit without waiting. The task therefore lives in the view model's scope, not in the
 * scope that started this body. Cancelling the starter does not cancel it; it ends when the view
 * model is cleared.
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


public final class LaunchBackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessengerViewModel owner;

    public LaunchBackgroundJob(MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LaunchBackgroundJob) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, and no holder is kept, because the launch always targets
        // viewModelScope.
        return new LaunchBackgroundJob(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.owner;
        BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BooleanResultTask(messengerViewModel, null));
        return Unit.INSTANCE;
    }
}
