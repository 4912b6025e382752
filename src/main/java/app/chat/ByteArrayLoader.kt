/*
 * Fetches the blob through syncWithVault and keeps the raw bytes in bytesState, undecoded; a null
 * result only sets emptyState to true.
 */
package app.chat

import androidx.compose.runtime.MutableState
import app.model.BlobRef

internal suspend fun ByteArrayLoader(viewModel: MessengerViewModel, avatarRequest: BlobRef, emptyState: MutableState<Boolean>, bytesState: MutableState<ByteArray?>) {
	val cachedBlob = viewModel.syncWithVault(avatarRequest)
	if (cachedBlob == null) {
		emptyState.value = true
		return
	}
	bytesState.value = cachedBlob
}
