@file:JvmMultifileClass
@file:JvmName("CardScreens")

package app.chat

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.model.CallState
import app.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the open chat offers beside its title for its events: "New event" opens the tree's editor
 * (EventComposables.eventEditDialog), whose save posts the event; "Events" lists the chat's events
 * as the tree's cards (EventComposables.eventCard), where an answer chip is ChatEventSender 0.
 */
@Composable
fun ChatEvents(model: MessengerViewModel, state: SignedIn) {
    val chat = state.openChat ?: return
    val me = model.account?.selfId ?: return
    var editing by remember { mutableStateOf(false) }
    var listing by remember { mutableStateOf(false) }
    val context = LocalContext.current
    TextButton({ editing = true }, Modifier.testTag("new-event")) { Text(stringResource(app.R.string.message_line_event)) }
    val entries = chat.lines.filterIsInstance<ChatEntry>().filter { it.event != null }
    if (entries.isNotEmpty()) TextButton({ listing = true }, Modifier.testTag("chat-events")) { Text(entries.size.toString()) }
    if (editing) {
        EventComposables.eventEditDialog(null, { editing = false }, { event: Event ->
            editing = false
            model.viewModelScope.launch { postEvent(model, chat, event) }
        }, androidx.compose.runtime.currentComposer, 0)
    }
    if (listing) {
        val answer = ChatEventSender(model, chat, 0)
        AlertDialog(
            { listing = false },
            { TextButton({ listing = false }, Modifier.testTag("chat-events-done")) { Text(stringResource(app.R.string.back)) } },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    for (entry in entries) {
                        // The chat's own copy of the event, its answers filed in as they arrive.
                        val rsvp = entry.event as CallState
                        EventComposables.eventCard(
                            entry, rsvp, me, { id: Long -> model.displayNameFor(state, id) },
                            { value: String -> answer.invoke(rsvp.event.id, value) },
                            { addToCalendar(context, rsvp.event) }, {},
                            androidx.compose.runtime.currentComposer, 0,
                        )
                    }
                }
            },
        )
    }
}

/** The calendar app's insert of [event] (EventTimes.calendarEntry), if a calendar app takes it. */
private fun addToCalendar(context: Context, event: Event) {
    val intent = calendarEntry(event) ?: return
    runCatching { context.startActivity(intent) }
}

/**
 * The save of the event editor: SendSuspend posts [event] to [chat] off the main thread
 * (ChatSession.postEvent), then the chat is read again; a failure is the screen's message.
 */
private suspend fun postEvent(model: MessengerViewModel, chat: Chat, event: Event) {
    val session = model.account ?: return
    val task = SendSuspend(chat, session, event, null)
    val result = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?)
    val error = app.util.exceptionOrNull(result)
    MessengerViewModel.postUpdate(model, session, chat.threadId, error?.let { model.describeError(it) })
}
