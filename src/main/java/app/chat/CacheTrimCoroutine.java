package app.chat;

import java.io.File;

public final class CacheTrimCoroutine extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession session;
    public final boolean trimAll;
    public final MessengerViewModel viewModel;

    public CacheTrimCoroutine(ChatSession histroryLoad, boolean trimAll, MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.trimAll = trimAll;

        this.viewModel = messengerViewModel;
    }

    @Override

    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        CacheTrimCoroutine trimCache = (CacheTrimCoroutine) k((d2.c_2) obj2, coroutineScope);
        Object unit = Z1.o_2.a;
        return trimCache.m(unit);
    }

    /**
     * The copy shares session and viewModel with this instance.
     */
    @Override

    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ChatSession histroryLoad = this.session;
        boolean trimAll = this.trimAll;
        MessengerViewModel messengerViewModel = this.viewModel;
        CacheTrimCoroutine trimCache = new CacheTrimCoroutine(histroryLoad, trimAll, messengerViewModel, continuation);
        trimCache.scope = obj;

        return trimCache;
    }

    @Override

    public final Object m(Object obj) {
        Object syncAll;
        ChatSession histroryLoad = this.session;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);

        // trimAll passes 0 to syncAll, otherwise 20 is passed.
        int keep = this.trimAll ? 0 : 20;
        try {
            syncAll = histroryLoad.syncAll(keep);
        } catch (Throwable th) {
            syncAll = Z1.k_2.r(th);
        }
        androidx.lifecycle.AndroidViewModel messengerViewModel = this.viewModel;
        // Stale attachments are deleted from the cache directory even when syncAll failed. A
        // failure here is swallowed and does not change the returned result.
        try {
            File cacheDir = messengerViewModel.getApplication().getCacheDir();
            n2.j_2.d(cacheDir, "getCacheDir(...)");
            int deleteStaleAttachments = ChatSession.deleteStaleAttachments(histroryLoad, cacheDir);
        } catch (Throwable th2) {
            Z1.k_2.r(th2);
        }
        // Only the syncAll outcome is reported to the caller.
        return new Z1.j_2(syncAll);
    }
}
