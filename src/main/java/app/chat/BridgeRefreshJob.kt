package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.BridgeRefreshJob(peerId: Long) {
    // Sends the bridge line in use to [peerId]; returns quietly with no account or saved line;
    // sending runs on IO.
    val account = account ?: return

    val source = BridgeStore(getContext()).preferredLine() ?: return

    withContext(Dispatchers.IO, SendBridgeCoroutine(account, peerId, source, null) as suspend CoroutineScope.() -> Any?)
}
