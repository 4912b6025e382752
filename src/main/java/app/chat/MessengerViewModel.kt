package app.chat

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.files.VaultStore
import app.model.EncryptedStore
import app.model.PreKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's one view model (Java callers also knew it as ChatViewModel, Kotlin ones as ValidDate).
 * It owns the signed-in session and the vault, and publishes the screen state: SignedOutState,
 * VaultUnreadable or SignedIn. Most work runs in the coroutine classes that take it as their
 * first argument; the members here are the ones they and the screens call.
 */
class MessengerViewModel(application: Application) : AndroidViewModel(application) {

    /** The chat session of the signed-in account; LoadSiteContinuation sets it. */
    @JvmField var account: ChatSession? = null

    /** The encrypted store the session was loaded from. */
    @JvmField var vault: EncryptedStore? = null

    /** The account's identity keys, as the load found them. */
    @JvmField var session: PreKeyStore? = null

    /** The files vault, open while the files identity is known. */
    @JvmField var blobStore: VaultStore? = null

    /** A relay link that arrived before any account was loaded. */
    @JvmField var lastRelay: String? = null

    /** The relay's host name, published by the load; on the entry, the relay address typed (RelayCheck). */
    @JvmField val relayUrlState = MutableStateFlow("")

    /** The relay typed on the entry as RetryFetchJob last checked it: its descriptor, or that it failed. */
    @JvmField val accountState = MutableStateFlow<SiteConfig?>(null)

    /** An invite address waiting to be added. */
    @JvmField val rosterState = MutableStateFlow<String?>(null)

    /** The screen state; busy and signed out until the vault has been read. */
    @JvmField val uiState = MutableStateFlow<Dispatchable>(SignedOutState(null, true))

    /** The relay sync loop of the attached session. */
    @JvmField var syncJob: Job? = null

    init {
        viewModelScope.launch { fetchStatusTask() }
    }

    fun e(): Application = getApplication()

    fun getContext(): Context = getApplication()

    fun getString(id: Int, vararg args: Any?): String = e().getString(id, *args)

    /** The state while signed in, else null. */
    fun currentState(): SignedIn? = uiState.value as? SignedIn

    /** Applies reducer to the SignedIn state; in any other state nothing changes. */
    fun reduceState(reducer: (SignedIn) -> Any?) {
        uiState.update { if (it is SignedIn) reducer(it) as SignedIn else it }
    }

    /** Applies update to the files screen's state, when there is one. */
    fun applyUpdate(update: (FilesState) -> Any?) {
        reduceState { state -> state.files?.let { with(state, -65, files = update(it) as FilesState) } ?: state }
    }

    /** A readable text for a failure: its message, else the exception's kind. */
    fun describeError(error: Throwable): String = error.message ?: error.javaClass.simpleName

    /** The contact's display name, else its handle, else "User <id>". */
    fun displayNameFor(state: SignedIn, userId: Long): String {
        val buddy = state.buddies.firstOrNull { (it as app.messaging.Buddy).userId == userId } as app.messaging.Buddy?
        return buddy?.displayName ?: buddy?.handle ?: getString(app.R.string.user_fallback_name, userId)
    }

    /** Takes over a freshly loaded session: the previous session's sync loop stops. */
    fun attachSession(session: ChatSession) {
        syncJob?.cancel()
        syncJob = null
        account = session
    }

