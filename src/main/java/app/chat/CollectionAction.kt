package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers. Kind 7: the contact list is kept on this device
 * only now (ProcessResultJob): the wait ActionBuilder 15 began ends.
 */
class CollectionAction(@Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        7 -> contactsCopy(state, -1, 33554431 and 128.inv())
        else -> throw IllegalArgumentException("CollectionAction kind $kind")
    }
}
