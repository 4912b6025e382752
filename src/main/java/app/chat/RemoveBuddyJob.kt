package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine ActionTask2 8 launches when the bridge is shared with the contact [buddyId]
 * ("obfs4-share-confirm" in ScreenContentLambda4). What it sends is lost with the
 * class, and no session call in the tree shares a bridge, so it does nothing yet.
 */
class RemoveBuddyJob(
    private val viewModel: MessengerViewModel,
    private val buddyId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
