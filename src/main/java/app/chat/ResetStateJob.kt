/*
 * Runs UploadDeviceLogTask for the view model on the IO dispatcher and discards its result.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetStateJob(private val game: MessengerViewModel) {
    suspend fun run() {
        withContext(Dispatchers.IO, UploadDeviceLogTask(game, null) as suspend CoroutineScope.() -> Any?)
    }
}
