package app.chat

import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Signs out: stops the sync job, clears data off the main thread and shows the signed-out state. */
suspend fun MessengerViewModel.logoutJob() {
    syncJob?.cancel()
    syncJob = null
    // Cleared before the IO step, so jobs started meanwhile hit their account check and return
    // early.
    account = null
    withContext(Dispatchers.IO) { clearCacheTask(this@logoutJob) }
    session = null
    vault = vaultRepository(context())
    uiState.value = ChatUiState.SignedOut(resourceString(R.string.privacy_text_5), 1, false)
}
