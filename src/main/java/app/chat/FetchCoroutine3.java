package app.chat;

import app.model.ContactLink;

public final class FetchCoroutine3 extends f2.i_2 implements m2.e_2 {

    public Object scope;
    public final ChatSession session;
    public final ContactLink link;

    public FetchCoroutine3(ChatSession histroryLoad, ContactLink contactLink, d2.c_2 continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.link = contactLink;
    }

    /**
     * Each call runs on a fresh copy bound to the given scope. session and link are shared with
     * this instance.
     */
    @Override

    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        FetchCoroutine3 fetchStory = (FetchCoroutine3) k((d2.c_2) obj2, coroutineScope);
        Object unit = Z1.o_2.a;
        return fetchStory.m(unit);
    }

    @Override

    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        FetchCoroutine3 fetchStory = new FetchCoroutine3(session, link, continuation);
        fetchStory.scope = obj;

        return fetchStory;
    }

    @Override

    public final Object m(Object obj) {
        Object fetch;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);

        ChatSession histroryLoad = this.session;
        // Failures from fetchLink are caught here and returned inside the Z1.j_2, never thrown to
        // the caller.
        try {
            fetch = histroryLoad.messageSender.fetchLink(this.link);
        } catch (Throwable th) {
            fetch = Z1.k_2.r(th);

        }
        return new Z1.j_2(fetch);
    }
}
