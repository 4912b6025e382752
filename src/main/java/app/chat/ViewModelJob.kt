package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The inbox's "mark-all-read" (ScanViewModelActionRef 1, the view model's markAllNotificationsRead):
 * every notification is marked read on the relay, then the inbox loads again. The continuation R8
 * kept is not used.
 */
class ViewModelJob(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        withContext(Dispatchers.IO) { MarkNotificationsReadCoroutine(session, null).invokeSuspend(Unit) }
        viewModel.refreshInbox()
    }
}
