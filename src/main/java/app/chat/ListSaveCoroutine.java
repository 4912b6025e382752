package app.chat;

import java.util.List;

import app.model.Story;

public final class ListSaveCoroutine extends f2.i_2 implements m2.e_2 {

    public Object scope;
    public final ChatSession session;
    public final Story story;
    public final String chatId;
    public final Object items;

    public ListSaveCoroutine(ChatSession histroryLoad, Story messages, String chatId, List
            items, d2.c_2 continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.story = messages;
        this.chatId = chatId;
        this.items = items;
    }

    /**
     * g runs the copy that k builds, never this instance.
     */
    @Override

    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        ListSaveCoroutine listSave = (ListSaveCoroutine) k((d2.c_2) obj2, coroutineScope);
        Object unit = Z1.o_2.a;
        return listSave.m(unit);
    }

    @Override

    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // items must be a List, because it is cast back on every copy.
        ListSaveCoroutine listSave = new ListSaveCoroutine(session, story, chatId, (List) items, continuation);
        listSave.scope = obj;
        return listSave;
    }

    @Override

    public final Object m(Object obj) {
        Object editMessages;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);

        ChatSession histroryLoad = this.session;
        // A throw from editStory is caught, so the caller always receives a Z1.j_2 rather than an
        // exception.
        try {
            editMessages = histroryLoad.editStory(story, chatId, (List) items);
        } catch (Throwable th) {
            editMessages = Z1.k_2.r(th);
        }
        return new Z1.j_2(editMessages);
    }
}
