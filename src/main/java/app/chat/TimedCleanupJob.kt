package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Marks the inbox's notification [threadId] read (GenericActionTask 11); the continuation R8 kept is not used. */
class TimedCleanupJob(private val viewModel: MessengerViewModel, private val threadId: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.timedCleanupJob(threadId)
}

/** Runs the task for [threadId] off the main thread, then refreshes the inbox. */
suspend fun MessengerViewModel.timedCleanupJob(threadId: Long) {
    val chat = account ?: return
    // The inbox refresh waits for this task; without an account nothing runs.
    withContext(Dispatchers.IO) { markNotificationReadTask(chat, threadId) }
    refreshInbox()
}
