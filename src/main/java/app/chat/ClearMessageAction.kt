package app.chat

/**
 * A lost R8 lambda group: reducers that set the screen's message, picked by [kind]. Kinds 5 and 6
 * turn away a contact link typed to be added (NameSubmitAction): 5 when it is no contact link,
 * 6 when it is this account's own address. Kind 10: the relay's descriptor, asked for a deletion
 * (LoadLanguageCoroutine), could not be had; the deletion's wait ends.
 */
class ClearMessageAction(private val viewModel: MessengerViewModel, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        5 -> contactsCopy(state, -1, 33554431 and 256.inv(), error = viewModel.getString(app.R.string.contact_link_invalid))
        6 -> contactsCopy(state, -1, 33554431 and 256.inv(), error = viewModel.getString(app.R.string.contact_link_own))
        10 -> deletionCopy(state, -1, null, false, viewModel.getString(app.R.string.error_relay_io))
        // Kind 23: the vault holds no wallet (WalletSyncCoroutine.kt); the wallet offers to make one.
        23 -> walletCopy(state) { WalletState() }
        else -> throw IllegalArgumentException("ClearMessageAction kind $kind")
    }
}
