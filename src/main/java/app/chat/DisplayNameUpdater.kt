package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DisplayNameUpdater(viewModel: MessengerViewModel, title: String, param: String) {
	val account = viewModel.account ?: return

	val currentName = viewModel.currentState()?.handle
	// A null or empty handle dispatches 21 and stops before any IO.
	if (currentName == null || currentName.length == 0) {
		ClearMessageAction(viewModel, 21).let { viewModel.reduceState(it) }
		return
	}

	// Event 24 is dispatched before the IO call; 25 only after success.
	ClearEvent(24).let { viewModel.reduceState(it) }

	val mutationResult = withContext(Dispatchers.IO) {
		DeviceWipeAction(title, currentName, account, param, viewModel)
	}
	if (mutationResult.isSuccess) {
		ClearEvent(25).let { viewModel.reduceState(it) }
	}

	val error = mutationResult.exceptionOrNull()
	if (error != null) {
		viewModel.reduceState(ErrorAction(viewModel, error, 14))
	}
}
