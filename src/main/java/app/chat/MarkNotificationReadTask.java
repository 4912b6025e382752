package app.chat;

import org.json.JSONObject;

/**
 * Coroutine body that marks one notification read by posting to the API.
 */
public final class MarkNotificationReadTask extends f2.i_2 implements m2.e_2 {
    public Object L$0;
    public final ChatService this$0;
    public final long $id;

    public MarkNotificationReadTask(ChatService $receiver, long $id, d2.c_2 continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$id = $id;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((MarkNotificationReadTask) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        MarkNotificationReadTask markNotificationReadTask = new MarkNotificationReadTask(this.this$0, this.$id, continuation);
        markNotificationReadTask.L$0 = obj;
        return markNotificationReadTask;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.L$0;
        Z1.k_2.R(obj);
        Object result;
        try {
            // The path embeds the raw id, so 42 gives "notifications/42/read". The body is an
            // empty JSON object.
            this.this$0.api.post("notifications/" + this.$id + "/read", new JSONObject());
            result = Z1.o_2.a;
        } catch (Throwable e) {
            result = Z1.k_2.r(e);
        }
        return new Z1.j_2(result);
    }
}
