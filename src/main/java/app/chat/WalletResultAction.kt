package app.chat

/**
 * A lost R8 lambda group: the wallet read from the vault. Kind 0 (WalletSyncCoroutine.kt): the
 * wallet exists, with [address], the one derived at the record's next index.
 */
class WalletResultAction(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    private val address: String?,
    private val kind: Int,
) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        // Everything in the wallet kept but exists (1) and address (2).
        0 -> walletCopy(state) { WalletState.`copy$default`(it, true, address, null, null, null, false, null, "", 255 and (1 or 2).inv()) }
        else -> throw IllegalArgumentException("WalletResultAction kind $kind")
    }
}
