@file:JvmName("ComposableLambdas")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The ComposableLambdas holder (Java reads its lambdas as static fields): the export nudge's
// button label (MessengerSettingsContent 6).

/** The label of the export nudge's button ("export-nudge"): make a backup. */
@JvmField
val exportButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.backup_make)) }
