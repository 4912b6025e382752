@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.model.Story

/**
 * The stories on the home, in one row: the tree's new-story button and menu first
 * (StoryOptionsContent: a photo or video, a story set, a text), then the live stories (this
 * account's and the contacts', as the session sorts them; unseen ones in bold). The text item
 * opens a composer whose text goes out as a story to the contacts the story audience admits
 * (MessengerViewModel.postStory). A tap on a story opens it over the home with its author and
 * text; this account's own story offers to edit its caption and to take it down. While the row
 * shows, the stories reload now and then (watchStories).
 */
@Composable
fun StoriesSection(model: MessengerViewModel, state: SignedIn) {
    LaunchedEffect(model) { model.watchStories() }
    val expanded = remember { mutableStateOf(false) }
    val composingText = rememberSaveable { mutableStateOf(false) }
    // The photo and story-set pickers: what they hand back goes to UriHandler 2 (the story draft)
    // and to its list kind (the story set's draft).
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), UriHandler(context, model, 2) as (Uri?) -> Unit)
    @Suppress("UNCHECKED_CAST")
    val setPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(), UriHandler(context, model, 3) as (List<Uri>) -> Unit)
    val stories = state.stories.filterIsInstance<Story>()
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        StoryOptionsContent(expanded, photoPicker, setPicker, composingText).invoke(this, currentComposer, 0)
        LazyRow(Modifier.weight(1f).testTag("stories"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(stories.size, key = { stories[it].id }) { StoryCard(model, state, stories[it], it) }
        }
    }
    state.storyDraft?.let { PhotoStoryComposer(model, state, it) }
    state.storySetDraft?.takeIf { it.isNotEmpty() }?.let { StorySetComposer(model, state, it) }
    if (composingText.value) {
        // The field is written; its post button is the tree's (ActionButtonLambda 2).
        val text = rememberSaveable { mutableStateOf("") }
        val post: (String) -> Unit = {
            model.postStory(it)
            text.value = ""
            composingText.value = false
        }
        AlertDialog(
            onDismissRequest = { composingText.value = false },
            confirmButton = ActionButtonLambda(post, text, 2) as @Composable () -> Unit,
            text = {
                TextField(
                    text.value, { text.value = it }, Modifier.fillMaxWidth().testTag("story-text-field"),
                    placeholder = { Text(stringResource(app.R.string.story_text_hint)) },
                )
            },
        )
    }
    state.openStory?.let { story ->
        val editing = remember(story.id) { mutableStateOf(false) }
        val takingDown = remember(story.id) { mutableStateOf(false) }
        Dialog({ model.closeStory() }) {
            Card(Modifier.fillMaxWidth().testTag("open-story")) {
                Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
                    Text(storyAuthor(model, state, story), style = MaterialTheme.typography.labelLarge)
                    Text(story.caption, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.testTag("story-text"))
                    storyControls(story, model, model.myStoryReaction(story))
                    // This account's own story: edit its caption, take it down.
                    if (story.mine) Row {
                        TextButton({ editing.value = true }, Modifier.testTag("story-edit")) { Text(stringResource(app.R.string.edit)) }
                        TextButton({ takingDown.value = true }, Modifier.testTag("story-takedown")) { Text(stringResource(app.R.string.remove)) }
                    }
                    OutlinedButton({ model.closeStory() }, Modifier.testTag("close-story")) { Text(stringResource(app.R.string.close)) }
                }
            }
        }
        if (editing.value) {
            // The tree's title (ConfirmDialogContent 0) and save button (DraftBarHandler 0:
            // StorySubmitAction 1, UploadCoroutine) around the new caption.
            val caption = rememberSaveable { mutableStateOf(story.caption) }
            AlertDialog(
                onDismissRequest = { editing.value = false },
                confirmButton = DraftBarHandler(story, editing, model, caption) as @Composable () -> Unit,
                dismissButton = { TextButton({ editing.value = false }) { Text(stringResource(app.R.string.cancel)) } },
                title = ConfirmDialogContent(story, 0) as @Composable () -> Unit,
                text = {
                    TextField(caption.value, { caption.value = it }, Modifier.fillMaxWidth().testTag("story-edit-field"))
                },
            )
        }
        if (takingDown.value) {
            // The tree's title (ConfirmDialogContent 1), warning (ViewRenderer 4) and confirm
            // (StoryConfirmDialog 0: StoryAction 1, StoryTask).
            AlertDialog(
                onDismissRequest = { takingDown.value = false },
                confirmButton = StoryConfirmDialog(takingDown, model, story) as @Composable () -> Unit,
                dismissButton = { TextButton({ takingDown.value = false }) { Text(stringResource(app.R.string.cancel)) } },
                title = ConfirmDialogContent(story, 1) as @Composable () -> Unit,
                text = ViewRenderer(4) as @Composable () -> Unit,
            )
        }
    }
}

