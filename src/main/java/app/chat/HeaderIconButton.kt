@file:JvmMultifileClass
@file:JvmName("HeaderButtons")

package app.chat

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** A header's icon action (ButtonContent's new-call): the icon, with label as what it says. */
@Composable
fun iconButton(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(icon, contentDescription = label)
    }
}
