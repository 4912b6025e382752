/*
 * One composable draws the whole heading; every slot except the title is skipped when its argument
 * is null, so a title-only call shows just the title text.
 */
@file:JvmName("ScreenHeader")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A screen's heading (WalletScreens2.WalletScreen passes only the title): an optional back
 * button and leading content, the title over an optional subtitle, then the actions.
 */
@Composable
fun Header(
    title: String,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        onBack?.let { TextButton(it) { Text(stringResource(app.R.string.back)) } }
        leading?.invoke()
        // Weight 1f makes the title column fill whatever width the back button and leading content
        // leave, which pushes the actions to the row's end.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        // Actions run in this Row's RowScope, so they can use row modifiers such as weight.
        actions?.invoke(this)
    }
}
