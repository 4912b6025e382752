package app.chat;

import app.model.Story;

/**
 * Posts a story and returns the outcome as a value, so a failure never escapes as an exception.
 */
public final class CatchingInvocation extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession session;
    public final String text;
    public final Story story;

    public CatchingInvocation(ChatSession chatSession, String str, Story story, d2.c_2 continuation) {
        this.session = chatSession;
        this.text = str;
        this.story = story;
        super(2, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((CatchingInvocation) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // Each run uses a new instance carrying the same session, text and story, with the given
        // scope attached.
        CatchingInvocation catchingInvocation = new CatchingInvocation(this.session, this.text, this.story, continuation);
        catchingInvocation.scope = obj;
        return catchingInvocation;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        ChatSession chatSession = this.session;
        String str = this.text;
        Story story = this.story;
        try {
            chatSession.postStory(str, story);
            return new Z1.j_2(Z1.o_2.a);
        } catch (Throwable th) {
            return new Z1.j_2(Z1.k_2.r(th));
        }
    }
}
