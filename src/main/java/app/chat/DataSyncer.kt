package app.chat

import app.messaging.DispatchLambda
import app.model.SeedPhrase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSyncer(private val viewModel: MessengerViewModel) {
    suspend fun sync() {
        val currentVault = viewModel.vault ?: return
        viewModel.reduceVaultState(ClearEvent(20))
        val result = withContext(Dispatchers.IO, VaultSyncTask(currentVault, viewModel))
        if (result.isSuccess) {
            // Calls are refreshed only after a successful sync; a failure ends at the ClearEvent
            // state plus an error.
            viewModel.reduceVaultState(DispatchLambda(16, result.getOrNull() as SeedPhrase))
            viewModel.refreshCalls()
        }
        result.exceptionOrNull()?.let { viewModel.reduceVaultState(ErrorAction(viewModel, it, 10)) }
    }
}
