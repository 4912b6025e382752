@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.messaging.Buddy

// Part of the CallPanels facade: the call panel and the home's and the chat header's holder
// members that the tree's restart lambdas name (IndexedInvoker, ScreenLambda, ChatLambda),
// written from their callers around the tree's pieces (CallComposables, BuddyListItemContent).

/**
 * The call panel, while the state holds a call (SignedIn.call): the tree's CallComposables.CallScreen
 * (the peer, what the call is doing, its buttons as CallAction tiles, "call-" + id), or its
 * VideoCallScreen once a video call is up (videoTick, which moves on when a track comes or goes,
 * keys the video views). A ringing incoming call offers answer and decline ("declined", as the
 * notification's decline sends); a call going on offers mute (the tree's ToggleTrackAction) and
 * its end.
 */
@Composable
fun CallStatusPanel(viewModel: MessengerViewModel, state: SignedIn) {
    val call = state.call ?: return
    val actions = callActions(viewModel, call)
    val manager = viewModel.callManager
    if (call.video && call.state == CallState.ACTIVE && manager != null) {
        CallComposables.VideoCallScreen(manager, call.videoTick, call.peerName ?: "", actions, currentComposer, 0)
    } else {
        CallComposables.CallScreen(call.peerName ?: "", callStateLabel(call), actions, null, null, call.reaction, currentComposer, 0)
    }
}

/** The call's buttons: answer (drawn large) and decline while an incoming call rings, else mute and the end (large). */
@Composable
private fun callActions(viewModel: MessengerViewModel, call: CallSnapshot): List<CallAction> = when {
    call.incoming && call.state == CallState.RINGING -> listOf(
        CallAction("answer", AppIcons.call, stringResource(app.R.string.call_answer), null, true, null, null) { viewModel.answerCall() },
        CallAction("decline", AppIcons.close, stringResource(app.R.string.button_decline), null, false, null, null) { viewModel.endCall("declined") },
    )
    call.state != CallState.IDLE && call.state != CallState.ENDED -> listOf(
        CallAction("mute", AppIcons.mute, stringResource(if (call.muted) app.R.string.unmute else app.R.string.mute), null, false, null, null, ToggleTrackAction(viewModel, call, 0)),
        CallAction("end", AppIcons.close, stringResource(app.R.string.call_end), null, true, null, null) { viewModel.endCall(null) },
    )
    else -> emptyList()
}

/** What the call is doing, in words. */
@Composable
private fun callStateLabel(call: CallSnapshot): String = when (call.state) {
    CallState.DIALLING -> stringResource(app.R.string.call_status_calling)
    CallState.RINGING -> stringResource(
        if (!call.incoming) app.R.string.call_status_ringing
        else if (call.video) app.R.string.call_status_incoming_video else app.R.string.call_status_incoming,
    )
    CallState.CONNECTING -> stringResource(app.R.string.call_status_connecting)
    CallState.ACTIVE -> stringResource(if (call.video) app.R.string.call_status_video else app.R.string.call_status_active)
    CallState.ENDED -> stringResource(app.R.string.call_status_ended)
    else -> ""
}

/**
 * The contacts: the tree's buddy circles (DispatchLambda 2's row of BuddyListItemContent: avatar,
 * name, a tap opens the chat) side by side; a long press opens that contact's options: block or unblock (ToggleAction,
 * "contact-block") and remove (CallbackAction 0, "contact-remove"); [onBuddyClick] hears whose.
 */
@Composable
fun BuddyCircles(viewModel: MessengerViewModel, state: SignedIn, onBuddyClick: (Long) -> Unit = {}) {
    val selected = remember { mutableStateOf<Buddy?>(null) }
    val onSelect = { buddy: Buddy ->
        onBuddyClick(buddy.userId)
        selected.value = buddy
    }
    @Suppress("UNCHECKED_CAST")
    LazyRow(
        Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("contacts"), horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = DispatchLambda(state, onSelect, viewModel, 2) as LazyListScope.() -> Unit,
    )
    val buddy = selected.value ?: return
    val blocked = buddy.userId in state.blocked
    DropdownMenu(expanded = true, onDismissRequest = { selected.value = null }) {
        DropdownMenuItem(
            { Text(stringResource(if (blocked) app.R.string.unblock else app.R.string.button_block)) },
            { ToggleAction(viewModel, buddy, blocked).invoke(); selected.value = null },
            Modifier.testTag("contact-block"),
        )
        DropdownMenuItem(
            { Text(stringResource(app.R.string.remove)) },
            { CallbackAction(viewModel, buddy.userId, 0).invoke(); selected.value = null },
            Modifier.testTag("contact-remove"),
        )
    }
}

/** The home's settings entries: a newer release (UpdateCheck) and the account settings (AccountSettingsEntry). */
@Composable
fun PhaseSettings(viewModel: MessengerViewModel, state: SignedIn) {
    UpdateCheck(viewModel)
    AccountSettingsEntry(viewModel)
}

/** The notifications inbox: the relay's notices (SignedIn.notifications), the unread ones in bold; a tap marks one read (GenericActionTask 11), "mark-all-read" all of them (MessengerSettingsContent 0). */
@Composable
fun AlertsSection(viewModel: MessengerViewModel, state: SignedIn) {
    Column(Modifier.fillMaxWidth().testTag("alerts")) {
        Text(stringResource(app.R.string.alerts_title), style = MaterialTheme.typography.titleMedium)
        MessengerSettingsContent(viewModel, 0).invoke(this, currentComposer, 0)
        for (notice in state.notifications.filterIsInstance<app.messaging.RelayNotification>()) {
            @Suppress("UNCHECKED_CAST")
            Text(notice.body ?: "", Modifier.clickable(onClick = GenericActionTask(viewModel, 11, notice) as () -> Unit), fontWeight = if (notice.read) FontWeight.Normal else FontWeight.Bold)
        }
    }
}

/**
 * The open one-to-one chat's contact in its header (ChatLambda 2): the avatar and the chat's
 * title ("chat-title") over [value] when there is one; a tap runs [onOpen].
 */
@Composable
fun ConversationRow(viewModel: MessengerViewModel, chat: Chat, value: String?, onOpen: () -> Unit) {
    val title = chat.title ?: ""
    Row(Modifier.clickable(onClick = onOpen), verticalAlignment = Alignment.CenterVertically) {
        AvatarBadge(title, false, chat.peerId?.let { viewModel.currentState()?.avatars?.get(it) as app.model.BlobRef? }, viewModel, 36f)
        Column(Modifier.padding(start = 8.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.testTag("chat-title"))
            if (!value.isNullOrBlank()) Text(value, style = MaterialTheme.typography.bodySmall)
        }
    }
}
