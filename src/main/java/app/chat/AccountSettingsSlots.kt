@file:JvmName("AccountSettingsSlots")

package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The AccountSettingsSlots holder, one file (Java reads its lambdas as static fields): the slots
// of AccountSettingsLambda's rows and fields. The rows' art (27, 29, 31) is lost: they draw
// nothing; the fields' placeholders and label name what the field takes.

/** The display-name row's slot (AccountSettingsLambda 0). */
@JvmField
val lambda27: @Composable () -> Unit = {}

/** The display-name field's placeholder. */
@JvmField
val lambda28: @Composable () -> Unit = { Text(stringResource(app.R.string.contact_card_placeholder)) }

/** The passphrase row's slot (AccountSettingsLambda 0). */
@JvmField
val lambda29: @Composable () -> Unit = {}

/** The new passphrase field's placeholder. */
@JvmField
val lambda30: @Composable () -> Unit = { Text(stringResource(app.R.string.password)) }

/** The delete-account row's slot (AccountSettingsLambda 1). */
@JvmField
val lambda31: @Composable () -> Unit = {}

/** The label of the passphrase that confirms a deletion. */
@JvmField
val lambda32: @Composable () -> Unit = { Text(stringResource(app.R.string.password)) }
