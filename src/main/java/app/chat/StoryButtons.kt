@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration

// Part of the ActionButton facade: a story's stream (the stories area).

/**
 * A story's live stream: its [caption] and the stream's address [source], which a tap opens in
 * the device's player (the app plays no stream itself).
 */
@Composable
fun storyStreamPlayer(source: String, caption: String, modifier: Modifier) {
    val opener = LocalUriHandler.current
    Column(modifier.clickable { runCatching { opener.openUri(source) } }.testTag("story-stream")) {
        if (caption.isNotEmpty()) Text(caption, style = MaterialTheme.typography.bodyLarge)
        Text(source, color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
    }
}
