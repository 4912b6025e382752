package app.chat;

/**
 * Coroutine body that loads avatars and contacts for the same id list. It returns them as a pair,
 * avatars first.
 */
public final class ChatMapLoader extends f2.i_2 implements m2.e_2 {
    public final java.util.ArrayList $ids;
    public final app.chat.ChatSession $repository;

    public ChatMapLoader(app.chat.ChatSession chatSession, java.util.ArrayList arrayList, d2.c_2 continuation) {
        super(2, continuation);
        this.$repository = chatSession;
        this.$ids = arrayList;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, java.lang.Object obj) {
        ChatMapLoader chatMapLoader = new ChatMapLoader(this.$repository, this.$ids, continuation);
        return chatMapLoader;
    }

    @Override
    public final java.lang.Object g(java.lang.Object obj, java.lang.Object obj2) {
        return ((ChatMapLoader) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final java.lang.Object m(java.lang.Object obj) {
        Z1.k_2.R(obj);
        Z1.g_2 pair = new Z1.g_2(this.$repository.loadAvatars(this.$ids), this.$repository.mapContacts(this.$ids));
        return pair;
    }
}
