package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs draftDeleter off the main thread. A null result is passed through unchanged.
 */
internal suspend fun fetchUrlCoroutine(url: String): app.messaging.RelayDescriptor? {
    return withContext(Dispatchers.IO) { draftDeleter(url) }
}
