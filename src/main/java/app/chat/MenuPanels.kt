@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.WireCodec2

// Part of the CallPanels facade: the open chat's overflow menu, written from its content lambda
// (ReportPersonMenu: its section titles, rows and the four option lists it walks) and the glue the
// tree lacks: the menu's button, its holder and the cancel of what waits to be sent later.

/** The disappearing-message timers (label, seconds); 0 turns the timer off. */
val items: List<*> = listOf(
    app.R.string.timer_off to 0, app.R.string.timer_hour to 3600, app.R.string.timer_day to 86400,
    app.R.string.timer_week to 604800,
)

/** How long a chat is snoozed (label, seconds); 0 ends a snooze. */
val bannerItems: List<*> = listOf(
    app.R.string.timer_off to 0, app.R.string.timer_hour to 3600, app.R.string.timer_eight_hours to 28800,
)

/** When to be reminded to reply (label, seconds from now); 0 drops the reminder. */
val expiryOptions: List<*> = listOf(
    app.R.string.timer_off to 0, app.R.string.timer_hour to 3600, app.R.string.timer_day to 86400,
)

/** How much later the typed text is sent (label, seconds from now). */
val items2: List<*> = listOf(
    app.R.string.timer_hour to 3600, app.R.string.timer_day to 86400,
)

/** A section's title in the menu. */
@Composable
fun sectionTitle(title: String) {
    Text(title, Modifier.padding(horizontal = 12.dp, vertical = 4.dp), style = MaterialTheme.typography.labelMedium)
}

/** One row of the menu, tagged [tag], marked when [selected]; a tap runs [onClick] (VideoTrackAction 1 restarts it). */
@Composable
fun ActionRow(label: String, selected: Boolean, tag: String, onClick: () -> Unit) {
    DropdownMenuItem(
        text = { Text(label) },
        onClick = onClick,
        modifier = Modifier.testTag(tag).semantics { this.selected = selected },
        leadingIcon = { RadioButton(selected, null) },
    )
}

/**
 * The open one-to-one chat's menu: a button opens the tree's ReportPersonMenu (report, block,
 * off the record, the disappearing, snooze and reminder timers, and sending the typed text later).
 * Its report row opens the report dialog on the contact's last line. While texts wait to be sent
 * later, the menu ends with their count, whose tap cancels the earliest (CallbackAction 1).
 * Nothing for a group.
 */
@Composable
fun chatMenu(viewModel: MessengerViewModel, chat: Chat) {
    val peer = chat.peerId ?: return
    val state = viewModel.uiState.collectAsState().value as? SignedIn ?: return
    val open = remember(chat.threadId) { mutableStateOf(false) }
    val reporting = remember(chat.threadId) { mutableStateOf(false) }
    val contact = chat.lines.filterIsInstance<ChatEntry>().lastOrNull { !it.mine }
    val muted = WireCodec2.userKey(peer) in state.snoozedThreads
    val draft = viewModel.chatDraft
    @Suppress("UNCHECKED_CAST")
    val menu = ReportPersonMenu(contact, reporting, viewModel, peer, chat, draft.value, open, muted, { draft.value = "" })
        as @Composable ColumnScope.() -> Unit
    Box {
        TextButton({ open.value = true }, Modifier.testTag("chat-menu")) { Text(stringResource(app.R.string.chat_menu)) }
        DropdownMenu(open.value, { open.value = false }) {
            menu()
            if (chat.scheduled.isNotEmpty()) {
                DropdownMenuItem(
                    text = { Text(stringResource(app.R.string.send_later_waiting, chat.scheduled.size), Modifier.testTag("send-later-waiting")) },
                    onClick = { CallbackAction(viewModel, peer, 1).invoke(); open.value = false },
                    modifier = Modifier.testTag("send-later-cancel"),
                    trailingIcon = { Text(stringResource(app.R.string.cancel)) },
                )
            }
        }
    }
    if (reporting.value && contact != null) ReportDialog(viewModel, peer, chat.title, contact, reporting)
}
