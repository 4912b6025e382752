package app.chat

import app.messaging.GroupUpdate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the chat request of [id] (CallbackAction 6, "request-delete-"); the continuation R8 kept is not used. */
class ScheduledNotifyJob(private val viewModel: MessengerViewModel, private val id: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.scheduledNotifyJob(id)
}

/** Runs the task off the main thread, dispatches the update and refreshes the roster. */
suspend fun MessengerViewModel.scheduledNotifyJob(delayMillis: Long) {
    val chat = account ?: return
    // The update and the roster refresh run only after this task completes.
    withContext(Dispatchers.IO, ThreadIdGenerator(chat, delayMillis, null) as suspend CoroutineScope.() -> Any?)
    reduceState(GroupUpdate(delayMillis, 5))
    refreshRoster()
}
