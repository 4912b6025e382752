package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

private suspend fun MessengerViewModel.CoreWorker() {
    val account = account ?: return
    // A failed or null load leaves the list as it was, and nothing is dispatched.
    val conversations = (withContext(Dispatchers.IO) {
        LoadCoroutine(account, null).invokeSuspend(Unit)
    } as Result<*>).getOrNull() ?: return
    reduceState(ListAction(10, conversations))
}

/** Reloads the stories into the state (ScanViewModelLaunchA/B launch it). The trailing continuation is the launch's (unused). */
class ListLoader(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.CoreWorker()
}
