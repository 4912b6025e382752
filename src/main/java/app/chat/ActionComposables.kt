@file:JvmName("ActionComposables")

package app.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A row that runs [action] when tapped (its restart is ContentWrapper 0, its only caller in the tree). */
@Composable
fun ActionRow(action: () -> Unit) {
    TextButton(action, Modifier.fillMaxWidth()) { Text(stringResource(app.R.string.open)) }
}
