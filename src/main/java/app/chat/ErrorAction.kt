package app.chat

/**
 * A lost R8 lambda group: the reducers that show a failed job's exception as the screen's message
 * (as MessengerViewModel.setStatusText does) and end busy. The kinds name the job: 2 accepting a
 * stranger (ErrorReportTask), 3 removing a contact (ItemLoader), 4 accepting a chat request
 * (ItemRefresher).
 */
class ErrorAction(private val viewModel: MessengerViewModel, private val error: Throwable, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        2, 3, 4 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), error = viewModel.describeError(error))
        else -> throw IllegalArgumentException("ErrorAction kind $kind")
    }
}
