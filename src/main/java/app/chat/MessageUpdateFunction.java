/*
 * Builds the next SignedIn state after a message operation completes. When a chat is open, the
 * open chat is copied with a fresh message list and that thread's disappear setting. When the
 * captured result holds a failure, its text is described for the error field. The state passed in
 * is left as is, and a copy carrying both changes is returned.
 */
package app.chat;

import app.messaging.AccountSession;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import java.security.SecureRandom;
import java.util.List;
import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class MessageUpdateFunction implements Function1 {
    public final ChatSession session;
    public final long threadNumber;
    public final Chat targetChat;
    public final Object result;
    public final MessengerViewModel viewModel;

    public MessageUpdateFunction(ChatSession session, long threadNumber, Chat targetChat, Object result, MessengerViewModel viewModel) {
        this.session = session;
        this.threadNumber = threadNumber;
        this.targetChat = targetChat;
        this.result = result;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object state) {
        int disappearSetting;
        SignedIn signedIn = (SignedIn) state;
        Chat chat = signedIn.openChat;
        Chat updatedChat = null;
        // With no open chat, updatedChat stays null and the copy below receives null in that
        // position.
        if (chat != null) {
            ChatSession chatSession = this.session;
            AccountSession accountSession = chatSession.messageSender;
            // The getClass() calls here and on the store act as null checks: a null sender or
            // store throws before any record is read.
            accountSession.getClass();
            SecureRandom secureRandom = EncryptedStore.random;
            String threadId = WireCodec2.userKey(this.threadNumber);
            EncryptedStore encryptedStore = accountSession.store;
            encryptedStore.getClass();
            Intrinsics.checkNotNullParameter(threadId, "threadId");
            // A missing disappear record and a record without this thread's key both give 0; for
            // example, a record holding other threads only still yields the optInt default of 0.
            JSONObject record = encryptedStore.readRecord("disappear");
            if (record == null) {
                disappearSetting = 0;
            } else {
                disappearSetting = record.optInt(threadId, 0);
            }
            // Messages are fetched by targetChat's threadId while the disappear key comes from
            // threadNumber, yet the copy is built on signedIn.openChat.
            List messages = chatSession.getThreadMessages(this.targetChat.threadId);
            updatedChat = Chat.copy$default(chat, messages, null, null, null, null, null, null, false, disappearSetting, 0L, null, false, 61435);
        }
        // exceptionOrNull gives null for a successful result, leaving errorText null; only a
        // failure is turned into text by describeError.
        Throwable error = app.util.KotlinResults.exceptionOrNull(this.result);
        String errorText = null;
        if (error != null) {
            List list = MessengerViewModel.EmptyList;
            errorText = this.viewModel.describeError(error);
        }
        return SignedIn.copy(signedIn, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, updatedChat, false, errorText, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554111);
    }
}
