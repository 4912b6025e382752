package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Erases another device of the account from afar (EraseAction): [title] is the account's
 * passphrase, [param] the device's id; the order signed with the account key waits at the relay
 * until that device next asks (ChatSession.honourWipeOrder).
 */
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

	// The order is signed and posted by DeviceWipeAction, whose run gives a Result.
	@Suppress("UNCHECKED_CAST")
	val mutationResult = withContext(
		Dispatchers.IO,
		DeviceWipeAction(title, currentName, account, param, viewModel, null) as suspend CoroutineScope.() -> Any?,
	) as Result<*>
	if (mutationResult.isSuccess) {
		ClearEvent(25).let { viewModel.reduceState(it) }
	}

	val error = mutationResult.exceptionOrNull()
	if (error != null) {
		viewModel.reduceState(ErrorAction(viewModel, error, 14))
	}
}
