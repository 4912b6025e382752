/*
 * Shows an icon followed by its label inside one text button, passing the click handler and
 * modifier straight to it; the null content description leaves the label as the only spoken name
 * for the action.
 */
@file:JvmMultifileClass
@file:JvmName("PortalButtons")

package app.chat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** A portal header's action (PortalHeaderLambda: directory-close, cities-cancel): an icon and its label. */
@Composable
fun IconTextButton(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick = onClick, modifier = modifier) {
        Icon(icon, contentDescription = null)
        // Keeps a fixed 4 dp gap between the icon and the label.
        Spacer(Modifier.width(4.dp))
        Text(label)
    }
}
