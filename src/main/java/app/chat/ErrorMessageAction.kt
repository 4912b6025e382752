package app.chat

/**
 * A lost R8 lambda group: the reducers that show a finished job's [text] as the screen's message.
 * Kind 14 is a story's report (ErrorDisplayCoroutine.kt): sent or failed; kind 13 the same for a
 * report sent by contactUpdateCoroutine (ContactUpdateCoroutine.kt). Kind 15 is a status the
 * relay took (ConnectSessionJob): it becomes the presence ("invisible" is shown as "offline") and
 * the screen says so. Kind 11 is the blocked ids the relay keeps, read again (ResultPostJob.kt):
 * they become the blocked set.
 */
class ErrorMessageAction(private val text: String, private val kind: Int) : (SignedIn) -> Any? {
    private var status: String? = null

    constructor(viewModel: MessengerViewModel, status: String) : this(viewModel.getString(app.R.string.presence_changed, status), 15) {
        this.status = status
    }

    private var blocked: Set<*>? = null

    constructor(blocked: List<*>, kind: Int) : this("", kind) {
        this.blocked = blocked.toSet()
    }

    override fun invoke(state: SignedIn): Any? = when (kind) {
        // Everything kept but the error line (invited bit 8).
        13, 14 -> contactsCopy(state, -1, 33554431 and (1 shl 8).inv(), error = text)
        // Kind 12: the wallet's new receive address (ReplyPostJob); the rest of the wallet kept.
        12 -> walletCopy(state) { WalletState.`copy$default`(it, false, text, null, null, null, false, null, "", 255 and 2.inv()) }
        15 -> contactsCopy(state, -1, 33554431 and (8 or 256).inv(), presence = if (status == "invisible") "offline" else status, error = text)
        11 -> contactsCopy(state, (1 shl 19).inv(), 33554431, blocked = blocked)
        else -> throw IllegalArgumentException("ErrorMessageAction kind $kind")
    }
}
