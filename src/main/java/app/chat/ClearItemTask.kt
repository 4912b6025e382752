/*
 * Runs UpdateNameRequest on the IO dispatcher for the signed-in account with the given name and
 * reports the outcome as one of two UI effects: GroupsLoaded when it succeeds, CopyMessage
 * carrying the error when it fails.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Saves the display name typed in the account settings ("save-display-name", ScreenActions 2). */
class ClearItemTask(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val name: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.clearItemTask(name)
}

internal suspend fun MessengerViewModel.clearItemTask(peerAci: String) {
    // Without an account, nothing is sent and no effect is dispatched.
    val accountKeyStore = account ?: return
    val apiResult = withContext(Dispatchers.IO) {
        // The request's own Result is unwrapped with getOrThrow, so a failed Result and a thrown
        // exception both end up as the failure of this runCatching.
        @Suppress("UNCHECKED_CAST")
        runCatching { ((UpdateNameRequest(accountKeyStore, peerAci, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Result<*>).getOrThrow() }
    }
    // isSuccess and exceptionOrNull are exclusive, so exactly one of the two effects is
    // dispatched.
    if (apiResult.isSuccess) {
        dispatch { ChatUiEffect.GroupsLoaded(this@clearItemTask) }
    }
    apiResult.exceptionOrNull()?.let { error ->
        dispatch { ChatUiEffect.CopyMessage(error, this@clearItemTask) }
    }
}
