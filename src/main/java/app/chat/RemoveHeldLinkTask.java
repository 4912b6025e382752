package app.chat;

import org.json.JSONObject;

import app.messaging.AccountSession;
import app.model.EncryptedStore;

/**
 * Removes one key from the stored held-links record, then refreshes the roster whether or not
 * anything was removed.
 */
public final class RemoveHeldLinkTask extends f2.i_2 implements m2.e_2 {
    public final MessengerViewModel host;
    public final String linkKey;

    public RemoveHeldLinkTask(MessengerViewModel ourViewModel, d2.c_2 continuation, String linkKey) {
        super(2, continuation);
        this.host = ourViewModel;
        this.linkKey = linkKey;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((RemoveHeldLinkTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        return new RemoveHeldLinkTask(host, continuation, linkKey);
    }

    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        MessengerViewModel ourViewModel = this.host;
        ChatSession ourState = ourViewModel.session;
        // With no session or no sender, the record is not touched, but the roster is still
        // refreshed.
        if (ourState != null) {
            AccountSession messageSender = ourState.messageSender;
            if (messageSender != null) {
                // Drop the link from the stored held-links record
                String linkKey = this.linkKey;
                String linkHeldKey = "link-held";
                EncryptedStore store = messageSender.store;
                store.getClass();
                JSONObject curr = store.readRecord("client/" + linkHeldKey);
                // A missing record is not created. The write happens only when a record exists,
                // even if linkKey was absent from it.
                if (curr != null) {
                    curr.remove(linkKey);
                    store.writeRecord("client/" + linkHeldKey, curr);
                }
            }
        }
        ourViewModel.refreshRoster();
        return Z1.o_2.a;
    }
}
