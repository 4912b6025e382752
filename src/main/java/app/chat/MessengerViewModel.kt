package app.chat

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.files.VaultStore
import app.model.EncryptedStore
import app.model.PreKeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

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

    /** The relay's host name, published by the load. */
    @JvmField val relayUrlState = MutableStateFlow("")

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

    /** Starts the attached session's sync loop, a pass every SYNC_WAIT_SECONDS; a change reloads the contacts. */
    fun connectToSession() {
        val session = account ?: return
        syncJob?.cancel()
        syncJob = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // A failed pass (no network, relay down) is tried again on the next round.
                if (runCatching { session.runIdleCycle(SYNC_WAIT_SECONDS) }.getOrDefault(emptySet()).isNotEmpty()) {
                    refreshRoster()
                }
                delay(SYNC_WAIT_SECONDS * 1000L)
            }
        }
    }

    /** Catches up with the relay (back in the foreground). */
    fun refresh() {
        val session = account ?: return
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { session.syncAll(0) }
            refreshRoster()
        }
    }

    /** Reloads the contacts from the session into the state. */
    fun refreshRoster() {
        val session = account ?: return
        val buddies = session.loadBuddies()
        reduceState { with(it, -6145, buddies = buddies, buddiesLoaded = true) }
    }

    /** Shows text to the user as the screen's message. */
    fun setStatusText(text: String) {
        val state = uiState.value
        if (state is SignedOutState) uiState.value = SignedOutState(text, state.busy)
        else reduceState { with(it, -1, mask2 = 33554431 and (1 shl 8).inv(), error = text) }
    }

    /** The load of the vault and the stored session (see LoadSiteContinuation). */
    @Suppress("UNCHECKED_CAST")
    internal fun loadSiteContinuation(): Pair<PreKeyStore?, SignedIn?> =
        (LoadSiteContinuation(this, null).invokeSuspend(Unit) as Result<*>).getOrThrow() as Pair<PreKeyStore?, SignedIn?>

    /** SignedIn.copy with the few fields the view model itself sets; the masks keep the rest. */
    private fun with(
        state: SignedIn, mask: Int, mask2: Int = 33554431, files: FilesState? = null,
        buddies: List<*>? = null, buddiesLoaded: Boolean = false, error: String? = null,
    ): SignedIn = SignedIn.copy(
        state, null, null, files, null, null, buddies, buddiesLoaded, null, null, null, null, false, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        false, error, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null,
        false,
        mask, mask2,
    )

    companion object {
        private const val SYNC_WAIT_SECONDS = 30

        /** An empty list the screens start from. */
        @JvmField val EmptyList: List<Any?> = emptyList()
    }
}
