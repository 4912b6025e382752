package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.BridgeRefreshJob(windowMs: Long) {
    // Returns quietly with no account or active line; sending runs on IO.
    val account = account ?: return

    val source = BridgeStore(getContext()).preferredLine() ?: return

    withContext(Dispatchers.IO, SendBridgeCoroutine(account, windowMs, source, null) as suspend CoroutineScope.() -> Any?)
}
