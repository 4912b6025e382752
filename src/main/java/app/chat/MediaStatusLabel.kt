@file:JvmName("MediaStatusLabelKt")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A status over a media frame (StatusLabelContent kind 0, in a story's photo frame): the status
 * line, then the problem in the error colour, each only when there is one.
 */
@Composable
fun statusLabel(subtitle: String?, title: String?, modifier: Modifier?) {
    Column(modifier ?: Modifier) {
        subtitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        title?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    }
}
