package app.messaging

import app.chat.SignedIn
import app.chat.contactsCopy

/**
 * A lost R8 lambda group; only the kinds the build's call sites construct are written. Kind 25
 * (ActionDispatcher 1 and 2, a dismiss button) reduces the signed-in state: the screen's message
 * goes, as ClearEvent 12 drops it.
 */
class KeyFilter(private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        25 -> contactsCopy(state, -1, 33554431 and 256.inv())
        else -> throw IllegalArgumentException("KeyFilter kind $kind")
    }
}
