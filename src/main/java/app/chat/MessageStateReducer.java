/*
 * Three reducers that refresh a SignedIn snapshot after message threads change, and the mode picks
 * one. Modes 0 and 1 only rebuild the open chat, and mode 0 fetches the stored mid along with the
 * messages. Mode 2 also recomputes the unread set and reloads the sender's remote addresses. Every
 * mode reads from the ChatSession at reduction time and returns a new SignedIn through
 * SignedIn.copy.
 */
package app.chat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reduces SignedIn after the threads in $threadIds change. The open chat is refreshed only when
 * its threadId is in the set. Otherwise the same Chat passes through, and a null open chat
 * stays null.
 */
public final class MessageStateReducer implements kotlin.jvm.functions.Function1 {
    /**
     * Modes 0 and 1 come from the first constructor's argument. The second constructor always sets
     * 2.
     */
    public final int mode;
    public final Set $threadIds;
    public final ChatSession $action;

    public MessageStateReducer(Set set, ChatSession chatService, int i) {
        this.mode = i;
        this.$threadIds = set;
        this.$action = chatService;
    }

    /**
     * The CoroutineScope argument is not stored. It only selects this constructor and so mode 2.
     */
    public MessageStateReducer(Set set, kotlinx.coroutines.CoroutineScope coroutineScope, ChatSession chatService) {
        this.mode = 2;
        this.$threadIds = set;
        this.$action = chatService;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    SignedIn chatState = (SignedIn) obj;
                    Chat channelInfo = chatState.openChat;
                    if (channelInfo != null) {
                        Set threadIds = this.$threadIds;
                        String threadId = channelInfo.threadId;
                        if (threadIds.contains(threadId)) {
                            ChatSession chatService = this.$action;
                            // Both the messages and the stored mid are read fresh from the session
                            // for this thread. The copy mask 65467 clears two bits, where modes 1
                            // and 2 use 65531 and clear only one.
                            channelInfo = Chat.copy$default(channelInfo, chatService.getThreadMessages(threadId), null, chatService.getStoredMid(threadId), null, null, null, null, false, 0, 0L, null, false,
                                    65467);
                        }
                    } else {
                        channelInfo = null;
                    }
                    // channelInfo is the only non-default value passed. Mask -1 clears no bit of
                    // the first group, and 33554367 clears a single bit of the second, so the rest
                    // of chatState carries over.
                    return SignedIn.copy(chatState, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, channelInfo, false, null, null, false, false, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, -1, 33554367);
                }
            case 1:
                {
                    SignedIn chatState = (SignedIn) obj;
                    Chat channelInfo = chatState.openChat;
                    Chat updated;
                    if (channelInfo != null) {
                        Set threadIds = this.$threadIds;
                        String threadId = channelInfo.threadId;
                        // Same as mode 0, except that only getThreadMessages is fetched and the
                        // stored mid is not reloaded.
                        updated = threadIds.contains(threadId)
                                ? Chat.copy$default(channelInfo, this.$action.getThreadMessages(threadId), null, null, null, null, null, null, false, 0, 0L, null, false,
                                65531) : channelInfo;
                    } else {
                        updated = null;
                    }
                    return SignedIn.copy(chatState, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, updated, false, null, null, false, false, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, -1, 33554367);
                }
            default:
                {
                    // Mode 2 passes three fresh values into its final copy: the remote addresses,
                    // the rebuilt unread set and the updated chat. Its masks, -16385 and 33554335,
                    // each clear one more bit than the masks in modes 0 and 1.
                    SignedIn chatState = (SignedIn) obj;
                    Chat channelInfo = chatState.openChat;
                    Set threadIds = this.$threadIds;
                    ChatSession chatService = this.$action;
                    // Stays null when no chat is open, and then only the empty set is subtracted
                    // in the open-thread step.
                    String openThreadId = null;
                    Chat updated;
                    if (channelInfo != null) {
                        String threadId = channelInfo.threadId;
                        if (threadIds.contains(threadId)) {
                            // Like mode 1, this refreshes only the messages of the open chat.
                            updated = Chat.copy$default(channelInfo, chatService.getThreadMessages(threadId), null, null, null, null, null, null, false, 0, 0L, null, false, 65531);
                        } else {
                            updated = channelInfo;
                        }
                    } else {
                        updated = null;
                    }
                    // Besides the open chat, this mode rebuilds unread. It combines
                    // chatState.unread with $threadIds through SetsKt.plus, then applies SetsKt.minus
                    // against the open thread, then against filterReadable's result.
                    Iterable iterable = (Iterable) threadIds;
                    Set unread = chatState.unread;
                    // Example: unread is {a}, the changed threads are {b, c} and the open thread
                    // is c. plus gives {a, b, c}, the open-thread minus gives {a, b}, and any
                    // threads that filterReadable returns are then removed as well.
                    Set plus = kotlin.collections.SetsKt.plus(unread, iterable);
                    if (channelInfo != null) {
                        openThreadId = channelInfo.threadId;
                    }
                    Object emptySet = kotlin.collections.SetsKt.emptySet();
                    // The open thread never counts as unread
                    Set minus = kotlin.collections.SetsKt.minus(plus, (Iterable) (openThreadId != null ? kotlin.collections.SetsKt.setOf(openThreadId) : emptySet));
                    Object ignored;
                    try {
                        // filterReadable gets its own SetsKt.plus combination, computed again rather
                        // than reusing plus. A throw here is caught, so the reducer still returns
                        // a state.
                        ignored = chatService.filterReadable((java.util.LinkedHashSet) kotlin.collections.SetsKt.plus(unread, (Iterable) threadIds));
                    } catch (Throwable t) {
                        ignored = kotlin.ResultKt.createFailure(t);
                    }
                    // When the caught value is a kotlin.Result.Failure, kotlin.collections.SetsKt.emptySet() is applied in its place.
                    Set result = kotlin.collections.SetsKt.minus(minus, (Iterable) (!(ignored instanceof kotlin.Result.Failure) ? ignored : emptySet));
                    // The message sender's remote addresses are read at reduction time and stored in
                    // the new state.
                    return SignedIn.copy(chatState, null, null, null, null, null, null, false, null, chatService.messageSender.store.loadRemoteAddresses(), null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, result, updated, false, null, null, false, false, null, null, null, null, null,
                            null, null, null, null, null, null, null, false, -16385, 33554335);
                }
        }
    }
}
