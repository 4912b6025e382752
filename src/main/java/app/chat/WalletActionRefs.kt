package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// The jobs ScanViewModelActionRef launches for its kinds 0 and 2 (the view model is all each is
// handed; every call site of these kinds was lost with its screen, so only their names guide them).

/** Kind 0: the view model's data posted to the relay (a sync pass), then the contacts read again. */
class PostDataCoroutine(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        // A failed pass (no network, relay down) changes nothing.
        withContext(Dispatchers.IO) { runCatching { session.syncAll(0) } }
        viewModel.refreshRoster()
    }
}

/** Kind 2: the view model's own task, its sync loop with the attached session, started again. */
class ViewModelTask(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.connectToSession()
}
