/*
 * Opens the files identity with a typed passphrase. It needs the account's store and the current
 * state, and returns with no effect if either is missing. ShowProgress is reduced first.
 * applySiteContinuation then runs on IO inside runCatching. Success hides the progress and calls
 * syncDevices; failure reduces CopyMessage with the error.
 */
package app.chat

import app.model.EncryptedStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** ScreenActions 7: opens the files identity with the typed passphrase ([syncTargetTask]). */
class SyncTargetTask(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val passphrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.syncTargetTask(passphrase)
}

internal suspend fun MessengerViewModel.syncTargetTask(passphrase: String) {
    // A null account and a null store both return before any progress is shown.
    val keyStore = account?.store ?: return
    val session = currentState() ?: return
    // Progress is shown before the IO work so that it covers the whole call.
    reduceState(ChatUiEffect.ShowProgress(this@syncTargetTask))
    withContext(Dispatchers.IO) {
        // applySiteContinuation switches to IO again and unwraps its Result with getOrThrow, so a
        // failed Result reaches onFailure as an exception.
        runCatching { applySiteContinuation(keyStore, session, this@syncTargetTask, passphrase) }
    }.fold(
        onSuccess = {
            reduceState(ChatUiEffect.HideProgress)
            syncDevices()
        },
        onFailure = { throwable ->
            reduceState(ChatUiEffect.CopyMessage(throwable, this@syncTargetTask))
        },
    )
}

/** The files identity opened with [passphrase] and applied (ApplySiteContinuation); its failure is thrown. */
@Suppress("UNCHECKED_CAST")
private suspend fun applySiteContinuation(store: EncryptedStore, state: SignedIn, viewModel: MessengerViewModel, passphrase: String) {
    (withContext(Dispatchers.IO, ApplySiteContinuation(store, state, viewModel, null, passphrase) as suspend CoroutineScope.() -> Any?) as Result<*>).getOrThrow()
}
