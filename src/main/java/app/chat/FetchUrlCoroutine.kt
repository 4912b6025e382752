package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs DraftDeleter off the main thread. A null result is passed through unchanged.
 */
internal suspend fun fetchUrlCoroutine(url: String): app.messaging.RelayDescriptor? {
    return withContext(Dispatchers.IO, DraftDeleter(url, null) as suspend CoroutineScope.() -> app.messaging.RelayDescriptor?)
}
