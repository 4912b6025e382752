/*
 * Coroutine body that sends one visibility change for a peer through the session's sendOtr. It
 * returns a boxed Result that is Unit on success, or a failure wrapping whatever sendOtr threw.
 */
package app.chat;

public final class SetVisibilityAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final long $peer;
    public final boolean $visible;
    public final ChatSession this$0;

    /**
     * Parameter order is peer, session, continuation, flag, and create repeats that order when it
     * copies the instance.
     */
    public SetVisibilityAction(long j, ChatSession chatService, kotlin.coroutines.Continuation continuation, boolean z) {
        super(2, continuation);
        this.this$0 = chatService;
        this.$peer = j;
        this.$visible = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetVisibilityAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SetVisibilityAction setVisibilityAction = new SetVisibilityAction(this.$peer, this.this$0, continuation, this.$visible);
        setVisibilityAction.result = obj;
        return setVisibilityAction;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object outcome;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.result;
        // A failed resume is rethrown here, outside the try, so it is not turned into a failure
        // result.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // A Throwable from sendOtr is caught below, so a failed send never escapes m.
            this.this$0.sendOtr(this.$peer, this.$visible);
            outcome = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}
