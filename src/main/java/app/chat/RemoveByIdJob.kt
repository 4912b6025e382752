package app.chat

import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveByIdJob(
    private val game: MessengerViewModel,
    private val id: UUID,
) {
    suspend fun run() {
        val store = game.blobStore ?: return
        // Sent before the fetch runs, whether the fetch then succeeds or fails.
        game.applyUpdate(CallEventSink(game, 18))
        val result = withContext(Dispatchers.IO) { UuidFetcher(store, id).run() }
        val error = result.exceptionOrNull()
        if (error == null) {
            game.applyUpdate(CallEventSink(game, 19))
            // Devices are synced only after a successful fetch.
            game.syncDevices()
        } else {
            game.applyUpdate(ErrorAction(game, error, 12))
        }
    }
}
