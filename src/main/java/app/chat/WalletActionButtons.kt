@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.model.Poll
import app.model.Story
import java.text.DateFormat
import java.util.Date

/*
 * ActionButton members that ComposableLambda (kinds 4-7, 11, 14 and its default) restarts.
 * Their bodies and their callers are lost; each is written plainly from its signature, the
 * strings the tree holds for it and the tree's pieces that fit.
 */

/** A crash report (CrashReport: its kind, when, the version and the summary); [onDismiss] closes it. */
@Composable
fun CrashReportDialog(report: CrashReport, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss) { Text(stringResource(R.string.close)) } },
        title = { Text(report.kind.label) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.crash_report_when, DateFormat.getDateTimeInstance().format(Date(report.timestamp)), report.appVersion ?: ""))
                report.summary?.let { Text(it) }
                Text(stringResource(R.string.crash_report_note))
            }
        },
    )
}

/** A dialog holding [content]; tapping outside or Dismiss calls [onDismiss]. */
@Composable
fun DismissibleContent(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss) { Text(stringResource(R.string.button_dismiss)) } },
        text = { Column(content = content) },
    )
}

/** The items of [items], one a row; a tap hands the item to [onPick]. */
@Composable
fun SetPicker(items: Set<Any?>, onPick: (Any?) -> Unit) {
    Column {
        items.forEach { item ->
            Text(item.toString(), Modifier.fillMaxWidth().clickable { onPick(item) }.padding(12.dp))
        }
    }
}

/** A question ([content]) with Confirm, which calls [onConfirm]. */
@Composable
fun ConfirmDialog(onConfirm: () -> Unit, content: @Composable () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.confirm)) } },
        text = content,
    )
}

/** A poll's question and each option with its count in [totals]. */
@Composable
fun PollResults(poll: Poll, totals: IntArray) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(poll.question)
        poll.options.forEachIndexed { i, option ->
            Row { Text("$option: ${totals.getOrElse(i) { 0 }}", Modifier.testTag("poll-result-$i")) }
        }
    }
}

/**
 * The caption editor of an own [story]: the tree's title (ConfirmDialogContent 0) and save button
 * (DraftBarHandler 0) around the new caption; saving or Cancel closes it.
 */
@Composable
fun StoryEditor(story: Story, model: MessengerViewModel) {
    val editing = remember(story.id) { mutableStateOf(true) }
    if (!editing.value) return
    val caption = rememberSaveable { mutableStateOf(story.caption) }
    AlertDialog(
        onDismissRequest = { editing.value = false },
        confirmButton = DraftBarHandler(story, editing, model, caption) as @Composable () -> Unit,
        dismissButton = { TextButton({ editing.value = false }) { Text(stringResource(R.string.cancel)) } },
        title = ConfirmDialogContent(story, 0) as @Composable () -> Unit,
        text = { TextField(caption.value, { caption.value = it }, Modifier.fillMaxWidth().testTag("story-edit-field")) },
    )
}

/** A name is typed; Create hands it to [onCreate], Cancel calls [onDismiss]. */
@Composable
fun CreateDialog(onDismiss: () -> Unit, onCreate: (String) -> Unit) {
    val name = rememberSaveable { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onCreate(name.value.trim()) }, enabled = name.value.isNotBlank()) { Text(stringResource(R.string.create)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
        text = { TextField(name.value, { name.value = it }, Modifier.fillMaxWidth().testTag("create-name")) },
    )
}
