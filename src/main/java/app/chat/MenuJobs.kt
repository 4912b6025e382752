package app.chat

import android.media.MediaRecorder
import app.model.WireCodec2
import app.model.encodeText
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The jobs the open chat's menu (ReportPersonMenu) and the other kinds of its click groups
// (ActionTask3, LoadingFinisher, SendTextAction, ActionLambda 8) launch, written from their call
// sites; the continuation R8 kept in each is the launch's and is not used.

/**
 * A send-later row (SendTextAction): [text] goes into the outbox for [peerId], to be sent
 * [seconds] from now (QueueMessageCoroutine; the poll cycle's flushPendingMessages sends it once
 * its time has come), and the open chat shows the pending line and what waits for the contact
 * (PostAction 0).
 */
class TimeoutAction(
    private val viewModel: MessengerViewModel,
    private val text: String,
    private val seconds: Int,
    private val peerId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val notBefore = System.currentTimeMillis() + seconds * 1_000L
        val payload = encodeText(text, messageId = ChatSession.newUuid())
        val queued = withContext(Dispatchers.IO) {
            runCatching { (QueueMessageCoroutine(session, peerId, payload, notBefore, null) as suspend CoroutineScope.() -> Any?)(this) }
        }
        queued.exceptionOrNull()?.let { viewModel.setStatusText(viewModel.describeError(it)); return }
        viewModel.reduceState(PostAction(session, peerId, 0))
    }
}

/**
 * A disappearing-message row (ActionTask3 1): the open chat's timer becomes [seconds] (0 turns it
 * off; PageTimestampSync.kt, through EncryptedStore.setDisappearTimer), and the chat shows it
 * (MessageUpdateFunction, which also reads the thread again, without the lines the timer has
 * already taken, and shows a failure).
 */
class ConfirmChoiceJob(
    private val viewModel: MessengerViewModel,
    private val seconds: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.pageTimestampSync(seconds)
}

/**
 * A snooze row (LoadingFinisher 0): the chat with [peerId] is snoozed for [seconds] from now (0
 * ends the snooze; SnoozeThreadSuspend), and the state's snoozed threads say so. The service's
 * poll cycle brings the chat up again once the snooze has run out (ChatSession.snoozedThreadIds).
 */
class TimeoutWaitJob(
    private val viewModel: MessengerViewModel,
    private val seconds: Int,
    private val peerId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val until = if (seconds <= 0) 0L else System.currentTimeMillis() + seconds * 1_000L
        val saved = withContext(Dispatchers.IO) {
            runCatching { (SnoozeThreadSuspend(session, peerId, until, null) as suspend CoroutineScope.() -> Any?)(this) }
        }
        saved.exceptionOrNull()?.let { viewModel.setStatusText(viewModel.describeError(it)); return }
        val thread = WireCodec2.userKey(peerId)
        viewModel.reduceState { state ->
            val snoozed = if (until == 0L) state.snoozedThreads - thread else state.snoozedThreads + thread
            SignedIn.copy(
                state, null, null, null, null, null, null, false, snoozed, null, null, null, false, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
                null, null, null, false,
                -1 and 8192.inv(), 33554431,
            )
        }
    }
}

/**
 * What ActionTask3's poll kind launches: a vote for option [option] of the poll [pollId]
 * (ChatSession.votePoll, PollJobs.kt, sends its pieces to the members); the open group chat is
 * read again, so the poll shows the own vote. A vote that reached nobody says so.
 */
class VotePollJob(
    private val viewModel: MessengerViewModel,
    private val pollId: String,
    private val option: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val voted = withContext(Dispatchers.IO) { runCatching { session.votePoll(pollId, option) } }
        voted.exceptionOrNull()?.let { viewModel.setStatusText(viewModel.describeError(it)); return }
        if (voted.getOrNull() != true) viewModel.setStatusText(viewModel.getContext().getString(app.R.string.poll_vote_failed))
        val chat = viewModel.currentState()?.openChat ?: return
        chat.group?.let { viewModel.openGroupChat(chat.threadId, it) }
    }
}
