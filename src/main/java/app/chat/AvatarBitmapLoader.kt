/*
 * Fetches the avatar's bytes through the view model's syncWithVault and decodes them into
 * bitmapState; without an account of bytes nothing is decoded.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.model.BlobRef

internal suspend fun AvatarBitmapLoader(viewModel: MessengerViewModel, avatarRequest: BlobRef, loadingState: MutableState<Boolean>, bitmapState: MutableState<Bitmap?>) {
	val avatarBlob = viewModel.syncWithVault(avatarRequest)
	if (avatarBlob == null) {
		loadingState.value = true
		return
	}
	bitmapState.value = BitmapFactory.decodeByteArray(avatarBlob, 0, avatarBlob.size)
	// decodeByteArray gives null for bytes it cannot decode, so that case sets loadingState to
	// true, as a missing blob does.
	if (bitmapState.value == null) {
		loadingState.value = true
	}
}
