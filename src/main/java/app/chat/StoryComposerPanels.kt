@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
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
 * A row of text: [name] and, after it, [label] in [color] (an ARGB colour's packed value) under
 * [trailingModifier]; a tap runs [onClick] while [enabled].
 */
@Composable
fun TextRow(name: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean, label: String, trailingModifier: Modifier, color: Long) {
    Row(modifier.fillMaxWidth().clickable(enabled, onClick = onClick).padding(vertical = 8.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Text(name, Modifier.weight(1f))
        Text(label, trailingModifier, color = Color(color.toULong()), fontSize = 12.sp)
    }
}

/**
 * A settings entry: [icon], [title] and [subtitle], [count] when there is one and [chevron]; a tap
 * (while [enabled]) shows [section]'s screen ([MessengerViewModel.routeEvent]).
 */
@Composable
fun StoryItemRow(
    viewModel: MessengerViewModel, state: SignedIn, section: SettingsSection, icon: ImageVector, chevron: ImageVector,
    title: String, count: Int, subtitle: String, enabled: Boolean,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled) { viewModel.routeEvent(section) }.padding(vertical = 10.dp)
            .testTag("section-" + section.name.lowercase()),
        Arrangement.spacedBy(Dimens.mediumGap.dp), Alignment.CenterVertically,
    ) {
        Icon(icon, null)
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = if (state.screen == section) FontWeight.Bold else FontWeight.Normal)
            if (subtitle.isNotEmpty()) Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
        if (count > 0) Badge { Text(count.toString()) }
        Icon(chevron, null)
    }
}
