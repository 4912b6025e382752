@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

// Part of the ScreenComposables facade, the account area's members: the directory's search hits
// (ComposableDelegate 4 restarts it) and the camera permission question (ScanOptionsContent).

/**
 * The sites of the directory that ships with the app (loadDirectory) whose name or description
 * holds [query], one row each: the name over the site's host.
 */
@Composable
fun showSearchHits(viewModel: MessengerViewModel, query: String) {
    val sites = remember(query) {
        val text = query.trim()
        if (text.isEmpty()) emptyList()
        else runCatching { loadDirectory(viewModel.e()).hosts }.getOrDefault(emptyList())
            .filter { it.title.contains(text, true) || it.description?.contains(text, true) == true }
    }
    for (site in sites) {
        Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).testTag("search-hit")) {
            Text(site.title)
            Text(hostOf(site.url), style = MaterialTheme.typography.bodySmall)
        }
    }
}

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
