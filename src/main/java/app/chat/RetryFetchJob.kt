package app.chat

import app.messaging.RelayDescriptor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

class RetryFetchJob(
    private val game: MessengerViewModel,
    private val code: String,
) {
    suspend fun run() {
        delay(400)
        val client = ScreenComposables.parseServerUrl(code) ?: return
        val relay =
            withTimeoutOrNull(15_000) {
                FetchResultJob2(
                    client,
                ).run()
            } as RelayDescriptor?
        if (game.relayUrlState.value != code) return
        val state: MutableStateFlow<SiteConfig> = game.accountState
        // No relay within the timeout marks the config as failed.
        if (relay == null) {
            state.value = client.copy(failed = true)
        } else {
            state.value = client.copy(relay = relay)
        }
    }
}
