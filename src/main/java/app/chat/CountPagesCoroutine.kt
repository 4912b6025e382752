package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun countPagesCoroutine(viewModel: MessengerViewModel, bookId: Long, includeHidden: Boolean) {
    val session = viewModel.account ?: return
    viewModel.reduceState(ActionBuilder(11))
    // The roster refreshes only after a successful count, once the counted result has been
    // reduced.
    withContext(Dispatchers.IO) { blockedLoadCoroutine(bookId, session, includeHidden) }
        .onSuccess { (members, list, error) -> viewModel.reduceState(PagesCountedAction(error, list, members, includeHidden, viewModel)); viewModel.refreshRoster() }
        .onFailure { viewModel.reduceState(ErrorAction2(viewModel, it, 8)) }
}
