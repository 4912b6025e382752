package app.messaging

import app.chat.SignedIn
import app.chat.contactsCopy

/**
 * A lost R8 lambda group; only the kinds the build's call sites construct are written. Kind 14
 * (ViewModelAction 19) drops the signed-in state's pending [item] once it is taken up: a copy of
 * the state, which holds no pending item.
 */
class AudioRecorder(private val kind: Int, @Suppress("unused") private val item: Any?) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        14 -> contactsCopy(state, -1, 33554431)
        else -> throw IllegalArgumentException("AudioRecorder kind $kind")
    }
}
