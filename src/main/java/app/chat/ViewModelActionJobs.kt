package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The jobs and the item ViewModelAction's kinds hand on whose classes R8 lost, written from that
 * call site; nothing else in the tree constructs them.
 */

/**
 * ViewModelAction 0 and 8: the account's queued sync messages go out to its other devices as JSON
 * (AccountSession.syncPending); a failure is the screen's message. The continuation R8 kept is not used.
 */
class SendJsonCoroutine(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sender = viewModel.account?.messageSender ?: return
        withContext(Dispatchers.IO) { runCatching { sender.syncPending() } }
            .onFailure { viewModel.setStatusText(viewModel.describeError(it)) }
    }
}

/**
 * ViewModelAction 25: the own status string read from the relay again and shown (TokenLoadJob.kt,
 * as the start reads it). The continuation R8 kept is not used.
 */
class FetchStringCoroutine(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.tokenLoadJob()
}

/** The signed-in state's pending item (SignedIn.pendingItem), known by its [id]. */
class PendingItem(@JvmField val id: String)

/**
 * ViewModelAction 19's job for the pending item [id]. No state in the tree holds a pending item
 * (SignedIn.pendingItem stays null) and no record, client call or relay route shows what taking
 * one up does, so it does nothing. The continuation R8 kept is not used.
 */
@Suppress("UNUSED_PARAMETER")
class HandlePendingJob(viewModel: MessengerViewModel, id: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
