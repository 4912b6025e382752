@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messaging.Buddy
import app.messaging.ConvFlags
import app.model.SearchHit
import app.model.WireCodec2

// Part of the ScreenComposables facade: the home's chats and the search of one's own
// messages, written from their callers around the tree's pieces (ChatPortalRow,
// ComposeContentLambda 2, ComposableDelegate 4, SearchDebounceJob.kt).

/**
 * A chat's star and archive menu (ChatPortalRow; DeferredAction 2 restarts it): the tree's
 * ComposeContentLambda 2 ("star-" and "archive-" + [threadId]) in a dropdown open while
 * [expanded]; [onDismiss] closes it.
 */
@Composable
fun ThreadDialog(viewModel: MessengerViewModel, threadId: String, flags: ConvFlags, expanded: Boolean, onDismiss: () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    DropdownMenu(expanded, onDismiss, content = ComposeContentLambda(onDismiss, viewModel, threadId, flags) as @Composable ColumnScope.() -> Unit)
}

/** Whether [userId] is the signed-in account itself (ChatPortalRow's "You"). */
fun isOwnUser(state: SignedIn, userId: Long): Boolean = state.userId == userId

/** Whether the one-to-one chat with [userId] holds unread messages (SignedIn.unread). */
fun hasUnread(state: SignedIn, userId: Long): Boolean = WireCodec2.userKey(userId) in state.unread

/**
 * The home's chats, shown once "chats-entry" is tapped: one row per contact, the tree's
 * ChatPortalRow (avatar, name, status); a tap opens the chat, a long press its star and archive
 * menu. Above them, a search of one's own messages (showSearchHits).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatList(viewModel: MessengerViewModel, state: SignedIn) {
    val selected = remember { mutableStateOf<Long?>(null) }
    val query = remember { mutableStateOf("") }
    val open = remember { mutableStateOf(false) }
    TextButton({ open.value = !open.value }, Modifier.testTag("chats-entry")) { Text(stringResource(app.R.string.chats_title)) }
    if (!open.value) return
    Column(Modifier.fillMaxWidth().testTag("chats")) {
        OutlinedTextField(
            query.value, { query.value = it }, Modifier.fillMaxWidth().testTag("message-search"),
            label = { Text(stringResource(app.R.string.search_messages)) }, singleLine = true,
        )
        showSearchHits(viewModel, query.value)
        for (buddy in state.buddies.filterIsInstance<Buddy>()) {
            val name = buddy.displayName.ifBlank { buddy.handle }.ifBlank { stringResource(app.R.string.user_fallback_name, buddy.userId) }
            val key = WireCodec2.userKey(buddy.userId)
            @Suppress("UNCHECKED_CAST")
            val row = ChatPortalRow(viewModel, key, state, buddy, name, false, selected) as @Composable RowScope.() -> Unit
            Row(
                Modifier.fillMaxWidth().testTag("chat-row-$key")
                    .combinedClickable(onLongClick = { selected.value = buddy.userId }) { viewModel.onBuddyTapped(buddy.userId, name) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = row,
            )
        }
    }
}

/**
 * The own messages holding [text] (ComposableDelegate 4 restarts it): SearchDebounceJob.kt's
 * hits, newest first, each its snippet ("search-hit"); nothing under two characters.
 */
@Composable
fun showSearchHits(viewModel: MessengerViewModel, text: String) {
    val hits = remember { mutableStateOf<List<SearchHit>>(emptyList()) }
    LaunchedEffect(text) { viewModel.searchDebounceJob(hits, text) }
    Column(Modifier.fillMaxWidth().testTag("search-hits")) {
        for (hit in hits.value) Text(hit.snippet, Modifier.padding(vertical = 2.dp).testTag("search-hit"))
    }
}
