package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Checks the relay at [relay] as the entry's relay field does (RetryFetchJob: its descriptor, or
 * that it failed, into accountState); LaunchActionTask 1.
 */
class FileSendCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val relay: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.relayUrlState.value = relay
        RetryFetchJob(viewModel, relay).run()
    }
}
