package app.chat

/**
 * A lost R8 lambda group: kind 0 shows a store failure (a ModelException from an edit,
 * ShowErrorCoroutine.kt) as the screen's message (invited bit 8), the rest kept.
 */
class ModelErrorAction(private val viewModel: MessengerViewModel, private val error: Throwable, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        0 -> contactsCopy(state, -1, 33554431 and (1 shl 8).inv(), error = viewModel.describeError(error))
        else -> throw IllegalArgumentException("ModelErrorAction kind $kind")
    }
}
