@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R

// Part of the ScreenComposables facade, the account area's member: the camera permission question
// (ScanOptionsContent).

/**
 * The question before the camera is asked for: [title] and, when given, [subtitle]; OK hands
 * true to [onChange], Not now false, and either closes it ([onDone]).
 */
@Composable
fun showCameraPermissionDialog(onChange: (Boolean) -> Unit, onDone: () -> Unit, title: String, subtitle: String? = null) {
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton({ onChange(true); onDone() }, Modifier.testTag("camera-permission-ok")) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton({ onChange(false); onDone() }, Modifier.testTag("camera-permission-not-now")) { Text(stringResource(R.string.not_now)) } },
        title = { Text(title) },
        text = subtitle?.let { { Text(it) } },
    )
}
