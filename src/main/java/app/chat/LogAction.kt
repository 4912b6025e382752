package app.chat

/** The wallet's refresh starts (SendReport.kt): busy, with no problem shown. */
class LogAction(private val viewModel: MessengerViewModel) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? {
        val wallet = state.wallet ?: return state
        // Mask: everything kept but busy (32) and problem (64).
        return viewModel.withWallet(state, WalletState.`copy$default`(wallet, false, null, null, null, null, true, null, "", 255 and (32 or 64).inv()))
    }
}
