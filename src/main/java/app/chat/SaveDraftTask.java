/*
 * Coroutine body that updates the "drafts" JSON record in an EncryptedStore for one chat. It
 * derives the thread id with MessengerViewModel.threadIdOf and reads the record, starting from an
 * empty object if there is none. It then sets or removes that thread's entry and writes the whole
 * record back. invoke copies the task through create and runs invokeSuspend with Unit.
 */
package app.chat;

import org.json.JSONObject;

import app.model.EncryptedStore;

/**
 * Stores or clears one chat's draft in the "drafts" record. Every failure is caught, and the task
 * always returns kotlin.Unit.INSTANCE.
 */
public final class SaveDraftTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object receiver;
    /**
     * The store whose "drafts" record is read, checked for off-record threads and rewritten.
     */
    public final EncryptedStore drafts;
    public final MessengerViewModel host;
    public final String text;
    public final Chat target;

    public SaveDraftTask(EncryptedStore drafts, MessengerViewModel viewModel, Chat target, String text, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.drafts = drafts;
        this.host = viewModel;
        this.target = target;
        this.text = text;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveDraftTask) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        EncryptedStore ourViewModel = this.drafts;
        Chat contact = this.target;
        String newMessage = this.text;
        SaveDraftTask composer = new SaveDraftTask(ourViewModel, this.host, contact, newMessage, continuation);
        composer.receiver = value;
        return composer;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.receiver;
        kotlin.ResultKt.throwOnFailure(result);
        EncryptedStore ourViewModel = this.drafts;
        Chat conversation = this.target;
        String newMessage = this.text;
        try {
            // The thread id derived from the Chat is the key under which this chat's draft sits in
            // the record.
            String _userId = MessengerViewModel.threadIdOf(conversation);
            JSONObject j_drafts;
            ourViewModel.getClass();
            // A null threadId or text throws here and is swallowed by the catch, so nothing is
            // written.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_userId, "threadId");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newMessage, "text");
            JSONObject jsonObject = ourViewModel.readRecord("drafts");
            // A missing record starts as an empty object, so the first draft saved creates the
            // record.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            j_drafts = jsonObject;
            // Blank drafts and off-record threads keep no draft
            if (kotlin.text.StringsKt.isBlank(newMessage) || ourViewModel.isOffRecord(_userId)) {
                // Removing an absent key is a no-op, so clearing a thread that has no draft still
                // writes the record back unchanged.
                j_drafts.remove(_userId);
            } else {
                j_drafts.put(_userId, newMessage);
            }
            // The whole record is written on every call. For example, text "  " for thread t1
            // removes t1, then writes; text "hi" puts t1 → "hi", then writes.
            ourViewModel.writeRecord("drafts", j_drafts);
        } catch (Throwable error) {
            kotlin.ResultKt.createFailure(error);
        }
        return unit;
    }
}
