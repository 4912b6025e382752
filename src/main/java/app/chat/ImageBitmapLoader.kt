/*
 * Fetches the image's bytes through the view model's syncWithVault and decodes them into
 * bitmapState; a missing blob sets loadingState to true.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.model.BlobRef

internal suspend fun ImageBitmapLoader(viewModel: MessengerViewModel, imageRequest: BlobRef, loadingState: MutableState<Boolean>, bitmapState: MutableState<Bitmap?>) {
	val imageBlob = viewModel.syncWithVault(imageRequest)
	if (imageBlob == null) {
		loadingState.value = true
		return
	}
	bitmapState.value = BitmapFactory.decodeByteArray(imageBlob, 0, imageBlob.size)
	// decodeByteArray gives null for bytes it cannot decode, so that case sets loadingState to
	// true, as a missing blob does.
	if (bitmapState.value == null) {
		loadingState.value = true
	}
}
