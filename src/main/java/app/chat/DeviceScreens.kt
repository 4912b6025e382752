@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Part of the ScreenComposables facade: the row action of the settings' key section
// (ContentLambda2 0 calls it with "rotate-delivery-key").

/** A settings row's action: [label] on an outlined button, in the error colour when [destructive]. */
@Composable
fun actionRow(
    label: String,
    destructive: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    icon: ImageVector? = null,
) {
    SecondaryButton(label, destructive, onClick, modifier, testTag, icon)
}
