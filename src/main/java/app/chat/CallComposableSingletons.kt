@file:JvmName("CallComposableSingletons")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The call panel's button labels (CallComposables.HandoffBanner's two TextButtons). Java reads
// them as static fields, so this holder is one file.

/** The handoff banner's take-over label ("handoff-take"). */
@JvmField
val takeOverButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.call_handoff_title)) }

/** The handoff banner's dismiss label. */
@JvmField
val dismissButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.not_now)) }
