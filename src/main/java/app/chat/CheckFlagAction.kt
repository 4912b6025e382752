package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Accepts the held link [hash] ("held-link-accept", LaunchActionTask 3): its entry in the
 * held-links record RemoveHeldLinkTask drops on a refusal is marked accepted, then the roster is
 * refreshed as after a refusal.
 */
class CheckFlagAction(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val hash: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = viewModel.account?.messageSender?.store
        if (store != null) {
            withContext(Dispatchers.IO) {
                val held = store.readRecord("client/link-held")
                held?.optJSONObject(hash)?.let { store.writeRecord("client/link-held", held.put(hash, it.put("accepted", true))) }
            }
        }
        viewModel.refreshRoster()
    }
}
