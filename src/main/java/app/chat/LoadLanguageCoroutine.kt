package app.chat

import app.messaging.AccountsMode
import app.messaging.RelayDirectory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

/** The first tap on "delete-account" (ActionLambda 5): finds the accounts service that deletes it. */
class LoadLanguageCoroutine(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadLanguageCoroutine(viewModel)
}

private suspend fun loadLanguageCoroutine(viewModel: MessengerViewModel) {
    val session = viewModel.account ?: return
    viewModel.reduceState(ClearEvent(17))
    val url = withContext(Dispatchers.IO) { fetchCurrentStateTask(session) }
    // withTimeoutOrNull returns null after 15 seconds, so a slow fetch reaches
    // the null branch.
    val descriptor = url?.let { withTimeoutOrNull(15_000) { fetchUrlCoroutine(it) } }
    if (descriptor == null) {
        viewModel.reduceState(ClearMessageAction(viewModel, 10))
        return
    }
    // Only SHARED accounts with an accountsUrl yield a value. A default relay for the lowercased
    // audience overrides that url.
    @Suppress("UNCHECKED_CAST")
    val sFile = if (descriptor.accounts == AccountsMode.SHARED) descriptor.accountsUrl?.let { (RelayDirectory.defaultRelays as Map<String, String>)[descriptor.audience.lowercase()] ?: it } else null
    viewModel.reduceState(AccountsUrlAction(sFile, 8))
}

/** The relay the session talks to, as the address its descriptor is fetched from. */
private fun fetchCurrentStateTask(session: ChatSession): String? = session.api.baseUrl.toString()

/** [state] with the deletion (line bit 4), busy and error (bits 7 and 8 of the second mask) set. */
internal fun deletionCopy(state: SignedIn, line: Int, deletion: DeletionPrompt?, busy: Boolean, error: String?): SignedIn = SignedIn.copy(
    state, deletion, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null,
    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, busy, error,
    null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, line, 33554047,
)

/**
 * A lost R8 lambda group: the deletion's accounts service found (kind 8): the deletion is asked
 * there, not yet done (with none found, none is asked).
 */
class AccountsUrlAction(private val accountsUrl: String?, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        8 -> deletionCopy(state, -17, accountsUrl?.let { DeletionPrompt(it, false) }, false, null)
        else -> throw IllegalArgumentException("AccountsUrlAction kind $kind")
    }
}
