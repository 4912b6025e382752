package app.chat

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import app.messaging.TrustState
import app.model.ContactCard

/**
 * A lost R8 lambda group of SignedIn reducers and semantics. Kind 13 follows a contact link added
 * from the home (NameSubmitAction): the chat with the link's address (thread [first],
 * WireCodec2.addressKey, the card [second], the session [third]) opens, with what that thread
 * already holds; ChatSession.sendToAddress is how such a chat sends. Kind 7 describes an event
 * card's answer chip (EventComposables.eventCard): its label [third], selected when the answer
 * given [first] is its value [second]. Kind 19 takes the profile picture shared ([first], an
 * AvatarPost; LoadPagesCoroutine) as the own one through DispatchLambda 19.
 */
class MergeAction(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? = when (kind) {
        13 -> {
            val key = first as String
            val card = second as ContactCard
            contactsCopy(
                receiver as SignedIn, -1, 33554431 and 64.inv(),
                openChat = Chat(key, card.address(), ArrayList((third as ChatSession).getThreadMessages(key)), null, null, card.address(), null, null, TrustState.UNKNOWN, null, false, 0, 0L, emptyList<Any>(), false, 128 or 512),
            )
        }
        7 -> {
            val semantics = receiver as SemanticsPropertyReceiver
            semantics.contentDescription = third as String
            semantics.selected = first == second
        }
        // Media: the profile picture shared (LoadPagesCoroutine) becomes the own one, busy ends;
        // the tree's reducer for it is DispatchLambda 19 (with the notice of buddies not reached).
        19 -> DispatchLambda(first, second, third, 19).invoke(receiver)
        else -> throw IllegalArgumentException("MergeAction kind $kind")
    }
}
