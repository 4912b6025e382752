package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the session's work off the main thread. */
suspend fun phoneCallAnswerResult(result: RecordingSession) {
    // The caller suspends until runSession finishes on the IO pool.
    withContext(Dispatchers.IO) {
        runSession(result)
    }
}
