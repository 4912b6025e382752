package app.chat

import app.model.WireCodec2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the history of the group [groupId] (ShareTask 0): its thread is read off the main thread,
 * and the open chat, when it is that group's, shows it. The continuation R8 kept is not used.
 */
class LoadHistoryAction(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val groupId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val threadId = WireCodec2.groupKey(groupId)
        val lines = withContext(Dispatchers.IO) { session.getThreadMessages(threadId) }
        viewModel.reduceState { state ->
            val open = state.openChat
            // Only the open chat's lines (bit 6 of the second mask) change.
            if (open == null || open.threadId != threadId) state
            else contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
                open, lines, null, null, null, null, null, null, false, 0, 0L, null, false, 65535 and 4.inv(),
            ))
        }
    }
}
