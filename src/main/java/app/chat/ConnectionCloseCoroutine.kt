package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * An offer from [id] dropped as stale goes into the call log as a missed incoming call, as the
 * service does with one (ChatSession.recordReceipt); a failure is ignored, and the call log is
 * reloaded.
 */
suspend fun MessengerViewModel.perfectTheClose(id: Long) {
    // Failures are swallowed so the reload below runs even without an account.
    runCatching { account?.let { ChatSession.recordReceipt(it, id, true, false) } }
    refreshCalls()
}

/** The coroutine the call manager's stale-offer callback (ContentLambda2 kind 2) launches: [perfectTheClose]. */
class ConnectionCloseCoroutine(
    private val viewModel: MessengerViewModel,
    private val id: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.perfectTheClose(id)
}
