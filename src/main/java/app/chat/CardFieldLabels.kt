@file:JvmName("CardFieldLabels")

package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The CardFieldLabels holder, one file (Java reads its lambdas as static fields): the labels of
// the new card's text fields (SealedCardContent), lost with the holder; written plainly.

/** The to field's label ("card-to-field"). */
@JvmField
val toLabel: @Composable () -> Unit = { Text("To") }

/** The message field's label ("card-msg-field"). */
@JvmField
val messageLabel: @Composable () -> Unit = { Text(stringResource(app.R.string.message_line_message)) }

/** The from field's label ("card-from-field"). */
@JvmField
val fromLabel: @Composable () -> Unit = { Text("From") }
