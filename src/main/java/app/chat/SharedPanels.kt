@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.messaging.LinkStatus
import java.time.Instant

// Part of the ScreenComposables facade (area shared): holder members the tree's restart lambdas
// name (ComposeCallWrapper, ShareLinkScreen) and nothing in the tree calls, written plainly from
// their signatures.

/**
 * A picture of [width] by [height] filling its frame at that aspect ratio, with [content] drawn
 * over it (ComposeCallWrapper restarts it).
 */
@Composable
fun contentContainer(image: ImageBitmap, width: Int, height: Int, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    val ratio = if (width > 0 && height > 0) width.toFloat() / height else 1f
    Box(modifier.aspectRatio(ratio)) {
        Image(image, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        content()
    }
}

/**
 * A link to share, as a dialog (ShareLinkScreen restarts it): [title], then, for a link that works
 * (LINKED), its address, who can use it and until when, with Copy (the address to [onCopy]) and
 * Share; for any other status, why it can't be shared. Close dismisses it.
 */
@Composable
fun showTodayPage(
    status: LinkStatus,
    url: String,
    anyone: Boolean,
    title: String,
    expires: Instant?,
    onCopy: (String) -> Unit,
    onShare: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (status == LinkStatus.LINKED) {
                TextButton({ onCopy(url) }, Modifier.testTag("link-copy")) { Text("Copy") }
                TextButton(onShare, Modifier.testTag("link-share")) { Text("Share") }
            }
        },
        dismissButton = { TextButton(onDismiss) { Text("Close") } },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when (status) {
                    LinkStatus.NOT_A_CODE -> Text("That is not a link code.")
                    LinkStatus.NOT_LISTED -> Text("The relay does not list this link.")
                    LinkStatus.KEY_MISMATCH -> Text("This link's keys don't match what the relay holds.")
                    LinkStatus.RETIRED -> Text("This link was retired.")
                    LinkStatus.LINKED -> {
                        Text(url, Modifier.testTag("link-url"), style = MaterialTheme.typography.bodyMedium)
                        Text(if (anyone) "Anyone with this link can reach you." else "Only the people you give it to can use it.")
                        expires?.let { Text("It works until $it.", style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        },
    )
}