/** One story in the stories row (ScreenLambda's StoryCard): its author, in bold while unseen; a tap opens it. [position] is its place in the row. */
@Composable
fun StoryCard(model: MessengerViewModel, state: SignedIn, story: Story, position: Int) {
    Card(Modifier.widthIn(max = 140.dp).clickable { model.openStory(story) }.testTag("story-" + story.id)) {
        Text(
            storyAuthor(model, state, story), Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            fontWeight = if (story.seen || story.mine) FontWeight.Normal else FontWeight.Bold,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Under an open story: the tree's reactions row (StoryFlowRowContent: the reactions, the one
 * chosen marked; reply, mute and, for a contact's story, report), and what these open: the reply
 * (its send button DraftBarHandler 1), the mute prompt (StoryConfirmDialog 1) and the report
 * (the tree's ReportSheetContent, sent by its WalletScreens 1 over ErrorDisplayCoroutine).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun storyControls(story: Story, model: MessengerViewModel, currentId: String) {
    val reply = remember { mutableStateOf(false) }
    val mute = remember { mutableStateOf(false) }
    val report = remember { mutableStateOf(false) }
    FlowRow(verticalArrangement = Arrangement.Center) {
        StoryFlowRowContent(STORY_REACTIONS, story, currentId, model, reply, mute, report).invoke(this, currentComposer, 0)
    }
    if (reply.value) {
        // The reply goes to the story's author (StorySubmitAction kind 0, RequestSendCoroutine).
        val text = rememberSaveable { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { reply.value = false },
            confirmButton = DraftBarHandler(model, story, text, reply) as @Composable () -> Unit,
            text = {
                TextField(
                    text.value, { text.value = it }, Modifier.fillMaxWidth().testTag("story-reply-field"),
                    placeholder = { Text(stringResource(app.R.string.story_reply_label)) },
                )
            },
        )
    }
    if (mute.value) {
        AlertDialog(
            onDismissRequest = { mute.value = false },
            confirmButton = StoryConfirmDialog(model, story, mute) as @Composable () -> Unit,
            dismissButton = { TextButton({ mute.value = false }) { Text(stringResource(app.R.string.cancel)) } },
            title = { Text(stringResource(app.R.string.mute)) },
        )
    }
    if (report.value) {
        val reason = remember { mutableStateOf<ChatRecord?>(null) }
        val include = remember { mutableStateOf(true) }
        val note = remember { mutableStateOf("") }
        val name = model.currentState()?.let { model.displayNameFor(it, story.authorId) } ?: ""
        @Suppress("UNCHECKED_CAST")
        val sheet = ReportSheetContent(story.caption, { model.setPresence(story.authorId, true); report.value = false }, reason, include, note, name) as @Composable () -> Unit
        AlertDialog(
            onDismissRequest = { report.value = false },
            confirmButton = {
                TextButton(
                    {
                        // The tree's report callback (WalletScreens 1) sends it and closes the sheet.
                        val chosen = reason.value ?: return@TextButton
                        WalletScreens(model, story, report).invoke(chosen, include.value, note.value)
                    },
                    Modifier.testTag("report-send"),
                    enabled = reason.value != null,
                    content = reportSendContent,
                )
            },
            dismissButton = { TextButton({ report.value = false }) { Text(stringResource(app.R.string.cancel)) } },
            title = { Text(stringResource(app.R.string.dialog_report_title)) },
            text = sheet,
        )
    }
}

/** The reactions a story offers: the set the chat and the call offer too. */
private val STORY_REACTIONS = listOf("\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\udd25")

/** "My story" (story_mine) for this account's own, else the author's name as the contacts show it. */
private fun storyAuthor(model: MessengerViewModel, state: SignedIn, story: Story): String =
    if (story.mine) model.getString(app.R.string.story_mine) else model.displayNameFor(state, story.authorId)
