/*
 * Maps a signed-in state to a copy whose open chat carries freshly loaded thread messages,
 * together with a members summary. The messages come from service for the captured peer's
 * threadId. When messageId is present, the trust log of service.messageSender also supplies the
 * trust fields. With no open chat, the copy gets null for the chat, but the summary from
 * MessengerViewModel.summarizeMembers is still computed.
 */
package app.chat;

import kotlin.jvm.functions.Function1;
import java.util.List;

import app.messaging.AccountSession;
import app.messaging.Sent;
import app.messaging.TrustLogVerifier;
import app.messaging.TrustState;

/** Refreshes the open chat's messages and, for a known peer, its trust details. */
public final class ConversationStateUpdater implements Function1 {
    public final ChatSession service;

    public final Chat peer;

    public final MessengerViewModel thread;

    public final Sent options;

    public final Long messageId;

    public ConversationStateUpdater(
        ChatSession service,
        Chat peer,
        MessengerViewModel thread,
        Sent sent,
        Long messageId
    ) {
        this.service = service;
        this.peer = peer;
        this.thread = thread;
        this.options = sent;
        this.messageId = messageId;
    }

    @Override
    public final Object invoke(Object o1) {
        SignedIn state = (SignedIn) o1;
        // The copy starts from the open chat in state, but messages are loaded by the captured
        // peer's threadId, not by that chat's own.
        Chat require = state.openChat;
        Chat updated;

        // When no chat is open, updated stays null and the refresh below is skipped.
        if (require != null) {
            Chat peer = this.peer;
            ChatSession service = this.service;
            updated = Chat.copy$default(
                require, service.getThreadMessages(peer.threadId),
                null, null, null,
                null, (TrustState) null, (String) null, false, 0, 0L,
                (List) null, false, 65531
            );
            Long messageId = this.messageId;
            // Trust state, safety code and the hasPqKey flag are refreshed only when messageId is
            // non-null. All three come from the same trust log.
            if (messageId != null) {
                AccountSession sessionManager = service.messageSender;
                TrustState trust = sessionManager.trustLog.currentTrustState(messageId);
                // messageId is unboxed here. It is non-null on this path, so the unboxing cannot
                // throw.
                long id = messageId;
                TrustLogVerifier sessions = sessionManager.trustLog;
                updated = Chat.copy$default(
                    updated, (List) null, null, null, null,
                    null,
                    trust,
                    sessions.safetyCode(id),
                    sessions.hasPqKey(messageId), 0, 0L,
                    (List) null, false, 61951
                );
            }
        } else {
            updated = null;
        }

        // Apart from state, the only new values passed to SignedIn.copy are the refreshed chat (or
        // null) and the members summary built from thread and options.
        return SignedIn.copy(
            state,
            null, null, null, null, null, null,
            false,
            null, null, null, null,
            false,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            updated,
            false,
            MessengerViewModel.summarizeMembers(this.thread, this.options),
            null,
            false, false,
            null, null, null, null, null, null, null, null, null, null, null, null,
            false, -1, 33554111
        );
    }
}
