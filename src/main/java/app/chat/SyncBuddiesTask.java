/*
 * Coroutine body that refreshes contacts, drops the cached buddies list and writes the stored
 * roster back to the encrypted store. The steps run in order inside one try block. Any Throwable
 * ends the sequence and becomes a failure value.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.model.EncryptedStore;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.json.JSONArray;

public final class SyncBuddiesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession service;

    public SyncBuddiesTask(ChatSession chatSession, Continuation continuation) {
        super(2, continuation);
        this.service = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SyncBuddiesTask) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncBuddiesTask syncBuddiesTask = new SyncBuddiesTask(this.service, continuation);
        syncBuddiesTask.receiver = obj;
        return syncBuddiesTask;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.service;
        Object objCreateFailure;
        try {
            // If loadContacts throws, the cache entry stays in place and the roster is not
            // rewritten.
            chatSession.loadContacts();
            // The cached copy of the "buddies" list goes (ChatSession.listCache, editList's cache).
            chatSession.getListCache().remove("buddies");
            EncryptedStore encryptedStore = chatSession.store;
            // The roster is loaded, the first element of the returned value is cast to a
            // JSONArray, and that array is saved again with the flag true. A first element that is
            // not a JSONArray throws ClassCastException, which the catch turns into a failure.
            encryptedStore.saveRoster((JSONArray) encryptedStore.loadRoster().getFirst(), true);
            objCreateFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            objCreateFailure = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(objCreateFailure);
    }
}
