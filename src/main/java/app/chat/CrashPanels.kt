@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Part of the ScreenComposables facade: the crash reports under the app's settings.

/**
 * This app's recorded exits that were crashes, as CrashReports (ExitInfoLoader, read once off the
 * main thread); empty until they are read.
 */
@Composable
fun rememberCrashReports(): State<List<*>> {
    val context = LocalContext.current
    val reports = remember { mutableStateOf<List<*>>(emptyList<Any>()) }
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO, ExitInfoLoader(context, reports, null) as suspend CoroutineScope.() -> Any?)
    }
    return reports
}

/**
 * The crash reports, a row each (its kind and what happened); a tap opens the report
 * (GenericActionTask 13) in its dialog (ActionButton.CrashReportDialog), which closing lets go.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.showDiagnosticReports(reports: List<*>) {
    val open = remember { mutableStateOf<CrashReport?>(null) }
    for (report in reports.filterIsInstance<CrashReport>()) {
        Column(Modifier.fillMaxWidth().clickable(onClick = GenericActionTask(report, 13, open) as () -> Unit).padding(vertical = 8.dp)) {
            Text(report.kind.label)
            report.summary?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
    open.value?.let { CrashReportDialog(it) { open.value = null } }
}
