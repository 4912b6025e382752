package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers: kind 11 marks the state busy while a block or
 * unblock runs (CountPagesCoroutine; PagesCountedAction or ErrorAction2 ends it); kind 5 while a
 * device is removed (DeleteItemCoroutine; ContentTransform 2 or ErrorAction 26 ends it).
 */
class ActionBuilder(private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        5, 11 -> contactsCopy(state, -1, 33554431 and 128.inv(), busy = true)
        else -> throw IllegalArgumentException("ActionBuilder kind $kind")
    }
}
