/*
 * Removes the entry at itemPosition of chatId through onIo, reporting a failure as FailureAction
 * 19.
 */
package app.chat

internal suspend fun ItemRemovalWorker(viewModel: MessengerViewModel, chatId: String, itemPosition: Int) {
	val account = viewModel.account ?: return

	onIo(RemoveEntrySuspendLambda(account, chatId, itemPosition, null))
		.exceptionOrNull()
		?.let { FailureAction(viewModel, it, 19) }
		?.let { viewModel.reduceState(it) }

	// Runs whether or not the removal failed, reading the account again.
	viewModel.account
		?.let { AccountAction(it, 1) }
		?.let { viewModel.reduceState(it) }
}
