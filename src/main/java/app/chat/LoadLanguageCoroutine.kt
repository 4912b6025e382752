package app.chat

import app.messaging.AccountsMode
import app.messaging.RelayDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

private suspend fun loadLanguageCoroutine(viewModel: MessengerViewModel) {
    val session = viewModel.account ?: return
    viewModel.reduceState(ClearEvent(17))
    val url = withContext(Dispatchers.IO) { fetchCurrentStateTask(session) }
    // withTimeout throws after 15 seconds instead of returning null, so a slow fetch never reaches
    // the null branch.
    val descriptor = url?.let { withTimeout(15_000) { fetchUrlCoroutine(it) } }
    if (descriptor == null) {
        viewModel.reduceState(ClearMessageAction(viewModel, 10))
        return
    }
    // Only SHARED accounts with an accountsUrl yield a value. A default relay for the lowercased
    // audience overrides that url.
    val sFile = if (descriptor.accounts == AccountsMode.SHARED) descriptor.accountsUrl?.let { RelayDirectory.defaultRelays[descriptor.audience.lowercase()] ?: it } else null
    viewModel.reduceState(AccountsUrlAction(sFile, 8))
}
