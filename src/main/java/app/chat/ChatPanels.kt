@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.messaging.Buddy
import app.model.BlobRef

// Part of the CallPanels facade: the open chat's panes and its message line, written from their
// callers (ContentUpdater restarts chatPane and chatInfoPane, SettingsApplier ChatContent,
// DetailScreenLambda renderMessage; ThreadListItemRenderer hands renderMessage its callbacks).

/**
 * The open chat's body: the thread's lines and the field to write in (ChatContent), with what the
 * signed-in state gives it: the handle, the contacts (the authors of a group's lines), their
 * avatars and the own user id.
 */
@Composable
fun chatPane(viewModel: MessengerViewModel, chat: Chat) {
    val state = viewModel.uiState.collectAsState().value as? SignedIn ?: return
    ChatContent(
        viewModel, chat, state.handle, state.buddies, state.avatars, state.userId,
        state.groups, state.previews, state.requestNames, state.relay,
    )
}

/**
 * What the open chat tells of the one it is with: a one-to-one chat's safety number
 * (SafetyPanels.kt), and for a stranger (a chat request) what can be done with them
 * (ContactPanels.kt).
 */
@Composable
fun chatInfoPane(viewModel: MessengerViewModel, chat: Chat) {
    SafetyNumberSection(viewModel, chat, 0)
    val state = viewModel.uiState.collectAsState().value as? SignedIn ?: return
    chat.peerId?.takeIf { it in state.requests }?.let { StrangerOptions(viewModel, chat, it) }
}

/**
 * The open chat's lines, each drawn by [renderMessage] with the tree's callbacks (the event
 * answer, a game's move and ending: ChatEventSender 0, 1, 2), and the field to write a text in
 * (MessageInputField, whose send stays off while the text is blank). [selfId] is the own user; [buddies] and
 * [avatars] name and picture the authors of a group's lines. The tree passes [groups],
 * [previews], [requestNames] and [relay] too; their use here is lost.
 */
@Composable
fun ChatContent(
    viewModel: MessengerViewModel,
    chat: Chat,
    handle: String?,
    buddies: List<*>,
    avatars: Map<*, *>,
    selfId: Long,
    groups: List<*>,
    previews: Map<*, *>,
    requestNames: Map<*, *>,
    relay: String? = null,
) {
    var draft by remember(chat.threadId) { mutableStateOf("") }
    Column(Modifier.fillMaxSize()) {
        val expanded = remember(chat.threadId) { mutableStateOf<Card?>(null) }
        val pinned = remember(chat.threadId) { mutableStateOf("") }
        LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("messages"), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(chat.lines.filterIsInstance<ChatEntry>()) { line ->
                // As ThreadListItemRenderer: own lines have no peer, a one-to-one chat's lines are the
                // peer's, a group's lines are their author's (0 for none).
                val peer = if (line.mine) null else if (chat.group == null) chat.peerId else line.author.takeIf { it != 0L }
                val name = if (!line.mine && chat.group != null && peer != null) {
                    (buddies.firstOrNull { (it as Buddy).userId == peer } as Buddy?)
                        ?.let { it.displayName.takeUnless { n -> n.isNullOrBlank() } ?: it.handle }
                        ?: stringResource(app.R.string.user_fallback_name, peer)
                } else chat.title
                renderMessage(
                    line, viewModel, selfId, name, peer?.let { avatars[it] as BlobRef? }, chat.title,
                    { _: Any? -> }, StateSetter(expanded, 0), StateSetter(pinned, 1), ChatEventSender(viewModel, chat, 0), { _: Any? -> },
                    ChatEventSender(viewModel, chat, 1), ChatEventSender(viewModel, chat, 2), { _: Any? -> }, {},
                )
            }
        }
        MessageInputField(draft, { draft = it }) {
            viewModel.sendChatMessage(draft)
            draft = ""
        }
    }
}

/**
 * One line of the open chat: in a group the author's [name] over another's line, then the line's
 * text, own lines to the right. The callbacks are the tree's (ThreadListItemRenderer): a tap
 * ([onClick]), a card shown or a line pinned ([showCard], [pin]), an event's answer, a game's move
 * and ending ([answerEvent], [move], [endGame]), the line's attachment and its chat ([open],
 * [openChat]) and a long press ([openMenu]); those whose pieces are still out are not drawn yet.
 */
@Composable
fun renderMessage(
    line: ChatEntry,
    viewModel: MessengerViewModel,
    selfId: Long,
    name: String?,
    avatar: BlobRef?,
    title: String?,
    onClick: Function1<*, *>,
    showCard: Function1<*, *>,
    pin: Function1<*, *>,
    answerEvent: Function2<*, *, *>,
    open: Function1<*, *>,
    move: Function2<*, *, *>,
    endGame: Function2<*, *, *>,
    openChat: Function1<*, *>,
    openMenu: Function0<*>,
) {
    val align = if (line.mine) TextAlign.End else TextAlign.Start
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        if (!line.mine && line.author != 0L && name != null && name != title) {
            Text(name, Modifier.fillMaxWidth(), style = MaterialTheme.typography.labelSmall, textAlign = align)
        }
        Text(line.describe() ?: "", Modifier.fillMaxWidth(), textAlign = align)
    }
}
