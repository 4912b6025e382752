package app.chat;

import org.json.JSONObject;

import app.model.EncryptedStore;

/**
 * Stores or clears one chat's draft in the "drafts" record. Every failure is caught, and the task
 * always returns Z1.o_2.a.
 */
public final class SaveDraftTask extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final EncryptedStore drafts;
    public final MessengerViewModel host;
    public final String text;
    public final Chat target;

    public SaveDraftTask(EncryptedStore drafts, MessengerViewModel viewModel, Chat target, String text, d2.c_2 continuation) {
        super(2, continuation);
        this.drafts = drafts;
        this.host = viewModel;
        this.target = target;
        this.text = text;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((SaveDraftTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        EncryptedStore ourViewModel = this.drafts;
        Chat contact = this.target;
        String newMessage = this.text;
        // Copies all four captured values, host included, so the new instance writes to the same
        // store for the same chat.
        SaveDraftTask composer = new SaveDraftTask(ourViewModel, this.host, contact, newMessage, continuation);
        composer.receiver = value;
        return composer;
    }

    @Override
    public final Object m(Object result) {
        Z1.o_2 unit = Z1.o_2.a;
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        EncryptedStore ourViewModel = this.drafts;
        Chat conversation = this.target;
        String newMessage = this.text;
        try {
            String _userId = MessengerViewModel.threadIdOf(conversation);
            JSONObject j_drafts;
            ourViewModel.getClass();
            n2.j_2.e(_userId, "threadId");
            n2.j_2.e(newMessage, "text");
            JSONObject jsonObject = ourViewModel.readRecord("drafts");
            // A missing record starts as an empty object, so the first draft creates the record.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            j_drafts = jsonObject;
            // Blank drafts and off-record threads keep no draft
            if (v2.j_2.v0(newMessage) || ourViewModel.isOffRecord(_userId)) {
                j_drafts.remove(_userId);
            } else {
                j_drafts.put(_userId, newMessage);
            }
            // The whole record is rewritten even when the step above only removed a key, or the
            // key was already absent.
            ourViewModel.writeRecord("drafts", j_drafts);
        } catch (Throwable error) {
            Z1.k_2.r(error);
        }
        return unit;
    }
}
