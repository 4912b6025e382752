@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.model.CallState
import app.model.Event

// Part of the CallPanels facade: what the open chat shows for one of its own events once the
// line's actions menu picked it ("edit-event" and "cancel-event": ResetFieldAction 0 and 1 set the
// event being edited or cancelled). The editor is the tree's EventComposables.eventEditDialog, what
// it saves with the tree's ChatEventHandler 1; the cancel asks first (DialogContentLambda 15), its
// confirm the tree's ScreenContentLambda 4 ("event-cancel-confirm", ActionTask2 1).

/** The own event [editing] of [chat] in the editor, opened with what it holds. */
@Composable
fun EditEventDialog(viewModel: MessengerViewModel, chat: Chat, editing: MutableState<CallState?>) {
    val rsvp = editing.value ?: return
    @Suppress("UNCHECKED_CAST")
    val save = remember(rsvp) { ChatEventHandler(chat, viewModel, editing, rsvp, 1) as (Event) -> Unit }
    EventComposables.eventEditDialog(rsvp.event, { editing.value = null }, save, currentComposer, 0)
}

/** Asks whether the own event [cancelling] of [chat] is to be cancelled. */
@Composable
fun CancelEventDialog(viewModel: MessengerViewModel, chat: Chat, cancelling: MutableState<CallState?>) {
    val rsvp = cancelling.value ?: return
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        { cancelling.value = null },
        ScreenContentLambda4(viewModel, chat, rsvp, cancelling) as @Composable () -> Unit,
        dismissButton = { TextButton({ cancelling.value = null }) { Text(stringResource(app.R.string.back)) } },
        title = DialogContentLambda(15) as @Composable () -> Unit,
    )
}
