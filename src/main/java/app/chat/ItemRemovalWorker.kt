package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ItemRemovalWorker(viewModel: MessengerViewModel, chatId: String, itemPosition: Int) {
	val account = viewModel.account ?: return

	withContext(Dispatchers.IO) {
		RemoveEntrySuspendLambda(account, chatId, itemPosition)
	}
		.exceptionOrNull()
		?.let { FailureAction(viewModel, it, 19) }
		?.let { viewModel.reduceState(it) }

	// The account is read again, so no refresh is dispatched if it is now null.
	viewModel.account
		?.let { AccountAction(it, 1) }
		?.let { viewModel.reduceState(it) }
}
