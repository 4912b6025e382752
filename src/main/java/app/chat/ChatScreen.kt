@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The open chat: its title with a way back, the thread's lines (own ones to the right), and the
 * field to write a text with its send button. Sending goes through the view model
 * (sendChatMessage); the field is cleared at once, and the list shows the text when the send
 * has been filed. Nothing without an open chat.
 */
@Composable
fun showChatScreen(viewModel: MessengerViewModel, state: SignedIn) {
    val chat = state.openChat ?: return
    BackHandler { viewModel.closeChat() }
    var draft by remember(chat.threadId) { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("chat")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton({ viewModel.closeChat() }, Modifier.testTag("back")) { Text(stringResource(app.R.string.back)) }
            Text(chat.title ?: "", style = MaterialTheme.typography.titleLarge, modifier = Modifier.testTag("chat-title"))
            // A one-to-one chat can be called (a voice call; the panel shows while it lasts).
            chat.peerId?.let { peer ->
                TextButton({ viewModel.placeCall(peer, false) }, Modifier.testTag("start-call")) { Text(stringResource(app.R.string.call_start)) }
            }
            GroupOptions(viewModel, state)
        }
        // A one-to-one chat can start a game; its latest game's board shows here (GameScreens.kt).
        ChatGames(viewModel, chat)
        // A one-to-one chat's safety number (SafetyPanels.kt).
        SafetyNumberSection(viewModel, chat, 0)
        // A stranger's chat (a chat request) shows what can be done with them (ContactPanels.kt).
        chat.peerId?.takeIf { it in state.requests }?.let { StrangerOptions(viewModel, chat, it) }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("messages"), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(chat.lines.filterIsInstance<ChatEntry>()) { line ->
                Text(
                    line.describe() ?: "",
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    textAlign = if (line.mine) TextAlign.End else TextAlign.Start,
                )
            }
        }
        MessageInputField(draft, { draft = it }) {
            viewModel.sendChatMessage(draft)
            draft = ""
        }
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
