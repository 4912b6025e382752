@file:JvmName("TextFieldDefaults")

package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The TextFieldDefaults holder: composable lambdas the screens hand to text fields, read by Java as
// static fields (so this facade is one file).

/** The report sheet's note field placeholder (ReportSheetContent). */
@JvmField
val notePlaceholder: @Composable () -> Unit = { Text(stringResource(app.R.string.report_note_hint)) }
