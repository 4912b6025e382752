package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bridgeCoroutine(owner: MessengerViewModel, contact: Contact, openChat: OpenChat, title: Boolean) {
    val session = owner.account ?: return
    val name = contact.name ?: return
    withContext(Dispatchers.IO) {
        sendMessage(session, openChat, title, name)
    }
    // The state update runs only after sendMessage returns, and it reuses the same session.
    owner.reduceState(ChannelUpdate(session, openChat, 1))
}
