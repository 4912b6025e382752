package app.chat;

/**
 * Coroutine that saves the chosen story audience through the session.
 */
public final class DispatchCoroutine extends f2.i_2 implements m2.e_2 {
    public final ChatSession session;
    public final StoryAudience audience;
    public Object scope;

    public DispatchCoroutine(ChatSession chatSession, StoryAudience storyAudience, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.audience = storyAudience;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((DispatchCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        DispatchCoroutine dispatchCoroutine = new DispatchCoroutine(this.session, this.audience, continuation);
        dispatchCoroutine.scope = obj;
        return dispatchCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        Object result;
        try {
            this.session.saveStoryAudience(this.audience);
            // Success is reported as the unit value; an exception from saving is caught and
            // returned instead.
            result = Z1.o_2.a;
        } catch (Throwable e) {
            result = Z1.k_2.r(e);
        }
        return new Z1.j_2(result);
    }
}
