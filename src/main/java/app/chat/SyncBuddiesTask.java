package app.chat;

import app.concurrent.CoroutineScope;
import app.core.Result;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.model.EncryptedStore;
import app.functions.Function2;
import app.suspend.SuspendLambda;
import org.json.JSONArray;

/**
 * Refreshes contacts, invalidates the "buddies" paging entry, then rewrites the stored buddy list.
 */
public final class SyncBuddiesTask extends SuspendLambda implements Function2 {
    public Object receiver;
    public final ChatSession service;

    public SyncBuddiesTask(ChatSession chatSession, Continuation continuation) {
        this.service = chatSession;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SyncBuddiesTask) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        SyncBuddiesTask syncBuddiesTask = new SyncBuddiesTask(this.service, continuation);
        syncBuddiesTask.receiver = obj;
        return syncBuddiesTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.service;
        Object objCreateFailure;
        try {
            // Runs first for its effect; its return value is ignored.
            chatSession.listContacts3();
            chatSession.paging.invalidate("buddies");
            EncryptedStore encryptedStore = chatSession.store;
            // Reads the stored list and saves its first component back with flag true.
            encryptedStore.saveBuddies((JSONArray) encryptedStore.readBuddies().first, true);
            objCreateFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            objCreateFailure = ResultKt.createFailure(th);
        }
        return new Result(objCreateFailure);
    }
}
