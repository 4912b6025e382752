package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** ViewModelAction 3's job: [resultPostJob]. The continuation R8 kept is not used. */
class ResultPostJob(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resultPostJob()
}

/** Loads the blocked ids the relay keeps (SessionLoadTask) off the main thread and dispatches either the ids or the error. */
@Suppress("UNCHECKED_CAST")
suspend fun MessengerViewModel.resultPostJob() {
    val chat = account ?: return
    val result = withContext(Dispatchers.IO) { (SessionLoadTask(chat, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Result<List<*>> }
    // The loaded ids go into an ErrorMessageAction, and a failure goes into an ErrorAction.
    result.onSuccess { ids -> reduceState(ErrorMessageAction(ids, 11)) }
    result.onFailure { e -> reduceState(ErrorAction(this, e, 16)) }
}
