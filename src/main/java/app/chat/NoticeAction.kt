package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers showing a notice as the screen's message, busy
 * ended (ReconnectCoroutine.kt): kind 5 a voice take too short to send, kind 6 an open chat
 * without a contact to send it to.
 */
class NoticeAction(private val viewModel: MessengerViewModel, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        5 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), error = viewModel.getString(app.R.string.voice_too_short))
        6 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), error = viewModel.getString(app.R.string.voice_no_contact))
        else -> throw IllegalArgumentException("NoticeAction kind $kind")
    }
}
