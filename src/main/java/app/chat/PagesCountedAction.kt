package app.chat

import app.messaging.Buddy

/**
 * The reducer a block or unblock ends with (CountPagesCoroutine): the blocked ids and the contacts
 * as BlockedLoadCoroutine read them back, busy over, and the failure of the step itself, if any,
 * as the screen's message. [block] says which of the two it was; the state does not keep it.
 */
class PagesCountedAction(
    private val error: Throwable?,
    private val contacts: List<Buddy>,
    private val blocked: Set<Long>,
    private val block: Boolean,
    private val viewModel: MessengerViewModel,
) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = contactsCopy(
        state, (2048 or 4096 or 524288).inv(), 33554431 and (128 or 256).inv(),
        buddies = contacts, buddiesLoaded = true, blocked = blocked, error = error?.let { viewModel.describeError(it) },
    )
}
