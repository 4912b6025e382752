@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.model.BlobRef

/**
 * A story's photo (DelayedAction 2 restarts it): [blob]'s picture across the width at its own
 * proportions (ScreenComposables.mediaOrLoading).
 */
@Composable
fun showStoryPhoto(blob: BlobRef, viewModel: MessengerViewModel) {
    val ratio = if (blob.width > 0 && blob.height > 0) blob.width.toFloat() / blob.height else 1f
    Box(Modifier.fillMaxWidth().aspectRatio(ratio).testTag("story-photo")) { mediaOrLoading(blob, viewModel) }
}
