/*
 * Coroutine body that marks one notification as read by posting an empty JSON object through the
 * session's directory. For id 42 the path is notifications/42/read. Success yields Unit, and any
 * Throwable becomes a failed Result, so the outcome is returned rather than thrown.
 */
package app.chat;

import org.json.JSONObject;

public final class MarkNotificationReadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final ChatSession this$0;
    public final long $id;

    public MarkNotificationReadTask(ChatSession $receiver, long $id, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$id = $id;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((MarkNotificationReadTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies the session and id into a new instance for each run and stores the scope
        // in L$0.
        MarkNotificationReadTask markNotificationReadTask = new MarkNotificationReadTask(this.this$0, this.$id, continuation);
        markNotificationReadTask.L$0 = obj;
        return markNotificationReadTask;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        kotlin.ResultKt.throwOnFailure(obj);
        Object result;
        try {
            // The id is appended as a decimal long, so a negative id gives a path such as
            // notifications/-5/read.
            this.this$0.directory.post("notifications/" + this.$id + "/read", new JSONObject());
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}
