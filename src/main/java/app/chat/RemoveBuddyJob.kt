package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine ActionTask2 8 launches when the bridge is shared with the contact [buddyId]
 * ("obfs4-share-confirm" in ScreenContentLambda4): the bridge in use goes to the contact as a
 * "bridge" message (BridgeRefreshJob, SendBridgeCoroutine).
 */
class RemoveBuddyJob(
    private val viewModel: MessengerViewModel,
    private val buddyId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.BridgeRefreshJob(buddyId)
}
