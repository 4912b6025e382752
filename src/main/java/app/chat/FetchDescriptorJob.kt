/*
 * Runs FetchDescriptorTask for the given SiteConfig on the IO dispatcher and returns its untyped
 * result.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchDescriptorJob(
    private val client: SiteConfig,
) {
    suspend fun run(): Any? {
        return withContext(Dispatchers.IO, FetchDescriptorTask(
            client,
            null,
        ) as suspend CoroutineScope.() -> Any?)
    }
}
