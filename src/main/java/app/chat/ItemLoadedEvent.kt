package app.chat

/**
 * The reducer a contact's removal ends with (ItemLoader): the contacts reloaded, when the removal
 * and reload went through; after a failure (ErrorAction 3 shows it) the state stays. The session
 * and the removed id are what the call site hands over; the list already leaves the contact out.
 */
class ItemLoadedEvent(private val result: Result<*>, private val session: ChatSession, private val userId: Long) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? {
        val contacts = result.getOrNull() as List<*>? ?: return state
        return contactsCopy(state, (2048 or 4096).inv(), 33554431, buddies = contacts, buddiesLoaded = true)
    }
}
