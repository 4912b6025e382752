@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.model.BlobRef
import app.model.LinkPreview
import app.model.Reference
import kotlinx.coroutines.CoroutineScope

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
 * (SafetyPanels.kt), the chat's export as text (ChatExportPanels.kt), and for a stranger (a chat
 * request) what can be done with them (ContactPanels.kt).
 */
@Composable
fun chatInfoPane(viewModel: MessengerViewModel, chat: Chat) {
    SafetyNumberSection(viewModel, chat, 0)
    ExportChatButton(viewModel, chat)
    val state = viewModel.uiState.collectAsState().value as? SignedIn ?: return
    chat.peerId?.takeIf { it in state.requests }?.let { StrangerOptions(viewModel, chat, it) }
}

/**
 * The open chat's lines (the tree's ChatListBuilder, each line a ThreadListItemRenderer with its
 * actions menu, MessageActionsMenu) and the field to write a text in (MessageInputField, whose
 * send stays off while the text is blank). [selfId] is the own user; [buddies] and [avatars] name
 * and picture the authors of a group's lines; [buddies] and [groups] are where a line is forwarded
 * to. The tree passes [handle], [previews], [requestNames] and [relay] too; their use here is lost. The menu's items fill the states kept
 * here: the line being edited, replied to, forwarded or reported, and the event being edited or
 * cancelled.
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
    // The field's text is the view model's (the menu sends it later). A chat opened starts from the
    // draft kept for it, and each change is kept again (SaveDraftTask, "drafts"; a blank one drops it).
    var draft by remember(chat.threadId) { viewModel.chatDraft.apply { value = viewModel.account?.getDraft(chat.threadId) ?: "" } }
    viewModel.account?.let { session ->
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(chat.threadId, draft, block = SaveDraftTask(session.store, viewModel, chat, draft, null) as suspend CoroutineScope.() -> Unit)
    }
    val openCard = remember(chat.threadId) { mutableStateOf<Card?>(null) }
    val pinned = remember(chat.threadId) { mutableStateOf("") }
    val editing = remember(chat.threadId) { mutableStateOf<ChatEntry?>(null) }
    val replying = remember(chat.threadId) { mutableStateOf<ChatEntry?>(null) }
    val forwarding = remember(chat.threadId) { mutableStateOf<ChatEntry?>(null) }
    val reporting = remember(chat.threadId) { mutableStateOf<ChatEntry?>(null) }
    val editEvent = remember(chat.threadId) { mutableStateOf<app.model.CallState?>(null) }
    val cancelEvent = remember(chat.threadId) { mutableStateOf<app.model.CallState?>(null) }
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        @Suppress("UNCHECKED_CAST")
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth().testTag("messages"), verticalArrangement = Arrangement.spacedBy(4.dp),
            content = ChatListBuilder(
                chat, viewModel, selfId, buddies, { _: Any? -> }, openCard, pinned, context, avatars,
                editing, replying, forwarding, reporting, editEvent, cancelEvent,
            ) as LazyListScope.() -> Unit,
        )
        // The line being replied to shows over the field until the reply is sent or dropped.
        replying.value?.let { line ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { showReplyQuote(line.describe() ?: "", true) }
                TextButton({ replying.value = null }) { Text(stringResource(app.R.string.cancel)) }
            }
        }
        editing.value?.let { EditMessageBar(viewModel, chat, it, editing) }
        // A line picked to forward (the menu's "forward-message") lists the groups and contacts to
        // send it to (the tree's ScreenContentLambda4 3); a tap sends it there (ChessBoardContent 2).
        forwarding.value?.let { line ->
            val onForward = remember(line) { ChessBoardContent(line, viewModel, forwarding, 2) }
            AlertDialog(
                { forwarding.value = null }, {},
                dismissButton = { TextButton({ forwarding.value = null }) { Text(stringResource(app.R.string.cancel)) } },
                title = lambda45,
                text = ScreenContentLambda4(line, groups, buddies, onForward, 3) as @Composable () -> Unit,
            )
        }
        EditEventDialog(viewModel, chat, editEvent)
        CancelEventDialog(viewModel, chat, cancelEvent)
        ChatAttachments(viewModel, chat)
        MessageInputField(draft, { draft = it }) {
            // A reply names the line's author (the own user for an own line) and its id.
            val reply = replying.value?.let { line ->
                line.id?.let { Reference(if (line.mine) selfId else line.author.takeIf { a -> a != 0L } ?: chat.peerId ?: 0L, it, line.describe() ?: "") }
            }
            viewModel.sendChatMessage(draft, reply)
            draft = ""
            replying.value = null
        }
    }
}

/**
 * One line of the open chat: in a group the author's [name] over another's line, then the quote of
 * the line it replies to, its text, its link's preview and its reactions, own lines to the right.
 * The callbacks are the tree's (ThreadListItemRenderer): a tap ([onClick]), a card or a text set in
 * the chat's states ([showCard], [pin]: StateSetter 0 and 1), an event's answer, a game's move and
 * ending ([answerEvent], [move], [endGame]: ChatEventSender 0, 1, 2), two whose bodies R8 lost
 * ([open], [openChat]: MessageCallback) and the menu opened ([openMenu]); the pieces that would use
 * them (cards, events, games) are not drawn here yet. Its attachment or sticker shows under its
 * text (messageMedia, ChatMediaPanels.kt).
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
        line.about?.let { showReplyQuote(it.preview, line.mine) }
        Text(line.describe() ?: "", Modifier.fillMaxWidth(), textAlign = align)
        line.link?.let { showLinkPreview(it, line.mine) }
        messageMedia(line, viewModel)
        // The reactions it has, each emoji once.
        val reactions = (line.reactions as? Map<*, *>)?.filterValues { (it as? Set<*>)?.isNotEmpty() == true }?.keys
        if (!reactions.isNullOrEmpty()) Text(reactions.joinToString(" "), Modifier.fillMaxWidth(), textAlign = align)
    }
}

/** The quoted [text] of the line a reply answers (UpdateRunner restarts it), on the side of the reply ([mine]). */
@Composable
fun showReplyQuote(text: String, mine: Boolean) {
    Text(
        text, Modifier.fillMaxWidth().padding(bottom = 2.dp), color = MaterialTheme.colorScheme.outline,
        style = MaterialTheme.typography.labelSmall, textAlign = if (mine) TextAlign.End else TextAlign.Start, maxLines = 2,
    )
}

/** A line's link preview (UpdateRunner restarts it): the page's title, else its address, under it its description. */
@Composable
fun showLinkPreview(preview: LinkPreview, mine: Boolean) {
    val align = if (mine) TextAlign.End else TextAlign.Start
    Text(preview.title ?: preview.url, Modifier.fillMaxWidth(), style = MaterialTheme.typography.labelMedium, textAlign = align)
    preview.desc?.let { Text(it, Modifier.fillMaxWidth(), style = MaterialTheme.typography.labelSmall, textAlign = align, maxLines = 2) }
}

/** Sets a Boolean state (the menu items close their menu with it). */
fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
