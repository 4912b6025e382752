package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Marks the contact [peerId] verified ([verified]) or not (DeferredAction2, the safety number's
 * verify toggle): the stored trust record takes the flag (UpdateEntryFlagCall), then the open chat
 * with them shows the trust state read back. The continuation R8 kept is not used.
 */
class DelayedPostCoroutine(
    private val peerId: Long,
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val verified: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, UpdateEntryFlagCall(peerId, session, null, verified) as suspend CoroutineScope.() -> Any?)
        val trust = session.messageSender.trustLog.currentTrustState(peerId)
        viewModel.reduceState { state ->
            val chat = state.openChat?.takeIf { it.peerId == peerId }
            if (chat == null) state
            else contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
                chat, null, null, null, null, null, trust, null, false, 0, 0L, null, false, 65535 and 512.inv(),
            ))
        }
    }
}
