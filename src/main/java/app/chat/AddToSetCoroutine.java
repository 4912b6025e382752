package app.chat;

import app.model.EncryptedStore;
import java.util.Set;

public final class AddToSetCoroutine extends f2.i_2 implements m2.e_2 {
    public final long value;
    public final ChatSession owner;

    public AddToSetCoroutine(ChatSession owner, long value, d2.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        AddToSetCoroutine coroutine = (AddToSetCoroutine) k((d2.c_2) o2, coroutineScope);
        Z1.o_2 unit = Z1.o_2.a;
        // g discards what m returns and always yields unit.
        coroutine.m(unit);
        return unit;
    }

    @Override
    public d2.c_2 k(d2.c_2 continuation, Object obj) {
        long value = this.value;
        return new AddToSetCoroutine(owner, value, continuation);
    }

    @Override
    public Object m(Object obj) {
        Z1.k_2.R(obj);
        ChatSession session = owner;
        EncryptedStore store = session.store;
        // Copying the mutes into a set means adding an existing value keeps a single entry. The
        // whole set is then saved, replacing the stored mutes.
        Set mutes = a2.p_2.z0((Iterable) store.loadStoryMutes());
        mutes.add(Long.valueOf(value));
        store.saveStoryMutes(mutes);
        return Z1.o_2.a;
    }
}
