package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadPagesCoroutine(viewModel: MessengerViewModel, data: ByteArray?, name: String?, start: Int, end: Int) {
    // Without an account the function returns before any state change, including the loading
    // action below.
    val session = viewModel.account ?: return
    // With no current state the roster is empty. The same list goes to both the task and the
    // merge.
    val roster = viewModel.currentState()?.buddies?.map { it.userId } ?: emptyList()
    viewModel.reduceState(ActionBuilder(10))
    // The background task reports its outcome as a Result instead of throwing.
    withContext(Dispatchers.IO) { saveBytesTask(session, data, name, start, end, roster) }
        .onSuccess { snapshot -> viewModel.reduceState(MergeAction(snapshot, viewModel, roster, 19)) }
        .onFailure { error -> viewModel.reduceState(ErrorAction2(viewModel, error, 7)) }
}
