package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

private suspend fun MessengerViewModel.FileReader(offerId: Long) {
    val account = account ?: return
    // Without a session nothing is removed, and the returned value is ignored.
    withContext(Dispatchers.IO, RemoveBridgeOffer(account, offerId, null) as suspend CoroutineScope.() -> Any?)
    // The bridges' section lists the offers left.
    withContext(Dispatchers.IO) { loadBridgeOffers() }
}

/**
 * Declines a bridge offer (ActionLambda 18): it leaves the "bridge-offers" record. The trailing
 * continuation is the launch's (unused).
 */
class DeclineInviteCoroutine(
    private val viewModel: MessengerViewModel,
    private val offerId: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.FileReader(offerId)
}
