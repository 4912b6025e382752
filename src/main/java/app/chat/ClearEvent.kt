package app.chat

/**
 * A lost R8 lambda group: reducers of the SignedIn state that clear one thing, picked by [kind].
 * Kind 0 follows a block from an open chat (StrangerOptionsScreen, ReportPersonMenu): the chat
 * closes. Kind 12 follows a handle submitted to be added (NameSubmitAction): a message shown
 * before goes (the lookup stays: the add of a hand-kept roster still reads it).
 */
class ClearEvent(private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        0 -> contactsCopy(state, -1, 33554431 and 64.inv())
        12 -> contactsCopy(state, -1, 33554431 and 256.inv())
        else -> throw IllegalArgumentException("ClearEvent kind $kind")
    }
}
