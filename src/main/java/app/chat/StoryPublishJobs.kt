package app.chat

import androidx.compose.runtime.MutableState
import app.model.BlobRef
import app.model.Reference
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The stories area's jobs and reducers that MultiTask constructs and the tree lost.

/**
 * Publishes the story draft (MultiTask 4): to the group [destination], else to the contacts
 * [audience] admits (recordUploadCoroutine). The trailing continuation is the launch's (unused).
 */
class PublishJob(
    private val viewModel: MessengerViewModel,
    private val destination: String?,
    private val data: ByteArray,
    private val mimeType: String,
    private val width: Int,
    private val height: Int,
    private val caption: String?,
    private val duration: Double,
    private val audience: StoryAudience,
    private val text: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        recordUploadCoroutine(viewModel, destination, data, mimeType, width, height, caption, duration, audience, text)
}

/**
 * Plays a voice note (MultiTask 0): its bytes are fetched ([MessengerViewModel.syncWithVault]),
 * the wait ends, and [player] plays them, [playing] set until the end.
 */
class PlayAudioJob(
    private val viewModel: MessengerViewModel,
    private val attachment: BlobRef,
    private val loading: MutableState<Boolean>,
    private val player: AudioPlayer,
    private val playing: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = viewModel.syncWithVault(attachment)
        loading.value = false
        if (bytes == null) return
        runCatching { player.play(bytes) { playing.value = false } }.onSuccess { playing.value = true }
    }
}

/** Sends the typed text with its [mentions], answering [replyTo] (MultiTask 1), as sendChatText does. */
class ItemSyncer(
    private val viewModel: MessengerViewModel,
    private val text: String,
    private val mentions: ArrayList<Any?>,
    private val replyTo: Reference?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendChatText(text, mentions, replyTo)
}

/** A lost group of state changes; kind 9 (MultiTask 4, before a story's publish) lets the story draft go, which closes its composer. */
class ChatEvent(private val kind: Int) : (SignedIn) -> SignedIn {
    override fun invoke(state: SignedIn): SignedIn = SignedIn.copy(
        state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null,
        null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554431 and 2.inv(),
    )
}

/** Where a chess opening's moves have led (MultiTask 2): the moves so far. */
class OpeningPath(@JvmField val moves: List<*>)

/** The moves made one opening: its [name]. */
class OpeningMatch(@JvmField val name: String)

/** The moves made several openings at once: their [names] to choose from. */
class OpeningChoices(@JvmField val names: ArrayList<*>)

/** Publishes the story set's draft with [text] to whom [audience] admits (SubmitAction 1, pendingItemsCoroutine). */
class PendingItemsCoroutine(
    private val viewModel: MessengerViewModel,
    private val audience: StoryAudience,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pendingItemsCoroutine(viewModel, audience, text)
}

/** SubmitAction 0's job: the mailboxes' form adds one on [relay] with [passphrase] (addMailbox, MailboxPanels.kt). */
class FileSendTask(
    private val viewModel: MessengerViewModel,
    private val relay: String,
    private val passphrase: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { addMailbox(viewModel, relay, passphrase) }
}
