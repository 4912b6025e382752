package app.chat;

import java.util.List;

/**
 * Runs shareAvatar with the given bytes, name, size and tags, and returns the outcome in a Z1.j_2.
 */
public final class SaveBytesTask extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final byte[] data;
    public final int height;
    public final String name;
    public final ChatSession host;
    public final Object tags;
    public final int width;

    public SaveBytesTask(ChatSession ourViewModel, byte[] data, String name, int width, int height, List tags, d2.c_2 continuation) {
        super(2, continuation);
        this.host = ourViewModel;
        this.data = data;
        this.name = name;
        this.width = width;
        this.height = height;
        this.tags = tags;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((SaveBytesTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        // tags is stored as Object and cast back to List here and in m, so only the constructor
        // checks the List type.
        SaveBytesTask ref = new SaveBytesTask(this.host, this.data, this.name, this.width, this.height, (List) this.tags, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        ChatSession ourViewModel = this.host;
        byte[] data = this.data;
        String name = this.name;
        int width = this.width;
        int height = this.height;
        List list = (List) this.tags;
        // A throw from shareAvatar is caught, so success and failure both reach the caller through
        // the same wrapper.
        try {
            result = ourViewModel.shareAvatar(data, name, width, height, list);
        } catch (Throwable error) {
            result = Z1.k_2.r(error);
        }
        return new Z1.j_2(result);
    }
}
