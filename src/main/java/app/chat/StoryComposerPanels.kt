@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Part of the ScreenComposables facade: the photo or video story's composer (the stories area).

/**
 * The picked photo or video waiting as the story draft (SignedIn.storyDraft), in a dialog: the
 * tree's composer (StoryComposer: the preview, caption, stream, group or contacts and audience) and
 * its post button (StoryPostContent, "story-post": MultiTask 4 publishes it). The audience starts
 * as the settings' story audience; dismissing lets the draft go (ChatEvent 9, as the post does).
 */
@Composable
fun PhotoStoryComposer(model: MessengerViewModel, state: SignedIn, draft: StoryDraft) {
    val caption = rememberSaveable { mutableStateOf("") }
    val stream = rememberSaveable { mutableStateOf("") }
    val destination = remember { mutableStateOf<String?>(null) }
    val audience = remember { mutableStateOf(state.storyAudience.mode) }
    val selected = remember { mutableStateOf<Set<Long>>(state.storyAudience.userIds) }
    // A video has no picture to show; its length is noted instead.
    val preview = remember(draft) { BitmapFactory.decodeByteArray(draft.bytes, 0, draft.bytes.size)?.asImageBitmap() }
    AlertDialog(
        onDismissRequest = { model.reduceState(ChatEvent(9)) },
        confirmButton = StoryPostContent(model, caption, audience, selected, stream, destination, !state.busy) as @Composable () -> Unit,
        dismissButton = { TextButton({ model.reduceState(ChatEvent(9)) }) { Text(stringResource(app.R.string.cancel)) } },
        text = StoryComposer(preview, caption, stream, draft.streamUrl != null, state, destination, audience, selected, draft) as @Composable () -> Unit,
    )
}

/** The draft's picture above the composer's fields, [width] x [height]; a video's [duration] (seconds) under it. */
@Composable
fun showStoryPreview(preview: ImageBitmap, width: Int, height: Int, duration: Double) {
    Image(
        preview, null, Modifier.fillMaxWidth().heightIn(max = 240.dp).testTag("story-preview"),
        contentScale = ContentScale.Fit,
    )
    if (duration > 0) Text("${width}\u00d7${height} \u00b7 ${"%.1f".format(duration)} s", style = MaterialTheme.typography.labelSmall)
}

/**
 * The story set's draft (SignedIn.storySetDraft, the picked photos) in a dialog: the tree's form
 * (StorySettingsScreen 3: the count, the caption, the audience and the contacts) and its post
 * button (SubmitAction 1: PendingItemsCoroutine). Dismissing lets the draft go.
 */
@Composable
fun StorySetComposer(model: MessengerViewModel, state: SignedIn, draft: List<*>) {
    val caption = rememberSaveable { mutableStateOf("") }
    val audience = remember { mutableStateOf(state.storyAudience.mode) }
    val selected = remember { mutableStateOf<Set<Long>>(state.storyAudience.userIds) }
    val post = remember(model) { SubmitAction(model, caption, audience, selected, 1) }
    val dismiss = { model.reduceState(ChatUiEffect.StorySetPublished.dropDraft) }
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton({ post.invoke() }, Modifier.testTag("story-set-post"), enabled = !state.busy) { Text(stringResource(app.R.string.story_text_post)) }
        },
        dismissButton = { TextButton(dismiss) { Text(stringResource(app.R.string.cancel)) } },
        text = StorySettingsScreen(draft, caption, audience, state, selected) as @Composable () -> Unit,
    )
}

/**
 * The crash reports (job 88, ExitInfoLoader's list), each in the tree's rows (StorySettingsScreen
 * 0: when and which version, the note, copy the support address, save as a text file, the detail).
 * The file picker's answer gets the report's text; the row then says where it went.
 */
@Composable
fun ColumnScope.showDiagnosticReports(reports: List<*>) {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    for (report in reports.filterIsInstance<CrashReport>()) {
        val copied = remember(report) { mutableStateOf(false) }
        val saved = remember(report) { mutableStateOf<String?>(null) }
        val saver = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
            if (uri != null) saved.value = runCatching {
                context.contentResolver.openOutputStream(uri)!!.use { it.write(report.detail.toByteArray()) }
                uri.lastPathSegment ?: uri.toString()
            }.getOrElse { it.message ?: it.javaClass.simpleName }
        }
        (StorySettingsScreen(0, copied, saved, report, clipboard, saver) as @Composable () -> Unit)()
    }
}
