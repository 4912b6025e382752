package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** ScreenActions 8, after its confirmation: signs out and erases what this device holds. */
class LogoutJob(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.logoutJob()
}

/** Signs out: stops the sync job, clears data off the main thread and shows the signed-out state. */
suspend fun MessengerViewModel.logoutJob() {
    syncJob?.cancel()
    syncJob = null
    // Cleared before the IO step, so jobs started meanwhile hit their account check and return
    // early.
    account = null
    // A failed erase is shown on the signed-out screen rather than passed over.
    val outcome = withContext(Dispatchers.IO) { runCatching { (vault ?: vaultRepository(e())).deleteAll() } }
    session = null
    vault = vaultRepository(e())
    uiState.value = SignedOutState(outcome.exceptionOrNull()?.let { describeError(it) }, false)
}
