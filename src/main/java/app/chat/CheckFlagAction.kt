package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Accepts the held link [hash] ("held-link-accept", LaunchActionTask 3): its offer's set and
 * delivery key are taken (ChatSession.takeLinkOffer), then the entry goes and the roster is refreshed as on a
 * refusal (RemoveHeldLinkTask).
 */
class CheckFlagAction(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val hash: String,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            viewModel.account?.takeLinkOffer(hash)
            (RemoveHeldLinkTask(viewModel, null, hash) as suspend CoroutineScope.() -> Any?)(this)
        }
    }
}
