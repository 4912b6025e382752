package app.chat

import java.util.UUID

/** Moves the referenced file [id] into the vault (UuidFetcher), then the entries reload. */
class RemoveByIdJob(
    private val game: MessengerViewModel,
    private val id: UUID,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        val store = game.blobStore ?: return
        // Sent before the fetch runs, whether the fetch then succeeds or fails.
        game.applyUpdate { game.clearFilesMessage(it as FilesState) }
        val result = onIo(UuidFetcher(store, id, null))
        // The entries reload only after a successful move; a failure is the section's problem.
        game.handleResult(result, null)
    }
}
