package app.chat

/**
 * A lost R8 lambda group: reducers of the SignedIn state that set one flag to [value]. Kind 4
 * follows a directory listing the relay took (ToggleCoroutine.kt): the account is listed or not.
 */
class ListUpdateAction(private val kind: Int, private val value: Boolean) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        4 -> contactsCopy(state, -1, 33554431 and 4194304.inv(), listed = value)
        else -> throw IllegalArgumentException("ListUpdateAction kind $kind")
    }
}
