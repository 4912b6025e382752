package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the wallet (MessengerViewModel.openWallet): the wallet's screen shows, and a stored wallet
 * is read off the main thread, its address derived at the record's next index (WalletRecordLoader).
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun MessengerViewModel.walletSyncCoroutine() {
    // Set before the storage check, so it stays set even when there is no storage.
    routeEvent(SettingsSection.WALLET)
    val store = vault ?: return
    val bytes = withContext(Dispatchers.IO) { store.loadWalletEntropy() }
    if (bytes != null) {
        val lh = withContext(Dispatchers.IO, WalletRecordLoader(bytes, this, store, null) as suspend CoroutineScope.() -> String?)
        reduceState(WalletResultAction(this, lh, 0))
        // Only an import refreshes the roster.
        refreshRoster()
    } else {
        reduceState(ClearMessageAction(this, 23))
    }
}
