package app.chat

/**
 * A lost R8 lambda group: the reducers that show a finished job's [text] as the screen's message.
 * Kind 14 is a story's report (ErrorDisplayCoroutine.kt): sent or failed.
 */
class ErrorMessageAction(private val text: String, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        // Everything kept but the error line (invited bit 8).
        14 -> contactsCopy(state, -1, 33554431 and (1 shl 8).inv(), error = text)
        // Kind 12: the wallet's new receive address (ReplyPostJob); the rest of the wallet kept.
        12 -> walletCopy(state) { WalletState.`copy$default`(it, false, text, null, null, null, false, null, "", 255 and 2.inv()) }
        else -> throw IllegalArgumentException("ErrorMessageAction kind $kind")
    }
}
