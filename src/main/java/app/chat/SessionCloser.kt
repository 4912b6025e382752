package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionCloser(viewModel: MessengerViewModel, enabled: Boolean) {
	val account = viewModel.account ?: return
	val buddy = viewModel.currentState() ?: return

	withContext(Dispatchers.IO) {
		FetchSuspend(account, enabled, buddy)
	}
		.exceptionOrNull()
		?.let { viewModel.reduceState(ErrorAction(it, viewModel)) }

	// The roster is refreshed whether the fetch succeeded or failed.
	viewModel.refreshRoster()
}
