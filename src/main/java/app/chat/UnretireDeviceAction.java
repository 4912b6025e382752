/*
 * Removes a device through the chat session on a coroutine and, only if that removal returns
 * without throwing, deletes the session's entry from a private preferences file. invoke builds a
 * fresh copy through create and runs it straight away; the body has no suspension points, so it
 * finishes in one pass. A failed removal is caught and kept only to decide whether to skip the
 * preference cleanup, so the error never reaches the caller.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UnretireDeviceAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $deviceKey;
    public final ChatSession $repo;
    public Object L$0;
    public final MessengerViewModel this$0;

    public UnretireDeviceAction(MessengerViewModel chatViewModel, ChatSession chatSession, Continuation continuation, String str) {
        super(2, continuation);
        this.$repo = chatSession;
        this.$deviceKey = str;
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invoke works on a new copy made by create, so this instance's fields are never
        // reused across runs.
        UnretireDeviceAction unretireDeviceAction = (UnretireDeviceAction) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is dropped, and Unit is always returned.
        unretireDeviceAction.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        UnretireDeviceAction unretireDeviceAction = new UnretireDeviceAction(this.this$0, this.$repo, continuation, this.$deviceKey);
        // L$0 holds the coroutine scope handed to create.
        unretireDeviceAction.L$0 = value;
        return unretireDeviceAction;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    protected final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ChatSession chatSession = this.$repo;
        // Rethrows right away if the coroutine was resumed with a failure, before any device is
        // touched.
        ResultKt.throwOnFailure(result);
        String str = this.$deviceKey;
        Object outcome;
        try {
            chatSession.removeDevice(str);
            outcome = unit;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        if (!(outcome instanceof Result.Failure)) {
            // The key is "u" followed by the session's self id; mode 0 opens the file as private
            // to the app, and apply writes the change in the background.
            this.this$0.getApplication().getSharedPreferences("galretia-unretired-devices", 0).edit().remove("u" + chatSession.selfId).apply();
        }
        return unit;
    }
}
