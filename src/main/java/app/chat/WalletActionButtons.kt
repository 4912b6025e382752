@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.model.Poll
import app.model.Story

/*
 * ActionButton members that ComposableLambda (kinds 4-7, 11, 14 and its default) restarts.
 * Their bodies and their callers are lost; each is written plainly from its signature, the
 * strings the tree holds for it and the tree's pieces that fit.
 */

/**
 * A crash report (CrashReport) in a dialog: its kind over the tree's rows (StorySettingsScreen 0:
 * when and which version, the note, copy the support address, save as a text file, the detail).
 * The file picker's answer gets the report's text, and the row then says where it went;
 * [onDismiss] closes it.
 */
@Composable
fun CrashReportDialog(report: CrashReport, onDismiss: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    val copied = remember(report) { mutableStateOf(false) }
    val saved = remember(report) { mutableStateOf<String?>(null) }
    val saver = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        if (uri != null) saved.value = runCatching {
            context.contentResolver.openOutputStream(uri)!!.use { it.write(report.detail.toByteArray()) }
            uri.lastPathSegment ?: uri.toString()
        }.getOrElse { it.message ?: it.javaClass.simpleName }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss) { Text(stringResource(R.string.close)) } },
        title = { Text(report.kind.label) },
        text = StorySettingsScreen(0, copied, saved, report, clipboard, saver) as @Composable () -> Unit,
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
