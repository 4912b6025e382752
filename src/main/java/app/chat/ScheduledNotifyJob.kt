package app.chat

import app.messaging.GroupUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the task off the main thread, dispatches the update and refreshes the roster. */
suspend fun MessengerViewModel.scheduledNotifyJob(delayMillis: Long) {
    val chat = account ?: return
    // The update and the roster refresh run only after this task completes.
    withContext(Dispatchers.IO) { threadIdGenerator(chat, delayMillis) }
    reduceState(GroupUpdate(delayMillis, 5))
    refreshRoster()
}
