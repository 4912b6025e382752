package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the task for [threadId] off the main thread, then refreshes the inbox. */
suspend fun MessengerViewModel.timedCleanupJob(threadId: Long) {
    val chat = account ?: return
    // The inbox refresh waits for this task; without an account nothing runs.
    withContext(Dispatchers.IO) { markNotificationReadTask(chat, threadId) }
    refreshInbox()
}
