package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Accepts the held link [hash] ("held-link-accept", LaunchActionTask 3): its offer's set and
 * delivery key are taken (ChatSession.takeLinkOffer), then its entry in the held-links record goes
 * as on a refusal (RemoveHeldLinkTask) and the roster is refreshed.
 */
class CheckFlagAction(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val hash: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account
        if (session != null) {
            withContext(Dispatchers.IO) {
                session.takeLinkOffer(hash)
                val held = session.store.readRecord("client/link-held")
                held?.let { session.store.writeRecord("client/link-held", it.apply { remove(hash) }) }
            }
        }
        viewModel.refreshRoster()
    }
}
