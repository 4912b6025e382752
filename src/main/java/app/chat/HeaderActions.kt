@file:JvmMultifileClass
@file:JvmName("HeaderActions")

package app.chat

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Part of the HeaderActions facade: the actions a header (BrandHeader, TopBar) shows at its end
// (the code also calls this holder HeaderButtons).

/** A header's icon action: [icon] described by [label], [onClick] on a tap. */
@Composable
fun iconButton(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier) {
    IconButton(onClick, modifier) { Icon(icon, label) }
}
