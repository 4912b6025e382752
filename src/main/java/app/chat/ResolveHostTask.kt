package app.chat

import app.messaging.AccountClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The second tap on "delete-account" (ActionLambda 5), with the passphrase typed: the accounts
 * service the deletion was asked at checks the passphrase (a sign-in there), then the relay deletes
 * the account (DeleteAccountSuspend) and the row says it is deleted. A wrong passphrase or a failed
 * deletion shows its message and leaves the deletion asked.
 */
class ResolveHostTask(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val passphrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val state = viewModel.currentState() ?: return
        val deletion = state.deletion ?: return
        viewModel.reduceState { deletionCopy(it, -1, null, true, null) }
        val outcome = withContext(Dispatchers.IO) {
            runCatching {
                AccountClient(deletion.accountService).signIn(state.handle, passphrase)
                @Suppress("UNCHECKED_CAST")
                val deleted = (DeleteAccountSuspend(session, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Result<*>
                deleted.getOrThrow()
            }
        }
        outcome.fold(
            { viewModel.reduceState { deletionCopy(it, -17, DeletionPrompt(deletion.accountService, true), false, null) } },
            { error -> viewModel.reduceState { deletionCopy(it, -1, null, false, viewModel.describeError(error)) } },
        )
    }
}
