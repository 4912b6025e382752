package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessageSendWorker(viewModel: MessengerViewModel, request: ChatEntry, sendOptions: Chat, text: String, retry: Boolean) {
	val account = viewModel.account ?: return
	val id = request.id ?: return

	// Own lines use selfId; others use author with 0 as unset, then peerId, else 0.
	val senderId = if (request.mine) account.selfId else ((request.author.takeIf { it != 0L } ?: sendOptions.peerId) ?: 0L)
	val result = withContext(Dispatchers.IO) {
		SaveRecordSuspendLambda(account, text, sendOptions, id, senderId, retry)
	}

	result.exceptionOrNull()
		?.let { ErrorAction(viewModel, it, 21) }
		?.let { viewModel.reduceState(it) }

	// Dispatched even when the save failed.
	SessionAction(account, sendOptions, 2)
		.let { viewModel.reduceState(it) }
}
