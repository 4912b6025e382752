package app.chat

import android.content.Intent
import android.net.Uri
import app.flow.DispatchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReleaseBookmarkPermissionsJob(private val game: MessengerViewModel) {
    suspend fun run() {
        val store = game.blobStore ?: return
        val state = game.currentState()
        val pending = state?.files?.let { it.selected } ?: emptySet()
        // An empty selection returns before any update or store call.
        if (pending.isEmpty()) return
        game.applyUpdate(CallEventSink(game, 17))
        val result = withContext(Dispatchers.IO) { BatchSubmitter(store, pending).run() }
        result.exceptionOrNull()?.let { error ->
            game.applyUpdate(ErrorAction(game, error, 11))
            // On failure, no permissions are released and devices are not synced.
            return
        }
        val removal = result.getOrNull() ?: return
        val context = game.appContext()
        for (doc in removal.releasedBookmarks) {
            // Each release is wrapped on its own, so one failed URI does not stop the rest.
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
