@file:JvmName("TextFieldDefaults")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.currentComposer

// The TextFieldDefaults holder, one file (Java reads its lambdas as static fields): the labels of
// the update dialog's two buttons (UpdateButtons), ShareButtonContent's kinds 3 and 4; and the
// text fields' placeholders.

/** The download button's label, in the medium weight (ShareButtonContent 3, "update-download"). */
@JvmField
val primaryColors: @Composable RowScope.() -> Unit = { ShareButtonContent(3).invoke(this, currentComposer, 0) }

/** The later button's label, in the muted colour (ShareButtonContent 4, "update-later"). */
@JvmField
val secondaryColors: @Composable RowScope.() -> Unit = { ShareButtonContent(4).invoke(this, currentComposer, 0) }

/** The report sheet's note field placeholder (ReportSheetContent). */
@JvmField
val notePlaceholder: @Composable () -> Unit = { Text(stringResource(app.R.string.report_note_hint)) }
