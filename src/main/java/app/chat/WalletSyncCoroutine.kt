package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the stored wallet data and imports it off the main thread. */
private suspend fun MessengerViewModel.walletSyncCoroutine() {
    // Set before the storage check, so it stays set even when there is no storage.
    setStatus(ChatState.WALLET)
    val store = storage ?: return
    val bytes = withContext(Dispatchers.IO) { readWallet(store) }
    if (bytes != null) {
        val lh = withContext(Dispatchers.IO) {
            importWallet(bytes, this@walletSyncCoroutine, store)
        }
        postAction(WalletResultAction(this@walletSyncCoroutine, lh, 0))
        // Only an import refreshes the roster.
        refreshRoster()
    } else {
        postAction(ClearMessageAction(this@walletSyncCoroutine, 23))
    }
}
