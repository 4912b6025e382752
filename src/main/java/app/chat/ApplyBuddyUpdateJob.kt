package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ActionTask2 4 launches: [update] (GroupUpdate 4, a contact dropped from the
 * roster) runs on the session off the main thread, then the contacts are read again; a failure is
 * the screen's message.
 */
class ApplyBuddyUpdateJob(
    private val viewModel: MessengerViewModel,
    private val update: (ChatSession) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        withContext(Dispatchers.IO) { runCatching { update(session) } }
            .onSuccess { viewModel.refreshRoster() }
            .onFailure { viewModel.setStatusText(viewModel.describeError(it)) }
    }
}
