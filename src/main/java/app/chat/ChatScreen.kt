@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The open chat: a way back and the tree's header (ChatLambda 2: with a single peer the video and
 * voice calls, "start-video-call" and "start-call", and the peer's row, CallPanels.ConversationRow;
 * in a group chat its title, the new poll and leaving the group), the group's options, a new
 * greeting card (CardScreens.ChatCards), its events (CardScreens.ChatEvents), the chat's
 * game, a group's polls (ChatPolls), what it tells of the one it is with (CallPanels.chatInfoPane) and its lines with the field
 * to write in (CallPanels.chatPane). Nothing without an open chat.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showChatScreen(viewModel: MessengerViewModel, state: SignedIn) {
    val chat = state.openChat ?: return
    BackHandler { viewModel.closeChat() }
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("chat")) {
        // What the header's peer row shows under the name, and whether the new poll was asked for.
        val callInfo = remember(chat.threadId) { mutableStateOf("") }
        val polling = remember(chat.threadId) { mutableStateOf(false) }
        // The header wraps onto another line where the screen is too narrow for all its controls.
        FlowRow {
            TextButton({ viewModel.closeChat() }, Modifier.testTag("back")) { Text(stringResource(app.R.string.back)) }
            // A one-to-one chat's title is its peer's row in the header.
            if (chat.peerId == null) Text(state.groups.filterIsInstance<app.messaging.Group>().find { it.id == chat.group?.id }?.name ?: chat.title ?: "", style = MaterialTheme.typography.titleLarge, modifier = Modifier.testTag("chat-title"))
            // The peer row's tap has nothing more to open: what the chat tells of the peer shows below.
            ChatLambda(chat, viewModel, { _: Any? -> }, callInfo, polling).invoke(this, currentComposer, 0)
            GroupOptions(viewModel, state)
            ChatCards(viewModel, state)
            ChatEvents(viewModel, state)
            chatMenu(viewModel, chat)
        }
        // A one-to-one chat can start a game; its latest game's board shows here (GameScreens.kt).
        ChatGames(viewModel, chat)
        // A group chat's polls and the new poll's form (PollPanels.kt).
        ChatPolls(viewModel, chat, polling)
        chatInfoPane(viewModel, chat)
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Box(Modifier.weight(1f).fillMaxWidth()) { chatPane(viewModel, chat) }
    }
}

/** The text field of a chat with its send button; [onSend] runs on a tap on send. */
@Composable
fun MessageInputField(text: String, onTextChange: (String) -> Unit, onSend: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            text, onTextChange, Modifier.weight(1f).testTag("message-input"),
            placeholder = { Text(stringResource(app.R.string.message_line_message)) },
        )
        Button(onSend, Modifier.padding(start = 8.dp).testTag("send"), enabled = text.isNotBlank()) {
            Text(stringResource(app.R.string.send))
        }
    }
}

/** What a message line's "Copy" puts on the clipboard (MessageActionsMenu): the line's text as the chat shows it. */
fun buildSummary(line: ChatEntry): String = line.describe() ?: ""
