package app.chat

/**
 * A lost R8 lambda group: reducers of the SignedIn state that clear one thing, picked by [kind].
 * Kind 0 follows a block from an open chat (StrangerOptionsScreen, ReportPersonMenu): the chat
 * closes. Kind 12 follows a handle submitted to be added (NameSubmitAction): a message shown
 * before goes (the lookup stays: the add of a hand-kept roster still reads it). Kind 4 cancels a
 * deletion asked (AccountSettingsLambda's cancel, ScreenActions 1); kind 17 is the wait while a
 * deletion's accounts service is looked up (LoadLanguageCoroutine). Kind 11 follows a backup
 * saved (SaveExportTimestamp): the nudge to make one goes. Kinds 24 and 25 frame a device's
 * erase order (DisplayNameUpdater): 24 the wait begins, a message shown before goes; 25 it ended.
 * Kind 8 (ActionDispatcher 3 and 4, a dismiss button): the warning of a second copy of the
 * account (the settings' key section) goes. Kind 19: a group is being made (ListSaver.kt): busy, a
 * message shown before goes.
 */
class ClearEvent(private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        0 -> contactsCopy(state, -1, 33554431 and 64.inv())
        12 -> contactsCopy(state, -1, 33554431 and 256.inv())
        4 -> deletionCopy(state, -17, null, state.busy, state.error)
        11 -> SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null,
            null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554431 and 16777216.inv(),
        )
        17 -> deletionCopy(state, -1, null, true, null)
        // Kind 20: a wallet is being created (DataSyncer): busy, no problem shown.
        20 -> walletCopy(state) { WalletState.`copy$default`(it, false, null, null, null, null, true, null, "", 255 and (32 or 64).inv()) }
        19, 24 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), busy = true)
        25 -> contactsCopy(state, -1, 33554431 and 128.inv())
        8 -> SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null,
            null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554431 and 2048.inv(),
        )
        else -> throw IllegalArgumentException("ClearEvent kind $kind")
    }
}
