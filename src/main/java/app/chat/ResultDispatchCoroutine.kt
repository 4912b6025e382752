package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the session's work off the main thread. */
suspend fun phoneCallAnswerResult(result: RecordingSession) {
    // The caller suspends until ClearStateSuspend (stop, release, delete) finishes on the IO pool.
    withContext(Dispatchers.IO, ClearStateSuspend(result, null) as suspend CoroutineScope.() -> Unit)
}
