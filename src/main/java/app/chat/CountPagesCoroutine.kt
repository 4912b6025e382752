package app.chat

import app.messaging.Buddy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Blocks ([includeHidden]) or unblocks the user [bookId] (MessengerViewModel.setPresence), then shows the blocked ids and contacts. */
internal suspend fun countPagesCoroutine(viewModel: MessengerViewModel, bookId: Long, includeHidden: Boolean) {
    val session = viewModel.account ?: return
    viewModel.reduceState(ActionBuilder(11))
    // The roster refreshes only after a successful count, once the counted result has been
    // reduced.
    withContext(Dispatchers.IO) { blockedLoadCoroutine(bookId, session, includeHidden) }
        .onSuccess { (members, list, error) -> viewModel.reduceState(PagesCountedAction(error, list, members, includeHidden, viewModel)); viewModel.refreshRoster() }
        .onFailure { viewModel.reduceState(ErrorAction2(viewModel, it, 8)) }
}

/** BlockedLoadCoroutine's outcome: the blocked ids, the contacts and the failure of the (un)block step, if any. */
@Suppress("UNCHECKED_CAST")
private fun blockedLoadCoroutine(userId: Long, session: ChatSession, block: Boolean): Result<Triple<Set<Long>, List<Buddy>, Throwable?>> =
    BlockedLoadCoroutine(userId, session, null, block).invokeSuspend(Unit) as Result<Triple<Set<Long>, List<Buddy>, Throwable?>>
