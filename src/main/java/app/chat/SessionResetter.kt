/*
 * Signs out by cancelling the sync job and clearing the account and session. When [keepSession] is
 * set, it first runs UnretireDeviceContinuation and reopens the vault. It then runs ResetTask off
 * the main thread and shows SignedOutState.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionResetter(private val viewModel: MessengerViewModel, private val keepSession: Boolean) {
    suspend fun reset() {
        viewModel.syncJob?.cancel(null)
        viewModel.syncJob = null
        // The account and device id are read before they are cleared, because
        // UnretireDeviceContinuation needs them after the clear.
        val currentAccount = viewModel.account
        val deviceId = viewModel.session?.deviceId
        viewModel.account = null
        if (!keepSession) {
            viewModel.session = null
        } else {
            withContext(Dispatchers.IO, UnretireDeviceContinuation(viewModel, currentAccount, deviceId))
            viewModel.session = null
            viewModel.vault = vaultRepository(viewModel.e())
        }
        withContext(Dispatchers.IO, ResetTask(viewModel))
        viewModel.uiState.value = SignedOutState(null, 3, false)
    }
}
