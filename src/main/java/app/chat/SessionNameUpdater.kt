package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionNameUpdater(viewModel: MessengerViewModel, chatId: Long) {
	val session = viewModel.account ?: return
	val pair = withContext(Dispatchers.IO) {
		FetchResultSuspendLambda(session.messageSender.verifier, chatId, session)
	}

	viewModel.reduceState(SessionNameAction(chatId, pair.first, pair.second))
}
