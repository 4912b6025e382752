package app.chat

/**
 * SignedIn.copy with only the wallet (line bit 32) replaced by [update] of the wallet there is, or
 * of a new one when there is none yet, for the wallet's reducers.
 */
internal fun walletCopy(state: SignedIn, update: (WalletState) -> WalletState): SignedIn = SignedIn.copy(
    state, null, update(state.wallet ?: WalletState()), null, null, null, null, false, null, null, null, null, false, null,
    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
    null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false,
    -1 and 32.inv(), 33554431,
)
