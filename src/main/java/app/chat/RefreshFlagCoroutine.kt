package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.messaging.ConvFlags

/**
 * A chat's star or archive flip (ThreadNotificationToggle): [mutation] (TrackEnabledEvent 0 or 1)
 * applied to the thread's flags. The continuation R8 kept is not used.
 */
class RefreshFlagCoroutine(
    private val viewModel: MessengerViewModel,
    private val key: String,
    private val mutation: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshFlagCoroutine(key, mutation)
}

private suspend fun MessengerViewModel.refreshFlagCoroutine(
    key: String,
    mutation: (Any?) -> Any?,
) {
    val c = account ?: return
    // A key with no stored flags, or no state at all, applies both flags as false.
    val flags = currentState()?.convFlags?.get(key) as ConvFlags? ?: ConvFlags(false, false)
    withContext(Dispatchers.IO) {
        applyFlags(
            c,
            key,
            mutation,
            flags,
        )
    }
    refreshConvFlags()
}

/** UploadFileJob's body: stores [mutation] of [flags] as the thread's flags; a failure comes back in the result. */
@Suppress("UNCHECKED_CAST")
internal fun applyFlags(session: ChatSession, key: String, mutation: (Any?) -> Any?, flags: ConvFlags): Result<Unit> =
    UploadFileJob(session, key, mutation, flags, null).invokeSuspend(Unit) as Result<Unit>
