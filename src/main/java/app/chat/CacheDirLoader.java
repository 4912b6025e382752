package app.chat;

import java.io.File;

import androidx.lifecycle.AndroidViewModel;
import app.model.BlobRef;

// Loads an attachment into the app's cache directory; yields null on failure.
public final class CacheDirLoader extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final BlobRef loader;
    public final ChatSession host;
    public final MessengerViewModel ourViewModel;

    public CacheDirLoader(ChatSession dir, BlobRef ref, MessengerViewModel ourViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.host = dir;
        this.loader = ref;
        this.ourViewModel = ourViewModel;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((CacheDirLoader) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        // Each call copies the captured fields into a new instance, so the receiver is set per run
        // and not shared.
        CacheDirLoader ref = new CacheDirLoader(this.host, this.loader, this.ourViewModel, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        ChatSession dir = this.host;
        BlobRef ref = this.loader;
        AndroidViewModel context = this.ourViewModel;
        // Any Throwable from the cache lookup or the load is caught here and not thrown to the
        // caller.
        try {
            File file = context.getApplication().getCacheDir();
            n2.j_2.d(file, "getCacheDir(...)");
            result = dir.loadAttachment(ref, file);
        } catch (Throwable error) {
            result = Z1.k_2.r(error);
        }
        // A Z1.i_2 result becomes null, so callers get either loadAttachment's return value or
        // null.
        if (result instanceof Z1.i_2) {
            result = null;
        }
        return result;
    }
}
