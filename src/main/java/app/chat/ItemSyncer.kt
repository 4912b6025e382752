package app.chat

import app.model.Reference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.ServiceWorker(deviceName: String, groupId: ArrayList<Any?>, recipient: Reference) {
    val account = session ?: return
    val chatState = currentState() ?: return
    val conversation = chatState.openChat ?: return
    // A blank device name stops here, before any session work or IO.
    if (deviceName.isBlank()) return
    withContext(Dispatchers.IO) {
        // Both outcomes are dispatched after IO returns. A failure goes to ChatEventHandler rather
        // than being thrown.
        ConversationLoader(conversation, account, deviceName, groupId, this@ServiceWorker, recipient)
    }.onSuccess { sent ->
        AppController(ConversationStateUpdater(account, conversation, this@ServiceWorker, sent, conversation.peerId))
    }.onFailure { err ->
        AppController(
            ChatEventHandler(
                err,
                this@ServiceWorker,
                conversation,
                account
            )
        )
    }
}
