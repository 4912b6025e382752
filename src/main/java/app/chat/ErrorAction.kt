package app.chat

/**
 * A lost R8 lambda group: the reducers that show a failed job's exception as the screen's message
 * (as MessengerViewModel.setStatusText does) and end busy. The kinds name the job: 2 accepting a
 * stranger (ErrorReportTask), 3 removing a contact (ItemLoader), 4 accepting a chat request
 * (ItemRefresher), 24 loading the notifications inbox (FetchResultJob.kt), 26 removing a device (DeleteItemCoroutine), 14 erasing one (DisplayNameUpdater), 21 a reaction (MessageSendWorker), 27 a text sent into a thread (SendMessageCoroutine.kt), 16 reading the blocked ids again (ResultPostJob.kt), 9 a group that could not be made (ListSaver.kt). The (view model, failure) form is the wallet's (SendReport.kt): the wallet
 * stops being busy and shows the failure as its problem. The (failure, view model) form is the
 * session refresh's (SessionCloser.kt): its failure is the screen's message.
 */
class ErrorAction(private val viewModel: MessengerViewModel, private val error: Throwable, private val kind: Int) : (SignedIn) -> Any? {
    constructor(viewModel: MessengerViewModel, error: Throwable) : this(viewModel, error, WALLET)
    constructor(error: Throwable, viewModel: MessengerViewModel) : this(viewModel, error, SESSION)

    override fun invoke(state: SignedIn): Any? = when (kind) {
        2, 3, 4, 9, 14, 16, 21, 24, 26, 27, SESSION -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), error = viewModel.describeError(error))
        // Everything in the wallet kept but busy (32) and problem (64); no wallet, no change.
        // Kind 10 is the wallet's creation failing (DataSyncer).
        WALLET, 10 -> state.wallet?.let {
            viewModel.withWallet(state, WalletState.`copy$default`(it, false, null, null, null, null, false, viewModel.describeError(error), "", 255 and (32 or 64).inv()))
        } ?: state
        else -> throw IllegalArgumentException("ErrorAction kind $kind")
    }

    private companion object {
        const val WALLET = -1
        const val SESSION = -2
    }
}
