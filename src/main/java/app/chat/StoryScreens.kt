@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.model.Story

/**
 * The stories on the home, in one row: "Post a story" first (it opens a field for a text story
 * to the contacts the story audience admits, MessengerViewModel.postStory), then the live
 * stories (this account's and the contacts', as the session sorts them; unseen ones in bold). A
 * tap on a story opens it over the home with its author and text. While the row shows, the
 * stories reload now and then (watchStories).
 */
@Composable
fun StoriesSection(model: MessengerViewModel, state: SignedIn) {
    LaunchedEffect(model) { model.watchStories() }
    var composing by rememberSaveable { mutableStateOf(false) }
    var text by rememberSaveable { mutableStateOf("") }
    val stories = state.stories.filterIsInstance<Story>()
    LazyRow(
        Modifier.fillMaxWidth().padding(top = 8.dp).testTag("stories"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item(key = "new-story") {
            OutlinedButton({ composing = !composing }, Modifier.testTag("new-story")) { Text("Post a story") }
        }
        items(stories, key = { it.id }) { story ->
            Card(Modifier.widthIn(max = 140.dp).clickable { model.openStory(story) }.testTag("story-" + story.id)) {
                Text(
                    storyAuthor(model, state, story), Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                    fontWeight = if (story.seen || story.mine) FontWeight.Normal else FontWeight.Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
    if (composing) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            OutlinedTextField(
                text, { text = it }, Modifier.weight(1f).testTag("story-input"),
                placeholder = { Text("Your story") }, singleLine = true,
            )
            Button(
                {
                    model.postStory(text.trim())
                    text = ""
                    composing = false
                },
                Modifier.testTag("post-story"),
                enabled = text.isNotBlank(),
            ) { Text("Post") }
        }
    }
    state.openStory?.let { story ->
        Dialog({ model.closeStory() }) {
            Card(Modifier.fillMaxWidth().testTag("open-story")) {
                Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
                    Text(storyAuthor(model, state, story), style = MaterialTheme.typography.labelLarge)
                    Text(story.caption, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.testTag("story-text"))
                    OutlinedButton({ model.closeStory() }, Modifier.testTag("close-story")) { Text("Close") }
                }
            }
        }
    }
}

/** "My story" for this account's own, else the author's name as the contacts show it. */
private fun storyAuthor(model: MessengerViewModel, state: SignedIn, story: Story): String =
    if (story.mine) "My story" else model.displayNameFor(state, story.authorId)
