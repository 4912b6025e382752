/*
 * Runs as a coroutine body that syncs the chat session and then deletes stale attachments from the
 * app cache directory. invoke builds a fresh copy through create, which stores the CoroutineScope
 * in scope, and runs invokeSuspend with Unit. The coroutine returns the sync outcome, either
 * success or the caught failure. The cache cleanup runs after the sync in both cases, and its
 * errors never reach the caller.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;

public final class CacheTrimCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;
    public final boolean trimAll;
    public final MessengerViewModel viewModel;

    public CacheTrimCoroutine(ChatSession histroryLoad, boolean trimAll, MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.trimAll = trimAll;

        this.viewModel = messengerViewModel;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        CacheTrimCoroutine trimCache = (CacheTrimCoroutine) create(coroutineScope, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        return trimCache.invokeSuspend(unit);
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        ChatSession histroryLoad = this.session;
        boolean trimAll = this.trimAll;
        MessengerViewModel messengerViewModel = this.viewModel;
        CacheTrimCoroutine trimCache = new CacheTrimCoroutine(histroryLoad, trimAll, messengerViewModel, continuation);
        trimCache.scope = obj;

        return trimCache;
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        Object syncAll;
        ChatSession histroryLoad = this.session;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);

        // trimAll true passes 0 to syncAll and false passes 20; for example trimAll=false gives
        // syncAll(20).
        int keep = this.trimAll ? 0 : 20;
        try {
            syncAll = histroryLoad.syncAll(keep);
        } catch (Throwable th) {
            syncAll = ResultKt.createFailure(th);
        }
        // Runs even when syncAll failed, because that failure was caught into syncAll above.
        androidx.lifecycle.AndroidViewModel messengerViewModel = this.viewModel;
        try {
            File cacheDir = messengerViewModel.getApplication().getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
            // A throw from getCacheDir or deleteStaleAttachments is caught here, so it never
            // replaces the sync result returned below.
            int deleteStaleAttachments = ChatSession.deleteStaleAttachments(histroryLoad, cacheDir);
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
        return KotlinResults.boxResult(syncAll);
    }
}
