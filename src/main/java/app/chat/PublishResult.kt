package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.MetricProxier(
    chat: ChatMessage,
    otherDeviceId: String,
    entered_node_id: String
) {
    val account = session ?: return
    // Failures carried in the result go to ErrorAction2. Successes dispatch SentUpdate with the
    // sent value.
    withContext(Dispatchers.IO) {
        ResolveLocation(chat, account, otherDeviceId, entered_node_id)
    }.onSuccess { sent ->
        AppController(SentUpdate(account, chat, sent, this@MetricProxier))
    }.onFailure { AppController(ErrorAction2(this@MetricProxier, it)) }
}
