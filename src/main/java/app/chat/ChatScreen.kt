@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The open chat: its title with a way back and, with a single peer, a call (the tree's header,
 * ChatLambda, waits on the call panel's CallComposables), the chat's game, what it tells of the one
 * it is with (CallPanels.chatInfoPane) and its lines with the field to write in
 * (CallPanels.chatPane). Nothing without an open chat.
 */
@Composable
fun showChatScreen(viewModel: MessengerViewModel, state: SignedIn) {
    val chat = state.openChat ?: return
    BackHandler { viewModel.closeChat() }
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("chat")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton({ viewModel.closeChat() }, Modifier.testTag("back")) { Text(stringResource(app.R.string.back)) }
            Text(chat.title ?: "", style = MaterialTheme.typography.titleLarge, modifier = Modifier.testTag("chat-title"))
            // A one-to-one chat can be called (a voice call; the panel shows while it lasts).
            chat.peerId?.let { peer ->
                TextButton({ viewModel.placeCall(peer, false) }, Modifier.testTag("start-call")) { Text(stringResource(app.R.string.call_start)) }
            }
            GroupOptions(viewModel, state)
            chatMenu(viewModel, chat)
        }
        // A one-to-one chat can start a game; its latest game's board shows here (GameScreens.kt).
        ChatGames(viewModel, chat)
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
