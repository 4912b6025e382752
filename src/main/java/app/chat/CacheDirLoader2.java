package app.chat;

import androidx.lifecycle.AndroidViewModel;
import app.coroutine.c_2;
import f2.i_2;
import java.io.File;
import m2.e_2;
import n2.j_2;
import w2.t_2;
import Z1.k_2;
import Z1.o_2;

/**
 * Coroutine body that loads cached files from the view model's application cache directory.
 */
public final class CacheDirLoader2 extends i_2 implements e_2 {
    public Object p$;
    public final ChatViewModel this$0;

    public CacheDirLoader2(ChatViewModel chatViewModel, c_2 continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        t_2 coroutineScope = (t_2) scope;
        return ((CacheDirLoader2) k((c_2) continuation, coroutineScope)).m(o_2.a);
    }

    @Override
    public final c_2 k(c_2 completion, Object scope) {
        // Each start builds a fresh instance holding its own scope in p$, so runs never share
        // state.
        CacheDirLoader2 cacheDirLoader2 = new CacheDirLoader2(this.this$0, completion);
        cacheDirLoader2.p$ = scope;
        return cacheDirLoader2;
    }

    @Override
    public final Object m(Object result) {
        t_2 coroutineScope = (t_2) this.p$;
        k_2.R(result);
        AndroidViewModel viewModel = this.this$0;
        Object obj;
        // A thrown error is wrapped as a failed result instead of propagating.
        try {
            // getCacheDir sits inside the try, so its failure is caught along with any from load.
            File cacheDir = viewModel.getApplication().getCacheDir();
            j_2.d(cacheDir, "getCacheDir(...)");
            obj = CacheFiles.load(cacheDir);
        } catch (Throwable th) {
            obj = k_2.r(th);
        }
        return new Z1.j_2(obj);
    }
}
