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
class ClearEvent(private val kind: Int) : (Any) -> Any? {
    /** Kinds 1, 3 and 6 reduce the files section's state (applyUpdate); the others the SignedIn state. */
    override fun invoke(state: Any): Any? = if (state is FilesState) files(state) else invoke(state as SignedIn)

    fun invoke(state: SignedIn): Any? = when (kind) {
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
        // Kinds 5 and 10 follow the stored link notices and the pending link dropped (ViewModelAction
        // 24 and 26): the state's link notices (invited bit 20) and link code (bit 21) go too.
        5, 10 -> SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null,
            null, false, false, null, null, null, null, null, null, null, null, emptyList<Any?>(), null, null, null, false,
            -1, 33554431 and (if (kind == 5) 1048576 else 2097152).inv(),
        )
        else -> throw IllegalArgumentException("ClearEvent kind $kind")
    }

    /**
     * The files section's kinds (ViewModelAction): 1, the vault locked (its store dropped): the
     * listing, the folders and the selection go; 3, the selection ends; 6, the problem and notice go.
     */
    private fun files(files: FilesState): Any? = when (kind) {
        1 -> FilesState.copy(files, false, false, emptyList<Any?>(), emptyList<Any?>(), null, false, emptySet<Any?>(), null, null, null, 913)
        3 -> FilesState.copy(files, false, false, null, null, null, false, emptySet<Any?>(), null, null, null, 927)
        6 -> FilesState.copy(files, false, false, null, null, null, false, null, null, null, null, 255)
        else -> throw IllegalArgumentException("ClearEvent kind $kind")
    }
}
