package app.chat

import app.messaging.DispatchLambda
import app.model.SeedPhrase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Creates the wallet (MessengerViewModel.createWallet): busy while VaultSyncTask makes and stores
 * its seed off the main thread, then the wallet exists and shows its phrase.
 */
class DataSyncer(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val currentVault = viewModel.vault ?: return
        viewModel.reduceState(ClearEvent(20))
        val result = withContext(Dispatchers.IO, VaultSyncTask(currentVault, viewModel) as suspend CoroutineScope.() -> Result<SeedPhrase>)
        if (result.isSuccess) {
            // Calls are refreshed only after a successful sync; a failure ends at the ClearEvent
            // state plus an error.
            viewModel.reduceVaultState(DispatchLambda(16, result.getOrNull() as SeedPhrase) as (WalletState) -> Any?)
            viewModel.refreshCalls()
        }
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 10)) }
    }
}
