/*
 * Coroutine body that removes one key from the "client/link-held" record in the account's
 * EncryptedStore. It then asks the view model to refresh the roster. It runs synchronously with no
 * error handling of its own.
 */
package app.chat;

import org.json.JSONObject;

import app.messaging.AccountSession;
import app.model.EncryptedStore;

public final class RemoveHeldLinkTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel host;
    public final String linkKey;

    public RemoveHeldLinkTask(MessengerViewModel ourViewModel, kotlin.coroutines.Continuation continuation, String linkKey) {
        super(2, continuation);
        this.host = ourViewModel;
        this.linkKey = linkKey;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RemoveHeldLinkTask) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RemoveHeldLinkTask(host, continuation, linkKey);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // There is no try/catch, so a throwing readRecord, writeRecord or refreshRoster propagates
        // to the caller.
        kotlin.ResultKt.throwOnFailure(result);
        MessengerViewModel ourViewModel = this.host;
        ChatSession ourState = ourViewModel.account;
        // With no account or no message sender the record is left untouched, but refreshRoster
        // below still runs.
        if (ourState != null) {
            AccountSession messageSender = ourState.messageSender;
            if (messageSender != null) {
                // Drop the link from the stored held-links record
                String linkKey = this.linkKey;
                String linkHeldKey = "link-held";
                EncryptedStore store = messageSender.store;
                // Works as a null check on store: a null store throws NullPointerException here,
                // before any record access.
                store.getClass();
                JSONObject curr = store.readRecord("client/" + linkHeldKey);
                // A missing record counts as nothing to remove: readRecord returning null skips
                // both remove and writeRecord.
                if (curr != null) {
                    // JSONObject.remove on an absent key does nothing, yet the record is still
                    // written back.
                    curr.remove(linkKey);
                    store.writeRecord("client/" + linkHeldKey, curr);
                }
            }
        }
        ourViewModel.refreshRoster();
        return kotlin.Unit.INSTANCE;
    }
}
