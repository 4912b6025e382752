/*
 * Hands the selected entries of the files state to BatchSubmitter. It then releases read
 * permission on each URI string the returned Removal lists, applies the removal and syncs devices.
 * It stops early with no blob store or an empty selection, and a failure goes to handleResult.
 */
package app.chat

import android.content.Intent
import android.net.Uri
import app.flow.DispatchLambda

/** Removes the selected files from the vault (ViewModelAction's delete), then lets their URIs go. */
class ReleaseBookmarkPermissionsJob(
    private val game: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        val store = game.blobStore ?: return
        val state = game.currentState()
        val pending: Set<*> = state?.files?.selected ?: emptySet<Any>()
        if (pending.isEmpty()) return
        game.applyUpdate { game.clearFilesMessage(it as FilesState) }
        val result = onIo(BatchSubmitter(store, pending, null))
        if (result.isFailure) {
            game.handleResult(result, null)
            return
        }
        val removal = result.getOrNull() as app.messaging.Removal? ?: return
        val context = game.getContext()
        for (doc in removal.releasedBookmarks.filterIsInstance<String>()) {
            // Each release is wrapped separately, so a URI that fails to parse or release is
            // skipped and the rest still go.
            runCatching {
                context.contentResolver.releasePersistableUriPermission(
                    Uri.parse(doc), Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
            }
        }
        game.applyUpdate(DispatchLambda(removal, 12, game))
        game.syncDevices()
    }
}
