package app.chat

import app.messaging.RelayDescriptor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

/** Checks the relay address typed on the entry ([code]) once typing pauses: its descriptor, or that it failed. */
class RetryFetchJob(
    private val game: MessengerViewModel,
    private val code: String,
) {
    suspend fun run() {
        delay(400)
        val client = parseServerUrl(code) ?: return
        val relay =
            withTimeoutOrNull(15_000) {
                FetchDescriptorJob(
                    client,
                ).run()
            } as RelayDescriptor?
        if (game.relayUrlState.value != code) return
        val state: MutableStateFlow<SiteConfig?> = game.accountState
        // No relay within the timeout marks the config as failed.
        if (relay == null) {
            state.value = SiteConfig.`copy$default`(client, null, true, 2)
        } else {
            state.value = SiteConfig.`copy$default`(client, relay, false, 4)
        }
    }
}