    /**
     * Starts the attached session's sync loop, a pass every SYNC_WAIT_SECONDS, reloads the
     * contacts, and what the pass brought is taken in (takeInPass). A call signal the loop fetches goes to this view model's call manager
     * (SubmitCoroutine, as the service's handler hands it to CallManager.instance), so an offer rings.
     */
    @Suppress("UNCHECKED_CAST")
    fun connectToSession() {
        val session = account ?: return
        session.onCallSignal = { from, signal, at ->
            viewModelScope.launch(Dispatchers.IO, block = SubmitCoroutine(this, ParkedState(from, signal, at), null) as suspend CoroutineScope.() -> Unit)
        }
        syncJob?.cancel()
        syncJob = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // A failed pass (no network, relay down) is tried again on the next round.
                takeInPass(session, runCatching { session.runIdleCycle(SYNC_WAIT_SECONDS) }.getOrDefault(emptySet()))
                delay(SYNC_WAIT_SECONDS * 1000L)
            }
        }
    }

    /** Catches up with the relay (back in the foreground, DispatchLambda 7), the screens taking in what came (takeInPass). */
    fun refresh() {
        val session = account ?: return
        viewModelScope.launch(Dispatchers.IO) {
            takeInPass(session, runCatching { session.syncAll(0) }.getOrDefault(emptySet()))
        }
    }

    /**
     * What a pass brought, taken in by the screens that show it: the contacts are reloaded after
     * every pass (what the own devices' sync and a device link bring changes no thread); the open
     * chat, when the pass touched its thread ([changed]) or lines wait in its outbox (a pass may
     * have sent them; what the flush sends is not among [changed], which the service notifies of), is
     * read again as opening it reads it (StateUpdater's "open a thread", a group's openGroupChat); the
     * settings' bridge offers are read again.
     */
    private fun takeInPass(session: ChatSession, changed: Set<*>) {
        refreshRoster()
        val chat = currentState()?.openChat
        if (chat != null && (chat.threadId in changed || chat.scheduled.isNotEmpty())) {
            val peerId = chat.peerId
            if (peerId != null) reduceState(StateUpdater(session, chat.threadId, peerId, chat.title))
            else chat.group?.let { openGroupChat(chat.threadId, it) }
        }
        loadBridgeOffers()
    }

    /**
     * Reloads the contacts, the chat requests (listContacts2: strangers who wrote), the linked
     * devices and the held device links from the session into the state.
     */
    fun refreshRoster() {
        val session = account ?: return
        val buddies = session.loadBuddies()
        val requests = session.listContacts2()
        reduceState { contactsCopy(it, -6145, 33554431 and 16384.inv(), buddies = buddies, buddiesLoaded = true, requests = requests) }
        // The held links' accept and refuse (LinkDevice.kt) come back here.
        val linked = LinkedHashMap(session.store.loadLinkedDevices())
        val held = session.heldLinkOffers()
        reduceState { SignedIn.copy(it, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, linked, held, null, null, null, null, false, -1, 33554431 and (262144 or 524288).inv()) }
    }

    /** Reloads the call log (ChatSession.listReceipts) into the state. */
    fun refreshCalls() {
        val session = account ?: return
        val calls = session.listReceipts()
        reduceState { SignedIn.copy(it, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, calls, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, 8388608.inv(), 33554431) }
    }

    /** Shows text to the user as the screen's message. */
    fun setStatusText(text: String) {
        val state = uiState.value
        if (state is SignedOutState) uiState.value = SignedOutState(text, state.busy)
        else reduceState { with(it, -1, mask2 = 33554431 and (1 shl 8).inv(), error = text) }
    }

    /** Opens the one-to-one chat with [peerId] under [title] (StateUpdater's "open a thread"). */
    fun onBuddyTapped(peerId: Long, title: String) {
        val session = account ?: return
        reduceState(StateUpdater(session, app.model.WireCodec2.userKey(peerId), peerId, title))
    }

    /** Saves the story audience through the session (DispatchCoroutine); the state shows it at once. */
    fun receiveEvent(audience: StoryAudience) {
        val session = account ?: return
        reduceState { with(it, (1 shl 24).inv(), storyAudience = audience) }
        runInBackground(DispatchCoroutine(session, audience, null))
    }

    /** Blocks [peerId] ([blocked]) or unblocks them (countPagesCoroutine); the blocked ids and contacts shown follow. */
    fun setPresence(peerId: Long, blocked: Boolean) {
        viewModelScope.launch { countPagesCoroutine(this@MessengerViewModel, peerId, blocked) }
    }

    /** Adds and removes group members (SyncWalletSuspend, which also hands the key to the new ones). */
    fun updateGroupMembers(groupId: String, added: Collection<Long>, removed: Collection<Long>) {
        val session = account ?: return
        runInBackground(SyncWalletSuspend(session, groupId, added.toList(), removed.toList(), null)) { groups ->
            reduceState { with(it, -393217, groups = groups as List<*>, groupsLoaded = true) }
        }
    }

    /** Reports a message to the relay's moderators (ReportMessageCoroutine); its text goes along only with [includeText]. */
    fun reportMessage(text: String?, peerId: Long, reason: ChatRecord, includeText: Boolean, note: String) {
        val session = account ?: return
        runInBackground(ReportMessageCoroutine(session, text, peerId, reason, includeText, note, null)) { refreshRoster() }
    }

    /**
     * Runs a coroutine body of the app (a SuspendLambda returning its outcome as a Result) off the
     * main thread; a failure is shown as the screen's message, a success goes to [onSuccess].
     */
    private fun runInBackground(body: Any, onSuccess: (Any?) -> Unit = {}) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val outcome = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> Any?)
            val result = outcome as? Result<*> ?: Result.success(outcome)
            result.fold(onSuccess, { setStatusText(describeError(it)) })
        }
    }

    /** The load of the vault and the stored session (see LoadSiteContinuation). */
    @Suppress("UNCHECKED_CAST")
    internal fun loadSiteContinuation(): Pair<PreKeyStore?, SignedIn?> =
        (LoadSiteContinuation(this, null).invokeSuspend(Unit) as Result<*>).getOrThrow() as Pair<PreKeyStore?, SignedIn?>

    /** SignedIn.copy with the few fields the view model itself sets; the masks keep the rest. */
    private fun with(
        state: SignedIn, mask: Int, mask2: Int = 33554431, files: FilesState? = null,
        buddies: List<*>? = null, buddiesLoaded: Boolean = false, groupsLoaded: Boolean = false, groups: List<*>? = null,
        storyAudience: StoryAudience? = null, error: String? = null,
    ): SignedIn = SignedIn.copy(
        state, null, null, files, null, null, buddies, buddiesLoaded, null, null, null, null, groupsLoaded, groups, null,
        null, null, null, null, storyAudience, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null,
        false, error, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null,
        false,
        mask, mask2,
    )

    // --- h13: navigation (MainActivity) ---
    /** Shows [section]'s screen; an open chat is closed so the section comes to the front. */
    fun routeEvent(section: SettingsSection) {
        // Only screen (bit 16 of the second mask) and openChat (bit 64) take the arguments here.
        reduceState {
            SignedIn.copy(
                it, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, section,
                null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null,
                null, null, false,
                -1, 33554431 and (16 or 64).inv(),
            )
        }
    }

    // --- h14: attachment bytes for the media composables ---
    /**
     * The bytes [ref] stands for, from the cache directory or else the relay (CacheDirLoader);
     * null without an account or when the load fails.
     */
    suspend fun syncWithVault(ref: app.model.BlobRef): ByteArray? {
        val session = account ?: return null
        return withContext(Dispatchers.IO, CacheDirLoader(session, ref, this, null) as suspend CoroutineScope.() -> ByteArray?)
    }

    // --- h12: the call engine (CallManager) this view model drives ---
    /** The call manager, made on first use by [getOrCreateCallManager]. */
    @JvmField var callManager: CallManager? = null

    /**
     * The one call manager of this view model. Its signals go to the peer through the account on
     * IO (ContentLambda2 1 launches SendMessageJob: a failed send is dropped, a peer
     * whose keys changed ends the call for a review), an offer dropped as stale goes into the call
     * log (ContentLambda2 2 launches ConnectionCloseCoroutine), its states and the pending handoff offer go into SignedIn.call
     * (app.flow.DispatchLambda kinds 8 and 9), an ended call into the call log with whether it
     * connected (closeOptionsCoroutine), signals for this account's other devices go to the
     * own user id, and own-device signals are told apart by that id. Signals fetched together are
     * handed over on several IO threads at once, so it is made under the view model's lock: one
     * manager, or a handoff offer lands on one that the banner's take never sees.
     */
    @Synchronized
    fun getOrCreateCallManager(): CallManager {
        callManager?.let { return it }
        val vm = this
        @Suppress("UNCHECKED_CAST")
        val sendSignal = ContentLambda2(vm, 1) as (Long, app.model.CallSignal) -> Unit
        val events = object : CallEventSink {
            /** Whether the call going on has connected (ACTIVE), for its line in the call log. */
            private var connected = false

            @Suppress("UNCHECKED_CAST")
            override fun h(state: CallState) {
                if (state == CallState.ACTIVE) connected = true
                // An ended call goes into the call log (CloseOptionsCoroutine.kt); activeCall is
                // cleared only after ENDED is reported.
                if (state == CallState.ENDED) {
                    val call = callManager?.activeCall
                    val wasConnected = connected
                    connected = false
                    if (call != null) viewModelScope.launch(Dispatchers.IO) { closeOptionsCoroutine(wasConnected, call) }
                }
                reduceState(app.flow.DispatchLambda(vm, 8, state) as (SignedIn) -> Any?)
            }

            override fun h(signal: app.model.CallSignal) {
                val self = account?.selfId ?: return
                sendSignal(self, signal)
            }

            @Suppress("UNCHECKED_CAST")
            override fun send(offer: HandoffOffer?) {
                reduceState(app.flow.DispatchLambda(offer, 9, vm) as (SignedIn) -> Any?)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val manager = CallManager(e(), sendSignal as (Any?, Any?) -> Any?, events)
        manager.signalSink = events
        manager.fallbackSink = events
        manager.callerIdSupplier = { account?.selfId }
        manager.expiredOfferSink = ContentLambda2(vm, 2)
        // A video track came or went: videoTick moves on so the call screen binds the tracks again.
        manager.pendingTask = {
            reduceState { s -> s.call?.let { c -> withCall(s, CallSnapshot.copy(c, null, false, c.videoTick + 1, false, null, 0, false, null, 0xFEF)) } ?: s }
        }
        // A reaction from the peer: reactionTick moves on so the screen shows it again (for 2 s).
        manager.backupSink = { emoji: Any? ->
            reduceState { s -> s.call?.let { c -> withCall(s, CallSnapshot.copy(c, null, false, 0, false, emoji as String, c.reactionTick + 1, false, null, 0xE7F)) } ?: s }
        }
        callManager = manager
        return manager
    }

    /** [state] with its call replaced (the call slot is bit 30 of the first mask). */
    private fun withCall(state: SignedIn, call: CallSnapshot?): SignedIn = SignedIn.copy(
        state, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
        null, null, null, null, null, null, null, call, null, null, null, null, null, null, null, null, false, null,
        null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false,
        -1073741825, 33554431,
    )

    // --- h15: backup, web search, wallet phrase and voice recording ---
    /** The voice recording in progress (RecorderStopper stops it); a new one starts only while this is null. */
    @JvmField var recording: RecordingSession? = null

    /**
     * Merges a history export sealed with [password] into the vault (UploadBytesCoroutine, on IO):
     * the counts of messages and stories it added, or the failure.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("restoreBackup")
    suspend fun restoreBackup(bytes: ByteArray, password: CharArray): Result<app.model.ImportCounts> =
        withContext(Dispatchers.IO, UploadBytesCoroutine(this, bytes, password, null) as suspend CoroutineScope.() -> Result<app.model.ImportCounts>)

    /**
     * The vault sealed under [password] as a history export (ChatBackupExporter, on IO); null when
     * there is no vault or the export fails (a passphrase under 8 characters, a store error).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadBackupBytes(password: CharArray): ByteArray? = try {
        withContext(Dispatchers.IO, ChatBackupExporter(this, password, null) as suspend CoroutineScope.() -> ByteArray?)
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }

    /**
     * Page [page] (1 to 3) of the relay's web search for [query]; the relay's refusals (an empty
     * or too long query, a rate limit) come back as the failure, as does a signed-out state.
     */
    @JvmName("sendText")
    suspend fun sendText(query: String, page: Int): Result<app.messaging.Page> {
        val session = account ?: return Result.failure(IllegalStateException("You're signed out."))
        return withContext(Dispatchers.IO) { runCatching { session.directory.search(page, query) } }
    }

    /** Hides the wallet's recovery phrase again; everything else in the wallet stays. */
    fun hideWalletPhrase() {
        // Only wallet (bit 32 of the first mask) takes its argument; in it only phrase (bit 16).
        reduceState { state ->
            val wallet = state.wallet ?: return@reduceState state
            SignedIn.copy(
                state, null, WalletState.`copy$default`(wallet, false, null, null, null, null, false, null, null, 255 and 16.inv()),
                null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false,
                false, null, null, null, null, null, null, null, null, null, null, null, null, false,
                -1 and 32.inv(), 33554431,
            )
        }
    }

    // --- the wallet's balance and history (SendReport.kt) ---
    /** [state] with its wallet replaced (the wallet slot is bit 32 of the first mask). */
    fun withWallet(state: SignedIn, wallet: WalletState): SignedIn = SignedIn.copy(
        state, null, wallet, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null,
        null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false,
        -1 and 32.inv(), 33554431,
    )

    /**
     * The wallet's JSON-RPC endpoint: the "wallet-chain" setting when it is an https address (as
     * the balance card shows it), else WalletState's default.
     */
    fun loadRpcEndpoint(): String {
        val stored = e().getSharedPreferences("wallet-chain", 0).getString("endpoint", null)?.trim()
        return stored?.takeIf { it.isNotEmpty() && it.startsWith("https://") } ?: WalletState().endpoint
    }

    /** Refreshes the wallet's balance and history (the refreshWallet action; SendReport.kt). */
    fun refreshAttachments(): Job = viewModelScope.launch { walletRefresh() }

    // --- h16: sign up / sign in ---
    /** The relay address typed on the sign-in entry; the sign-up and the sign-in go there (see SignupTask.kt). */
    @JvmField var signupRelay: String? = null

    /** An account signed up but not yet confirmed: the entry asks for the code the relay mailed. */
    @JvmField val pendingSignup = MutableStateFlow<app.messaging.Account?>(null)

    /** Makes and stores this device's identity when there is none yet (the entry shows). */
    fun prepareDevice() {
        viewModelScope.launch { prepareDeviceTask() }
    }

    /** Confirms the pending sign-up with the mailed [code] and signs this device in. */
    fun confirmSignup(code: String) {
        viewModelScope.launch { confirmSignupTask(code) }
    }

    /** Signs an existing account in on this device at the relay in [signupRelay]. */
    fun signIn(handle: String, passphrase: String) {
        viewModelScope.launch { signInTask(handle, passphrase) }
    }

    // --- h17: chat screen ---
    /** Sends [text] in the open chat (sendChatText in ItemSyncer.kt), a reply to [replyTo] if given; the chat then shows it. */
    fun sendChatMessage(text: String, replyTo: app.model.Reference? = null) {
        viewModelScope.launch { sendChatText(text, ArrayList(), replyTo) }
    }

    /** Closes the open chat: the screen behind it stays (routeEvent with the same section). */
    fun closeChat() {
        currentState()?.let { routeEvent(it.screen) }
    }

    // --- h19: account settings ---
    /** The outcome of the last passphrase change for the settings to show; null while there is none. */
    @JvmField val passphraseStatus = MutableStateFlow<String?>(null)

    /** Sets the account's new passphrase on the relay (ChangePasswordCoroutine, on IO). */
    fun changePassphrase(passphrase: String) {
        val session = account ?: return
        passphraseStatus.value = null
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val outcome = withContext(Dispatchers.IO, ChangePasswordCoroutine(session, passphrase, null) as suspend CoroutineScope.() -> Any?)
            passphraseStatus.value = (outcome as Result<*>).fold({ "Passphrase changed." }, { describeError(it) })
        }
    }

    /**
     * Signs out (the "sign-out" row; [erase] for "sign-out-erase"): the sync loop stops and the
     * session is dropped, then the vault forgets the credential, so a restart no longer signs the
     * account in. The device's identity stays for the next sign-in. With [erase] every record this
     * device holds goes too (identity, contacts, messages); the entry makes a new identity. Then
     * the first screen shows again, with the failure if the vault could not be changed.
     */
    fun observeUpdates(erase: Boolean) {
        syncJob?.cancel()
        syncJob = null
        // Cleared before the IO step, so jobs started meanwhile hit their account check and return early.
        account = null
        blobStore = null
        accountKeySeed = null
        passphraseStatus.value = null
        uiState.value = SignedOutState(null, true)
        viewModelScope.launch {
            val outcome = withContext(Dispatchers.IO) {
                runCatching {
                    val store = vault ?: vaultRepository(e()).also { vault = it }
                    if (erase) store.deleteAll() else store.deleteRecord("credential")
                }
            }
            if (erase) session = null
            uiState.value = SignedOutState(outcome.exceptionOrNull()?.let { describeError(it) }, false)
        }
    }

    // --- h18: add a contact ---
    /**
     * Looks [handle] up in the relay's directory (LookupSuspend): the account found shows as
     * lookedUp, else lookupMiss says none was found; a failed lookup counts as none.
     */
    fun lookupContact(handle: String) {
        val session = account ?: return
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val outcome = withContext(Dispatchers.IO, LookupSuspend(session, handle, null) as suspend CoroutineScope.() -> Any?)
            // (app.chat.DispatchLambda kind 16, moved here) lookedUp, lookupMiss and busy take the arguments.
            val found = (outcome as Result<*>).getOrNull() as app.messaging.Me?
            val miss = if (found == null) getString(app.R.string.lookup_not_found, handle) else null
            reduceState { withLookup(it, (0x30000000).inv(), 33554303, null, found, miss) }
        }
    }

    /** Clears a shown lookup result or miss, so it never stays against other input. */
    fun clearLookup() {
        reduceState { if (it.lookedUp == null && it.lookupMiss == null) it else withLookup(it, (0x30000000).inv(), 33554431, null, null, null) }
    }

    /** SignedIn.copy for the contacts (bits 11, 12), the lookup (bits 28, 29) and busy (bit 7 of mask2). */
    private fun withLookup(state: SignedIn, mask: Int, mask2: Int, buddies: List<*>?, lookedUp: app.messaging.Me?, lookupMiss: String?): SignedIn =
        SignedIn.copy(
            state, null, null, null, null, null, buddies, buddies != null, null, null, null, null, false, null, null,
            null, null, null, null, null, null, null, null, lookedUp, lookupMiss, null, null, null, null, null, null,
            null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
            null, null, null, false,
            mask, mask2,
        )

    // --- h20: calls ---
    /**
     * Reset by every call placed (placeCallCoroutine); no reader of it is left in the tree, so
     * what set it and what it stood for are lost.
     */
    @JvmField var restored: Boolean = false

    /**
     * Calls [peerId] ([video] for a video call) through the call manager (placeCallCoroutine):
     * the state shows the call dialling, then StartCallAction sends the offer.
     */
    fun placeCall(peerId: Long, video: Boolean) {
        viewModelScope.launch { placeCallCoroutine(peerId, this@MessengerViewModel, video) }
    }

    /** Answers the ringing call with the account's TURN servers (acceptCall, on IO). */
    fun answerCall() {
        val manager = callManager ?: return
        dropCallNotification()
        viewModelScope.launch(Dispatchers.IO) { manager.acceptCall(account?.getTurnCredentials()) }
    }

    /**
     * Ends the call ([reason] "declined" for a ringing one, as the notification's decline sends,
     * null for a hang-up); the peer is told, and the state goes back to no call.
     */
    fun endCall(reason: String?) {
        dropCallNotification()
        callManager?.endCall(reason, true)
    }

    /** The parked offer and the incoming-call notification (id 3) go once the call is taken up in the app. */
    private fun dropCallNotification() {
        ringingCall = null
        runCatching { androidx.core.app.NotificationManagerCompat.from(e()).cancel(null, 3) }
    }

    // --- files vault ---
    /**
     * Shows the files section: its state starts from whether a files identity is stored
     * (SuspendHasValueLambda) and whether the vault is open already.
     */
    @Suppress("UNCHECKED_CAST")
    fun openFiles() {
        val session = account ?: return
        if (currentState()?.files != null) return
        viewModelScope.launch {
            val body = SuspendHasValueLambda(session.store, null) as suspend CoroutineScope.() -> Any?
            val hasIdentity = withContext(Dispatchers.IO, body) as Boolean
            val files = FilesState.copy(FilesState(0, hasIdentity), false, blobStore != null, null, null, null, false,
                null, null, null, null, 1021)
            reduceState { with(it, -65, files = files) }
        }
    }

    /** Makes the files identity under [passphrase] and opens the vault with it (KeyPairCoroutine). */
    fun createFiles(passphrase: String) {
        val session = account ?: return
        val state = currentState() ?: return
        runFilesJob(KeyPairCoroutine(session.store, state, this, null, passphrase))
    }

    /** Opens the stored files identity with [passphrase] and the vault with it (ApplySiteContinuation). */
    fun unlockFiles(passphrase: String) {
        val session = account ?: return
        val state = currentState() ?: return
        runFilesJob(ApplySiteContinuation(session.store, state, this, null, passphrase))
    }

    /**
     * Runs a files job off the main thread; its failure is the files section's problem (a wrong
     * passphrase says so), the last problem goes when it starts.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runFilesJob(body: Any) {
        applyUpdate { FilesState.copy(it as FilesState, false, false, null, null, null, false, null, null, null, null, 767) }
        viewModelScope.launch {
            val outcome = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> Any?)
            val error = (outcome as? Result<*> ?: Result.success(outcome)).exceptionOrNull() ?: return@launch
            val problem = if (error is javax.crypto.AEADBadTagException) getString(app.R.string.files_wrong_passphrase)
            else describeError(error)
            // Only problem (bit 8) takes the argument.
            applyUpdate { FilesState.copy(it as FilesState, false, false, null, null, null, false, null, null, problem, null, 767) }
        }
    }

    /** The folder the files section shows: its last crumb, null at the top of the vault. */
    fun currentFolder(): java.util.UUID? = (currentState()?.files?.breadcrumb?.lastOrNull() as Crumb?)?.id

    /** [files] without its problem and notice (bits 8 and 9), as a files job starts. */
    fun clearFilesMessage(files: FilesState): FilesState =
        FilesState.copy(files, false, false, null, null, null, false, null, null, null, null, 255)

    /**
     * A files job's outcome: a failure is the section's problem ([problem], else the failure's
     * own message); a success reloads the entries (syncDevices).
     */
    fun handleResult(result: Result<*>, problem: String?) {
        val error = result.exceptionOrNull()
        if (error == null) {
            syncDevices()
            return
        }
        val text = problem ?: describeError(error)
        applyUpdate { FilesState.copy(it as FilesState, false, false, null, null, null, false, null, null, text, null, 767) }
    }

    /** Reloads the entries of the folder shown from the open vault; a failure is the section's problem. */
    fun syncDevices() {
        val store = blobStore ?: return
        val folder = currentFolder()
        viewModelScope.launch {
            withContext(Dispatchers.IO) { runCatching { store.listChildren(folder) } }.fold(
                // Only entries (bit 2) takes the argument.
                { entries -> applyUpdate { FilesState.copy(it as FilesState, false, false, entries, null, null, false, null, null, null, null, 1019) } },
                { error -> handleResult(Result.failure<Any>(error), null) },
            )
        }
    }

    /** Selects the file [id] in the files section, or lets it go when it was selected. */
    fun toggleFileSelected(id: java.util.UUID) {
        applyUpdate {
            val files = it as FilesState
            val selected = if (id in files.selected) files.selected - id else files.selected + id
            // Only selecting and selected (bits 5 and 6) take the arguments.
            FilesState.copy(files, false, false, null, null, null, selected.isNotEmpty(), selected, null, null, null, 927)
        }
    }

    // --- h22: stories ---
    /** The stories' reload while the home shows (watchStories). */
    private var storiesJob: Job? = null

    /**
     * Reloads the stories into the state (app.flow.DispatchLambda kind 10); an open story stays
     * open as its reloaded copy (the one with its id), so an edited caption shows.
     */
    @Suppress("UNCHECKED_CAST")
    fun refreshStories() {
        reduceState { state ->
            val open = state.openStory?.let { story -> account?.getSortedEntries()?.find { it.id == story.id } ?: story }
            (app.flow.DispatchLambda(this, 10, open) as (SignedIn) -> Any?)(state)
        }
    }

    /** Reloads the stories now and then every SYNC_WAIT_SECONDS, so those the sync loop stored show up. */
    fun watchStories() {
        if (storiesJob?.isActive == true) return
        storiesJob = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // A failed reload (a store error) is tried again on the next round.
                runCatching { refreshStories() }
                delay(SYNC_WAIT_SECONDS * 1000L)
            }
        }
    }

    /**
     * Posts [text] as a story to the contacts the story audience admits (collectIdsTask, which
     * runs StoriesLifetimeCoroutine); then the stories reload, with a note when it missed some.
     */
    fun postStory(text: String) {
        viewModelScope.launch { collectIdsTask(text) }
    }

    /** Applies the state change [effect] makes (a ChatUiEffect) to the signed-in state. */
    fun dispatch(effect: () -> ChatUiEffect) {
        reduceState(effect())
    }

    /**
     * Opens [story]: it is marked seen in the store, then shows next to the reloaded stories
     * (app.chat.GenericActionTask kind 23, moved here).
     */
    @Suppress("UNCHECKED_CAST")
    fun openStory(story: app.model.Story) {
        val session = account
        // With no session the stored stories stay untouched, but the state reduction below
        // still runs.
        if (session != null) {
            val storyId = story.id
            // One timestamp is taken before the rebuild and saved with the whole list.
            val now = app.messaging.BridgeDnsResolver.currentTimeSeconds()
            val store = session.store
            // Rebuilds the list in stored order, swapping only stories whose id matches
            // for a copy. If nothing matches, the same stories are saved back.
            val list = ArrayList<app.model.Story>()
            for (item in store.loadStories()) {
                list.add(if (item.id == storyId) app.model.Story.copyStory(item, null, true, null, 8127) else item)
            }
            store.saveStories(list, now)
        }
        reduceState(app.flow.DispatchLambda(this, 10, story) as (SignedIn) -> Any?)
    }

    /** Sends [emoji] as this account's reaction to [story] (an empty one takes it back); the stories then reload. */
    fun reactToStory(story: app.model.Story, emoji: String) {
        val session = account ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) { runCatching { session.reactToStory(emoji, story) } }
                .onSuccess { refreshStories() }
                .onFailure { setStatusText(describeError(it)) }
        }
    }

    /** This account's reaction to [story], "" for none. */
    fun myStoryReaction(story: app.model.Story): String {
        val session = account ?: return ""
        return session.storyReactions[story.key]?.get(session.selfId) ?: ""
    }

    /**
     * Mutes the stories of the author [authorId] when [muted] (AddToSetCoroutine keeps the mutes;
     * StoryAction's only call passes true); the open story closes and the stories reload (the
     * session leaves muted authors' stories out).
     */
    fun markStory(authorId: Long, muted: Boolean) {
        val session = account ?: return
        if (muted) AddToSetCoroutine(session, authorId, null).invokeSuspend(Unit)
        closeStory()
    }

    /** Closes the open story (kind 10 with no story); the stories reload. */
    @Suppress("UNCHECKED_CAST")
    fun closeStory() {
        reduceState(app.flow.DispatchLambda(this, 10, null) as (SignedIn) -> Any?)
    }

    // --- h21: groups ---
    /** Makes a group named [name] with [members] (ActionTask2's CreateGroupJob): the tree's ListSaver. */
    fun createGroup(name: String, members: List<Long>) {
        viewModelScope.launch { ListSaver(this@MessengerViewModel, name, members).save() }
    }

    /** Renames the group [groupId] to [name] for all its members (RenameList, ActionTask2's RenameChatJob). */
    fun renameGroup(groupId: String, name: String) {
        val session = account ?: return
        runInBackground(RenameList(session, null, groupId, name)) { groups ->
            reduceState { with(it, -393217, groups = groups as List<*>, groupsLoaded = true) }
        }
    }

    /**
     * Opens the chat of [group] under its thread [threadId] and marks the thread read
     * (app.chat.DispatchLambda kind 12, moved here). Messages, pinned message and the group's
     * polls are read from the session when the update runs.
     */
    fun openGroupChat(threadId: String, group: app.messaging.Group) {
        val session = account ?: return
        reduceState { s ->
            val messages = session.getThreadMessages(threadId)
            val storedMid = session.getStoredMid(threadId)
            // The group's polls from the account's poll store (DataSupplier kind 0 loads it).
            val store = app.messaging.DataSupplier(session.messageSender, 0).invoke() as app.model.PollStore
            val polls = store.polls.values.filterTo(ArrayList<Any?>()) { (it as app.model.Poll).groupId == group.id }
            val chat = Chat(threadId, group.name, messages, null, group, null, storedMid, polls, null, null, false, 0, 0L, null, false,
                65320)
            SignedIn.copy(s, null, null, null, null, null, null, false, null, null, null, null, false, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, s.unread - threadId, chat, false, null, null, false, false, null, null, null,
                null, null, null, null, null, null, null, null, null, false, -1, 33554335)
        }
    }

    // --- h23: games ---
    /**
     * Starts a game of [type] with the peer of the one-to-one [chat] (FlaggedResultTask;
     * CreateGameCoroutine sends the invite); the chat is read again when it has been filed, so
     * the game shows in it.
     */
    fun startGame(chat: Chat, type: tictactoe.GameType, goFirst: Boolean) {
        val session = account ?: return
        // The tree sets ChatSession.onGameSent nowhere (it is lateinit and sendGameInvite calls it):
        // here it reads the chat with that peer again once the invite is filed, on the main thread.
        session.onGameSent = { peerId, _, _ ->
            viewModelScope.launch { postUpdate(this@MessengerViewModel, session, app.model.WireCodec2.userKey(peerId), null) }
        }
        runInBackground(CreateGameCoroutine(chat, session, type, goFirst, null))
    }

    /** Plays [move] in the game [gameId] of the open chat (ValidateMoveJob sends and reports it). */
    fun playMove(gameId: String, move: String) {
        val chat = currentState()?.openChat ?: return
        viewModelScope.launch { ValidateMoveJob(this@MessengerViewModel, chat, gameId, move).run() }
    }

    /**
     * Sends [ending] (resign, a draw offer or answer, decline, cancel) of the game [gameId] in
     * [chat] to [peerId] (ChatSession.endGame, which refuses an ending the game does not allow);
     * false when it was refused or did not get through. Blocks: ReachCheckCoroutine calls it off
     * the main thread.
     */
    fun confirmDelivery(session: ChatSession, chat: Chat, gameId: String, ending: String, peerId: Long): Boolean =
        runCatching { session.endGame(peerId, chat.threadId, gameId, ending) }.getOrDefault(false)

    // --- nav: the root screen's knot (the handoff banner, the group chat's header) ---
    /** Takes the call another own device offers to hand over (HandoffAction 1) on this device: CreateOfferJob. */
    fun takeHandoff() {
        viewModelScope.launch { CreateOfferJob(this@MessengerViewModel).run() }
    }

    /** Lets another own device's handoff offer go (HandoffAction 2): the call manager clears it. */
    fun dismissHandoff() {
        callManager?.clearHandoff()
    }

    /**
     * Leaves [group] (GroupAction 0): its chat closes, DeleteThreadCoroutine leaves it
     * (ChatSession.leaveGroup), drops its thread and answers the group list read again.
     */
    fun leaveGroup(group: app.messaging.Group) {
        val session = account ?: return
        closeChat()
        runInBackground(DeleteThreadCoroutine(session, group.id, null)) { groups ->
            reduceState { with(it, -393217, groups = groups as List<*>, groupsLoaded = true) }
        }
    }

    // --- handlers: parental controls, edit a message, export a chat ---
    /**
     * The label of the registered device [deviceId] (NameUpdater, StringUpdater): its registration
     * time as the relay lists the account's devices; null when it is not listed. Blocks (IO).
     */
    fun resolveLabel(session: ChatSession, deviceId: String): String? =
        session.listMyDevices().firstOrNull { it.deviceId == deviceId }?.createdAt

    companion object {
        /**
         * Opens the files vault of [handle] with the files identity's [privateKey] as its key (a
         * folder of its own under the app's files), then the files section shows it open with
         * its top-level entries.
         */
        @JvmStatic fun openBlobStore(viewModel: MessengerViewModel, handle: String?, privateKey: ByteArray) {
            val dir = java.io.File(viewModel.e().filesDir, "files-vault/" + handle)
            dir.mkdirs()
            val store = VaultStore(dir, privateKey, app.files.BookmarkAccess(viewModel.e()))
            viewModel.blobStore = store
            val entries = store.listChildren(null)
            // hasIdentity, unlocked and entries (bits 0-2) take the arguments.
            viewModel.applyUpdate { FilesState.copy(it as FilesState, true, true, entries, null, null, false, null, null, null, null, 1016) }
        }

        /** Opens the vault with the secret of the unlocked files identity (ApplySiteContinuation). */
        @JvmStatic fun applyFilesIdentity(viewModel: MessengerViewModel, handle: String?, secret: ByteArray) =
            openBlobStore(viewModel, handle, secret)

        private const val SYNC_WAIT_SECONDS = 30

        /**
         * The BIP-39 English word list (2048 words, in order) that the wallet's mnemonics are made
         * of (Mnemonic.toWords, WireCodec2.mnemonicToEntropy/mnemonicToSeed); it ships as a
         * resource of a registry package.
         */
        @JvmStatic fun loadWordList(viewModel: MessengerViewModel): java.util.ArrayList<String> {
            val stream = MessengerViewModel::class.java.getResourceAsStream("/en-mnemonic-word-list.txt")
                ?: throw IllegalStateException("no word list")
            return stream.bufferedReader().useLines { lines -> lines.map { it.trim() }.filter { it.isNotEmpty() }.toCollection(java.util.ArrayList()) }
        }

        /** An empty list the screens start from. */
        // --- h15: backup file, link preview and delivery note ---
        /**
         * Opens a history export: the envelope, then the records sealed under [password], turned back
         * into the local layout that EncryptedStore.mergeBackup reads. A file that is no export, and
         * a wrong passphrase, fail with HistoryImportException's messages for the user.
         */
        @JvmStatic fun parseBackup(viewModel: MessengerViewModel, bytes: ByteArray, password: CharArray): org.json.JSONObject {
            val file = try {
                app.model.WireCodec2.parseBackupFile(bytes)
            } catch (e: app.model.KeyLengthException) {
                throw app.model.HistoryImportException(1)
            }
            val plain = try {
                app.model.WireCodec2.decryptBackup(file, String(password))
            } catch (e: javax.crypto.AEADBadTagException) {
                throw app.model.HistoryImportException(2)
            } catch (e: IllegalArgumentException) {
                // Not a v1 envelope, too few iterations, or Base64 that does not decode.
                throw app.model.HistoryImportException(1)
            }
            val export = runCatching { org.json.JSONObject(String(plain, Charsets.UTF_8)) }
                .getOrElse { throw app.model.HistoryImportException(1) }
            return backupToSnapshot(export, viewModel.account?.selfId ?: 0L)
        }

        /**
         * A preview of the first web link in [text], from the page's meta tags (og:title, else its
         * title element; og:description, else the meta description). Null when link previews are
         * switched off, the text holds no link, or the page can't be read or gives neither. Blocks
         * on the network: call it off the main thread.
         */
        @JvmStatic fun fetchLinkPreview(viewModel: MessengerViewModel, text: String): app.model.LinkPreview? {
            // Link previews default to on when the preference was never stored.
            if (!MediaSettingsStore(viewModel.e()).prefs.getBoolean("link_previews", true)) return null
            val url = app.messaging.HtmlMetaTags.URL_PATTERN.find(text, 0)?.value ?: return null
            return runCatching {
                val request = okhttp3.Request.Builder().url(url).build()
                app.messaging.HtmlMetaTags.HTTP_CLIENT.newCall(request).execute().use { response ->
                    val page = if (response.isSuccessful) response.body?.string() else null
                    if (page == null) return null
                    val title = app.messaging.HtmlMetaTags.metaProperty(page, "og:title")
                        ?: Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE).find(page)?.groupValues?.get(1)
                            ?.let { app.messaging.HtmlMetaTags.decodeEntities(it) }
                    val desc = app.messaging.HtmlMetaTags.metaProperty(page, "og:description")
                        ?: app.messaging.HtmlMetaTags.metaDescription(page)
                    if (title.isNullOrEmpty() && desc.isNullOrEmpty()) null
                    else app.model.LinkPreview(url, title?.ifEmpty { null }, desc?.ifEmpty { null })
                }
            }.getOrNull()
        }

        /**
         * The note for a send that missed some devices or members, each with the reason it failed;
         * null when nothing was missed.
         */
        @JvmStatic fun summarizeMembers(viewModel: MessengerViewModel, sent: app.messaging.Sent): String? {
            val failed = sent.failed as Map<*, *>
            if (failed.isEmpty()) return null
            return "Not delivered to ${failed.size}: " + failed.entries.joinToString { "${it.key} (${it.value})" }
        }

        // --- h23: games ---
        /**
         * After a game action in [threadId]: the open chat, when it is that one-to-one thread, is
         * read again from [account] (StateUpdater's "open a thread"); a non-null [errorMessage] is shown.
         */
        @JvmStatic fun postUpdate(viewModel: MessengerViewModel, account: ChatSession, threadId: String, errorMessage: String?) {
            val chat = viewModel.currentState()?.openChat
            val peerId = chat?.peerId
            if (chat != null && peerId != null && chat.threadId == threadId) {
                viewModel.reduceState(StateUpdater(account, threadId, peerId, chat.title))
            }
            if (errorMessage != null) viewModel.setStatusText(errorMessage)
        }

        @JvmField val EmptyList: List<Any?> = emptyList()

        /** The thread a chat's drafts and markers are kept under. */
        @JvmStatic fun threadIdOf(chat: Chat): String = chat.threadId

        // --- account: mailboxes on other relays, the profile's name ---
        /**
         * The account's homes as [session] holds them: its vault, its identity, the own relay (the
         * state's relay) and its client; null while no account is signed in.
         */
        @JvmStatic fun makeContext(viewModel: MessengerViewModel, session: ChatSession): app.messaging.RelayHomes? {
            val relay = viewModel.currentState()?.relay ?: return null
            return app.messaging.RelayHomes(session.store, session.identity, relay, session.api)
        }

        /** The name a profile shows for the signed-in account: its handle. */
        @JvmStatic fun profileName(viewModel: MessengerViewModel): String? = viewModel.currentState()?.handle
    }

    // --- wallet: create it, its phrase, its addresses ---
    /** Creates the wallet (DataSyncer): a new seed kept in the vault, its phrase shown. */
    fun createWallet(): Job = viewModelScope.launch(block = DataSyncer(this, null))

    /** Shows the wallet's recovery phrase, read back from the vault (LoadTextTask). */
    fun revealWalletPhrase(): Job = viewModelScope.launch(block = LoadTextTask(this, null))

    /** Hands out the next receive address (ReplyPostJob) and refreshes its balance. */
    fun nextReceiveAddress(): Job = viewModelScope.launch(block = ReplyPostJob(this, null))

    /** Shows the wallet, with the stored one's address (WalletSyncCoroutine.kt). */
    fun openWallet(): Job = viewModelScope.launch { walletSyncCoroutine() }

    /** Applies [update] to the wallet, a new one when there is none yet. */
    fun reduceVaultState(update: (WalletState) -> Any?) {
        reduceState { state -> walletCopy(state) { update(it) as WalletState } }
    }
    // --- menu: the open chat's overflow menu ---
    /** The text typed in the open chat's field (ChatContent), which the menu's send-later rows send. */
    @JvmField val chatDraft = androidx.compose.runtime.mutableStateOf("")
    // --- devices: the delivery key and the key log (the settings' key section) ---
    /**
     * Replaces the own delivery key with a fresh one and registers it with the relay
     * (RotateDeliveryKeyCoroutine, on IO; ContentLambda2 0 names this member); a failure is the
     * screen's message.
     */
    @Suppress("UNCHECKED_CAST")
    fun rotateDeliveryKey(): Job = viewModelScope.launch {
        val session = account ?: return@launch
        val outcome = withContext(Dispatchers.IO, RotateDeliveryKeyCoroutine(session, null) as suspend CoroutineScope.() -> Any?) as Result<*>
        outcome.exceptionOrNull()?.let { setStatusText(describeError(it)) }
    }

    /**
     * The "require-key-log" switch (ComposableBlock 0): with it on, a device whose keys the relay's
     * key log can't vouch for is refused (TrustLogVerifier.strictMode); the state shows it.
     */
    fun setRequireKeyLog(enabled: Boolean) {
        account?.messageSender?.trustLog?.strictMode = enabled
        // Only requireKeyLog (bit 10 of the second mask) takes the argument.
        reduceState {
            SignedIn.copy(
                it, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null,
                false, null, null, enabled, false, null, null, null, null, null, null, null, null, null, null, null, null,
                false,
                -1, 33554431 and 1024.inv(),
            )
        }
    }
    // --- account: the account key seed ---
    /**
     * The account key (WireCodec.deriveAccountKey), derived at sign-in or from the passphrase the
     * mailboxes' form takes; it signs the account's address and its list of homes.
     */
    @JvmField var accountKeySeed: ByteArray? = null

    // --- stories: a photo or video story to a group (recordUploadCoroutine) ---
    /**
     * Posts the picture [data] ([key] its type, [width] x [height]) with [caption] as a story to
     * the members of the group [groupId] (StoryLifetimeCoroutine: the session's postPicture on its
     * lifetime setting); the stories then reload with the notice, or the failure is the screen's
     * message. A picture carries no length, so [ratio] is not sent.
     */
    suspend fun refreshAndReport(
        account: ChatSession, data: ByteArray, key: String, width: Int, height: Int, caption: String?,
        @Suppress("UNUSED_PARAMETER") ratio: Double, groupId: String,
    ) {
        dispatch { ChatUiEffect.Sending }
        val members = account.loadGroupMembers(groupId).orEmpty().toList()
        (withContext(Dispatchers.IO) {
            StoryLifetimeCoroutine(account, data, key, width, height, caption, groupId, members, this@MessengerViewModel, null).invokeSuspend(Unit)
        } as Result<*>)
            .onSuccess { dispatch { ChatUiEffect.StoryPublished(account, this) } }
            .onFailure { dispatch { ChatUiEffect.CopyMessage(it, this) } }
    }

    // --- the chats' star and archive flags ---

    /**
     * Reads every thread's star and archive flags from the store into the state (after
     * RefreshFlagCoroutine's flip); without an account nothing changes.
     */
    fun refreshConvFlags() {
        val flags = account?.loadConversationSettings() ?: return
        // Only convFlags (bit 16 of the second mask) takes the argument.
        reduceState {
            SignedIn.copy(
                it, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null,
                false, null, null, false, false, null, null, null, null, flags, null, null, null, null, null, null, null,
                false,
                -1, 33554431 and 65536.inv(),
            )
        }
    }

    // --- settings: the session refresh (SessionCloser) ---
    /** Refreshes the account's session for the signed-in handle and fnid (SessionCloser, unforced); PendingSyncCoroutine runs it. */
    @Suppress("UNCHECKED_CAST")
    fun refreshSession(): Job = viewModelScope.launch(block = SessionCloser(this, false, null) as suspend CoroutineScope.() -> Unit)

    // --- shared: the call key review (ActionButton.CallKeyReviewScreen, RootClickHandler 18-20) ---
    /**
     * Accepts the reviewed contact's changed identity keys (RootClickHandler 19): they are pinned
     * anew, unverified, on IO (AccountSession.acceptKeys), then the review shows them accepted
     * (app.messaging.DispatchLambda 14); a failure is the screen's message.
     */
    @Suppress("UNCHECKED_CAST")
    fun acceptCallKeys(): Job = viewModelScope.launch {
        val review = currentState()?.callKeyReview ?: return@launch
        val session = account ?: return@launch
        val outcome = withContext(Dispatchers.IO) { runCatching { session.messageSender.acceptKeys(review.peerId) } }
        outcome.exceptionOrNull()?.let { setStatusText(describeError(it)); return@launch }
        reduceState(app.messaging.DispatchLambda(14, review) as (SignedIn) -> Any?)
    }

    /** Closes the call key review (RootClickHandler 18 and 20; bit 31 of the mask, callKeyReview, takes null). */
    fun dismissCallKeyReview() {
        reduceState { with(it, Int.MAX_VALUE) }
    }

    // --- media: files sent to and saved from the open chat ---
    /**
     * Sends the picked [file] to the open chat (its File, ChatMediaPanels.kt) as a "file"
     * attachment under its name (sendFileTo, ChatMedia.kt), the chat then showing it; what the
     * sealer refuses (over 10 MB, FileTooLargeException) or the relay fails shows as the chat's
     * message, as a photo's failure does (FailureAction 5).
     */
    fun sendPickedFile(file: PendingFile) {
        val session = account ?: return
        val chat = currentState()?.openChat ?: return
        viewModelScope.launch {
            reduceState(ActionBuilder(9))
            withContext(Dispatchers.IO) { runCatching { sendFileTo(session, chat, file) } }
                .onSuccess { reduceState(ConversationStateUpdater(session, chat, this@MessengerViewModel, it, chat.peerId)) }
                .onFailure { reduceState(FailureAction(this@MessengerViewModel, it, 5)) }
        }
    }

    /**
     * Keeps a line's attachment [blob] in the files vault (SaveFileAction: fetched, checked and
     * stored under its name at the vault's top); the chat's message says where it went, or why
     * not. The vault must be open.
     */
    fun saveAttachment(blob: app.model.BlobRef) {
        val session = account ?: return
        val vault = blobStore ?: return setStatusText(getString(app.R.string.error_files_locked))
        viewModelScope.launch {
            onIo(SaveFileAction(session, blob, this@MessengerViewModel, vault, null))
                .onSuccess {
                    setStatusText(getString(app.R.string.attachment_saved, it))
                    // The files section lists it from now on.
                    syncDevices()
                }
                .onFailure { setStatusText(describeError(it)) }
        }
    }

    /**
     * Sends [sticker] to the open chat, to its group or peer (the tree's ResolveLocation), the chat
     * then showing it; a failure shows as the chat's message (FailureAction 5).
     */
    fun sendSticker(sticker: Sticker) {
        val session = account ?: return
        val chat = currentState()?.openChat ?: return
        viewModelScope.launch {
            onIo(ResolveLocation(chat, session, null, sticker.pack, sticker.id))
                .onSuccess { reduceState(ConversationStateUpdater(session, chat, this@MessengerViewModel, it as app.messaging.Sent, chat.peerId)) }
                .onFailure { reduceState(FailureAction(this@MessengerViewModel, it, 5)) }
        }
    }

    /**
     * Stops the voice recording and sends the take to the open chat's peer, the chat then showing
     * it: the tree's ReconnectCoroutine (ScanViewModelActionRef 3).
     */
    fun sendRecording() {
        viewModelScope.launch(block = ReconnectCoroutine(this, null))
    }

    // --- the voice recording's watcher (LoadSessionCoroutine.kt) ---

    /** The job showing the running recording's length in the open chat (watchSettings); cancelled when it stops. */
    @JvmField var recordingWatch: kotlinx.coroutines.Job? = null

    // --- bridge: the bridge offers contacts sent, as the bridges' section lists them ---

    /** The held bridge offers (ChatSession.bridgeOffers), newest first, each named by its sender's contact name. */
    @JvmField val bridgeOffers = MutableStateFlow<List<BridgeOfferView>>(emptyList())

    /** Reads the held bridge offers into [bridgeOffers]; it reads the vault, so callers run it on IO. */
    fun loadBridgeOffers() {
        val session = account ?: return
        val buddies = currentState()?.buddies.orEmpty().filterIsInstance<app.messaging.Buddy>()
        bridgeOffers.value = session.bridgeOffers().map { offer ->
            val name = buddies.firstOrNull { it.userId == offer.fromUser }?.displayName ?: offer.fromUser.toString()
            BridgeOfferView(offer.fromUser, offer.at, name, offer.line)
        }
    }

    // --- settings: ViewModelAction's kinds 6 and 7 ---
    /**
     * The privacy notice answered ([accepted] or not, ViewModelAction 6 and 7): the answer is kept
     * with the other "privacy." preferences (nothing in the tree asks for it).
     */
    fun acknowledgePrivacy(accepted: Boolean) {
        MediaSettingsStore(e()).prefs.edit().putBoolean("privacy.noticeAccepted", accepted).apply()
    }
}
