package app.chat

/**
 * A lost R8 lambda group: reducers of a finished job's [result]. Kind 1 is the account taken out of
 * the directory (ResponseMapJob): no longer listed, or why not as the screen's message.
 */
class DataEvent(private val result: Result<*>, private val viewModel: MessengerViewModel, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        1 -> result.fold({ contactsCopy(state, -1, 33554431 and 4194304.inv(), listed = false) }, { contactsCopy(state, -1, 33554431 and 256.inv(), error = viewModel.describeError(it)) })
        else -> throw IllegalArgumentException("DataEvent kind $kind")
    }
}
