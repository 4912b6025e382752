@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// ScreenComposables members an event card calls (EventComposables.eventCard), lost with the
// holder: its answer chips and its "Add to calendar" button.

/** A chip [label] tagged [tag], marked while [selected]; a tap is [onClick]. */
@Composable
fun chipButton(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier, tag: String, icon: ImageVector? = null) {
    FilterChip(
        selected, onClick, { Text(label) }, modifier.testTag(tag),
        leadingIcon = icon?.let { { Icon(it, null) } },
    )
}

/** A full button [label] tagged [tag] ([filled] for the screen's main one); a tap is [onClick]. */
@Composable
fun actionButton(label: String, onClick: () -> Unit, modifier: Modifier, filled: Boolean = false, tag: String, enabled: Boolean = true) {
    val tagged = modifier.padding(top = 4.dp).testTag(tag)
    if (filled) {
        Button(onClick, tagged, enabled) { Text(label) }
    } else {
        OutlinedButton(onClick, tagged, enabled) { Text(label) }
    }
}
