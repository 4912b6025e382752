package app.chat

/** The wallet's refresh came back (SendReport.kt): the balance in lamports and the signatures; no longer busy. */
class MapChange(private val viewModel: MessengerViewModel, private val lamports: Long, private val history: List<*>) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? {
        val wallet = state.wallet ?: return state
        // Mask: everything kept but lamports (4), history (8) and busy (32).
        return viewModel.withWallet(state, WalletState.`copy$default`(wallet, false, null, lamports, history, null, false, null, "", 255 and (4 or 8 or 32).inv()))
    }
}
