@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// Part of the CallPanels facade: the labelled rows the settings sections are made of
// (AccountSettingsLambda, SettingsSectionLambda; ScreenRecomposer restarts LabeledRow), and the
// form AccountSettingsLambda's portal variants hand their value to.

/**
 * A settings row: [title] over a smaller [subtitle]; with [onClick] the row is tappable and
 * carries [tag]; [content] (a field's icon, a row of actions) follows under it.
 */
@Composable
fun LabeledRow(
    title: String,
    subtitle: String? = null,
    tag: String? = null,
    onClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    var modifier = Modifier.fillMaxWidth()
    if (onClick != null) modifier = modifier.clickable(onClick = onClick)
    if (tag != null) modifier = modifier.testTag(tag)
    Column(modifier.padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        content?.invoke()
    }
}

/** A portal's form: [value] over a button that hands it on ([onSubmit]). */
@Composable
fun PortalForm(scope: ColumnScope, viewModel: MessengerViewModel, state: SignedIn, value: String, onSubmit: () -> Unit) {
    with(scope) {
        Text(value, Modifier.padding(vertical = 8.dp))
        GradientButton(viewModel.getString(app.R.string.save_button), onSubmit, Modifier.fillMaxWidth(), !state.busy, "portal-submit")
    }
}
