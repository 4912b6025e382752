package app.chat

import app.messaging.TrustState
import app.model.ContactCard

/**
 * A lost R8 lambda group of SignedIn reducers. Kind 13 follows a contact link added from the home
 * (NameSubmitAction): the chat with the link's address (thread [key], WireCodec2.addressKey) opens,
 * with what that thread already holds; ChatSession.sendToAddress is how such a chat sends.
 */
class MergeAction(private val key: String, private val card: ContactCard, private val session: ChatSession, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        13 -> contactsCopy(
            state, -1, 33554431 and 64.inv(),
            openChat = Chat(key, card.address(), ArrayList(session.getThreadMessages(key)), null, null, card.address(), null, null, TrustState.UNKNOWN, null, false, 0, 0L, emptyList<Any>(), false, 128 or 512),
        )
        else -> throw IllegalArgumentException("MergeAction kind $kind")
    }
}
