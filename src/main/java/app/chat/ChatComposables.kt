@file:JvmName("ChatComposables")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource

// The ChatComposables holder: composable lambdas of the chat screen, read by Java as static
// fields (so this facade is one file).

private val reportStrangerLabel: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.story_report)) }

/** The label of StrangerOptionsScreen's "report-stranger" button (the compiler keeps the lambda as a ComposableLambda). */
@JvmField
val reportStrangerContent: ComposableLambda = reportStrangerLabel as ComposableLambda
