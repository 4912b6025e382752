@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Part of the CallPanels facade: the open chat exported as text to a file the user picks. The
// tree keeps the write (ChatEventHandler 3, which writes an ExportFile's text to the picked file
// and shows the outcome); the entry and the text it writes are lost, so they are written plainly.

/** "Export chat": the chat's lines as text, saved to a picked file; then what came of it. */
@Composable
fun ExportChatButton(viewModel: MessengerViewModel, chat: Chat) {
    val context = LocalContext.current
    val status = remember(chat.threadId) { mutableStateOf<String?>(null) }
    val file = ExportFile(exportText(viewModel, chat))
    @Suppress("UNCHECKED_CAST")
    val write = ChatEventHandler(context, file, "Chat exported.", status as MutableState<Any?>, 3) as (android.net.Uri?) -> Unit
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain"), write)
    TextButton({ pick.launch("${chat.title}.txt") }, Modifier.testTag("export-chat")) { Text("Export chat") }
    (status.value as String?)?.let { Text(it, Modifier.testTag("export-status")) }
}

/** A line each: when it was sent, who wrote it (the own handle, a group member's name, the contact) and what it says. */
private fun exportText(viewModel: MessengerViewModel, chat: Chat): String {
    val state = viewModel.currentState()
    val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    return chat.lines.joinToString("") { line ->
        line as ChatEntry
        val who = when {
            line.mine -> state?.handle ?: ""
            line.author != 0L && state != null -> viewModel.displayNameFor(state, line.author)
            else -> chat.title
        }
        "${time.format(Date(line.sentAt))} $who: ${line.describe() ?: ""}\n"
    }
}
