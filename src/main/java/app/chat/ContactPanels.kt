@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messaging.Buddy

// Part of the ScreenComposables facade: the contact and request panels, written from their
// callers around the tree's content lambdas (ChatRequestRow, StrangerOptionsScreen, ReportSheetContent, BuddyListItemContent).

/**
 * The chat requests: one row per stranger who wrote (SignedIn.requests), with the tree's
 * ChatRequestRow (accept, block, delete) under the name the request carries, else "User <id>".
 * Nothing while there are none.
 */
@Composable
fun RequestList(viewModel: MessengerViewModel, state: SignedIn) {
    if (state.requests.isEmpty()) return
    Column(Modifier.fillMaxWidth().testTag("requests")) {
        for (id in state.requests.map { it as Long }) {
            val title = (state.requestNames[id] as Pair<*, *>?)?.first as String?
                ?: stringResource(app.R.string.user_fallback_name, id)
            // A tap on the row opens the stranger's chat (DeferredAction2's buddy tap).
            @Suppress("UNCHECKED_CAST")
            PortalRow({ DeferredAction2(viewModel, id, title, 1).invoke() }, ChatRequestRow(viewModel, id, title, id in state.blocked) as @Composable RowScope.() -> Unit)
        }
    }
}

/**
 * The options over the open chat with a stranger (a chat request): the tree's
 * StrangerOptionsScreen (accept, block, report) under the chat's title; "report-stranger" opens
 * the report dialog on their last message.
 */
@Composable
internal fun StrangerOptions(viewModel: MessengerViewModel, chat: Chat, strangerId: Long) {
    val reporting = remember(chat.threadId) { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    (StrangerOptionsScreen(chat.title, { reporting.value = true }, viewModel, strangerId) as @Composable () -> Unit)()
    val message = chat.lines.filterIsInstance<ChatEntry>().lastOrNull { !it.mine }
    if (reporting.value && message != null) ReportDialog(viewModel, strangerId, chat.title, message, reporting)
}

/**
 * The report dialog: the tree's ReportSheetContent (reason, include the message, note, block) with
 * a send button that hands the choice to ReportReasonHandler (through StateValuesCall), which
 * reports [message] and closes the dialog ([open]). The block button blocks [peerId] and closes it.
 */
@Composable
internal fun ReportDialog(viewModel: MessengerViewModel, peerId: Long, name: String, message: ChatEntry, open: MutableState<Boolean>) {
    val reason = remember { mutableStateOf<ChatRecord?>(null) }
    val include = remember { mutableStateOf(true) }
    val note = remember { mutableStateOf("") }
    @Suppress("UNCHECKED_CAST")
    val sheet = ReportSheetContent(message.text ?: "", { viewModel.setPresence(peerId, true); open.value = false }, reason, include, note, name) as @Composable () -> Unit
    AlertDialog(
        onDismissRequest = { open.value = false },
        confirmButton = {
            TextButton(
                { StateValuesCall(ReportReasonHandler(viewModel, message, peerId, open), reason, include, note, 0).invoke() },
                Modifier.testTag("report-send"),
                enabled = reason.value != null,
                content = reportSendContent,
            )
        },
        dismissButton = { TextButton({ open.value = false }) { Text(stringResource(app.R.string.cancel)) } },
        title = { Text(stringResource(app.R.string.dialog_report_title)) },
        text = sheet,
    )
}

/** A list row: its content side by side, centred on one line; a tap runs [onClick]. */
@Composable
private fun PortalRow(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, content = content)
}
