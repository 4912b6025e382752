/*
 * Resolves a label for mime through resolveLabel on the IO pool and writes it into the given
 * Compose state once the IO call returns.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.ChannelResolver(
    currentPath: MutableState<String?>,
    mime: String
) {
    val account = account
    // Null when there is no session.
    currentPath.value = account?.let {
        withContext(Dispatchers.IO) {
            resolveLabel(it, mime)
        }
    }
}
