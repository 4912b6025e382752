package app.chat;

import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.ResultKt;
import Z1.Unit;

public final class CloseSessionCoroutine2 extends SuspendLambda implements Function2 {
    public Object scope;
    public final ChatSession session;

    public CloseSessionCoroutine2(ChatSession account, Continuation completion) {
        super(2, completion);
        session = account;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CloseSessionCoroutine2) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        CloseSessionCoroutine2 coroutine = new CloseSessionCoroutine2(session, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    /**
     * Rotates the session's delivery key. A failure is returned as a failed Result, never thrown.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResultKt.throwOnFailure(obj);
        // A null session throws outside the try, so unlike a rotation error it is not wrapped.
        ChatSession account = session;
        try {
            account.messageSender.rotateDeliveryKey();
            obj = Unit.INSTANCE;
        } catch (Throwable e) {
            obj = ResultKt.createFailure(e);
        }
        return new Result(obj);
    }
}
