package app.chat

import app.messaging.TextStoryPosted

/**
 * The state changes the view model's jobs dispatch (MessengerViewModel.dispatch), one kind per
 * call site that constructs it; each kind reduces the signed-in state. Only the kinds of the
 * files in the build are here.
 */
sealed class ChatUiEffect : (SignedIn) -> SignedIn {

    /** A text story with no contacts to go to: nothing is sent, the screen says nobody sees it. */
    class DeliveryCounts(private val vm: MessengerViewModel) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, false, vm.getString(app.R.string.story_no_audience))
    }

    /** The story audience admits none of the contacts: nothing is sent, the screen says so. */
    class EmptyAudience(private val vm: MessengerViewModel) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, false, vm.getString(app.R.string.story_no_audience))
    }

    /** The story is on its way: the screen is busy, the last message goes. */
    object Sending : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, true, null)
    }

    /**
     * The story went out: the stories reload from [entity]'s store, and a notice appears only
     * when it missed some of its recipients (4 reached and 1 missed give "4 of 5").
     */
    class ToggleMode(
        private val entity: ChatSession,
        private val stories: TextStoryPosted,
        private val vm: MessengerViewModel,
    ) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn {
            val notice = if (stories.missed == 0) null
            else vm.getString(app.R.string.story_partial, stories.reached, stories.reached + stories.missed)
            // Only stories (bit 26), busy and error (bits 7 and 8 of the second mask) take the arguments.
            return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                null, null, null, null, null, null, null, entity.getSortedEntries(), null, null, null, null, null, null,
                null, null, null, null, null, null, false, notice, null, false, false, null, null, null, null, null,
                null, null, null, null, null, null, null, false, -67108865, 33554047)
        }
    }

    /** The display name was saved on the relay (ClearItemTask): the wait and any message end. */
    class GroupsLoaded(@Suppress("UNUSED_PARAMETER") vm: MessengerViewModel) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, false, null)
    }

    /** A files identity is being opened (SyncTargetTask): the screen is busy, the last message goes. */
    class ShowProgress(@Suppress("UNUSED_PARAMETER") vm: MessengerViewModel) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, true, null)
    }

    /** The files identity opened (SyncTargetTask): the wait ends. */
    object HideProgress : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, false, null)
    }

    /** The job failed: the screen shows the failure's message. */
    class CopyMessage(private val error: Throwable, private val vm: MessengerViewModel) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, false, vm.describeError(error))
    }

    /** The wallet's recovery phrase, read back from the vault (LoadTextTask): shown, or hidden when null. */
    class WalletPhrase(private val phrase: String?) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn =
            walletCopy(state) { WalletState.`copy$default`(it, false, null, null, null, phrase, false, null, "", 255 and 16.inv()) }
    }

    /** The device-log check at the session start is done (ResetStateTask): the screen's notice goes, busy stays. */
    object ClearIfConnectedNotice : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, state.busy, null)
    }

    /**
     * A photo or video story went out (recordUploadCoroutine, MessengerViewModel.refreshAndReport):
     * the stories reload from [entity]'s store, the wait ends and the screen says it was posted.
     */
    class StoryPublished(private val entity: ChatSession, private val vm: MessengerViewModel) : ChatUiEffect() {
        // Only stories (bit 26), busy and error (bits 7 and 8 of the second mask) take the arguments.
        override fun invoke(state: SignedIn): SignedIn = SignedIn.copy(state, null, null, null, null, null, null, false, null,
            null, null, null, false, null, null, null, null, null, null, null, null, entity.getSortedEntries(), null, null,
            null, null, null, null, null, null, null, null, null, null, false, vm.getString(app.R.string.story_published),
            null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -67108865, 33554047)
    }

    /** A story set went out (pendingItemsCoroutine): as [StoryPublished], and the set's draft goes. */
    class StorySetPublished(private val entity: ChatSession, private val vm: MessengerViewModel) : ChatUiEffect() {
        // storySetDraft (bit 13 of the second mask) is emptied too.
        override fun invoke(state: SignedIn): SignedIn = SignedIn.copy(StoryPublished(entity, vm)(state), null, null, null,
            null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null,
            emptyList<Any>(), null, null, null, null, null, null, null, null, null, null, false, -1, 33554431 and 8192.inv())

        companion object {
            /** The set's draft let go without posting (its composer dismissed). */
            @JvmField val dropDraft: (SignedIn) -> SignedIn = { state ->
                SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, null, null, false, false, null, emptyList<Any>(), null, null, null, null, null, null, null, null, null,
                    null, false, -1, 33554431 and 8192.inv())
            }
        }
    }

    /** A pin's send was refused by the model (QueryItemTask.kt): the screen shows why. */
    class PartitionIds(private val error: Throwable, private val vm: MessengerViewModel) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = message(state, false, vm.describeError(error))
    }

    /**
     * A line was forwarded (ForwardTextTask.kt, CheckItemTask.kt; [outcome] says whether it went:
     * a failed Result or false): the open chat is read again from [entity] and a failure shown
     * (ActionHandler 1).
     */
    class SplitResult(private val outcome: Any?, private val entity: ChatSession) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn =
            ActionHandler(outcome != false && (outcome as? Result<*>)?.isFailure != true, entity).invoke(state) as SignedIn
    }

    /**
     * The stories and the open chat are read again from [entity]: after a story author was muted
     * (DelayedUpdateTask.kt) the stories (bit 26) leave the author's out; after a pin (QueryItemTask.kt)
     * the open chat shows its lines and its pinned line.
     */
    class ScrollToBottom(private val entity: ChatSession) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn {
            val stories = SignedIn.copy(
                state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
                null, null, null, entity.getSortedEntries(), null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false,
                (1 shl 26).inv(), 33554431,
            )
            val chat = stories.openChat ?: return stories
            // Only lines and pinnedMessageId (bits 4 and 64) take the arguments.
            val reloaded = Chat.`copy$default`(chat, entity.getThreadMessages(chat.threadId), null,
                entity.getStoredMid(chat.threadId), null, null, null, null, false, 0, 0L, null, false, 65535 and (4 or 64).inv())
            // Only openChat (bit 64 of the second mask) takes the argument.
            return SignedIn.copy(stories, null, null, null, null, null, null, false, null, null, null, null, false, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, reloaded, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null,
                null, null, false, -1, 33554431 and 64.inv())
        }
    }

    /** The history of the thread [threadId] was dropped (NamedActionTask.kt): open, it shows no lines. */
    class RestoredOrderMode(private val threadId: String) : ChatUiEffect() {
        override fun invoke(state: SignedIn): SignedIn = openChatLines(state, threadId) { emptyList<Any?>() }
    }

    /** [state] with the open chat's lines (bit 6 of the second mask) from [lines], when it is [threadId]'s (any, when null). */
    protected fun openChatLines(state: SignedIn, threadId: String?, lines: (String) -> List<*>): SignedIn {
        val open = state.openChat ?: return state
        if (threadId != null && open.threadId != threadId) return state
        val chat = Chat.`copy$default`(open, lines(open.threadId), null, null, null, null, null, null, false, 0, 0L, null, false, 65535 and 4.inv())
        return contactsCopy(state, -1, 33554431 and 64.inv(), openChat = chat)
    }

    /** [state] with busy and error (bits 7 and 8 of the second mask) set, the rest kept. */
    protected fun message(state: SignedIn, busy: Boolean, error: String?): SignedIn = SignedIn.copy(
        state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, busy, error,
        null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554047,
    )
}
