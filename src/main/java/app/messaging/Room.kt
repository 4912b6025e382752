package app.messaging

import app.chat.SignedIn
import app.chat.contactsCopy

/**
 * A lost R8 lambda group; only the kinds the build's call sites construct are written. Kind 23
 * (ViewModelAction 22, a dismiss) reduces the signed-in state: the screen's message goes.
 */
class Room(private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        23 -> contactsCopy(state, -1, 33554431 and 256.inv())
        else -> throw IllegalArgumentException("Room kind $kind")
    }
}
