@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.messaging.Group
import app.model.Poll

// Part of the ScreenComposables facade: a group chat's polls, the glue the tree lacks
// around its own poll pieces.

/**
 * The polls of a group's chat: the new poll's form while [open] (the header's "new-poll", EventState
 * 5, sets it), and each of the chat's polls, its options to vote for (showPoll; a tap is
 * ActionTask3's vote) or, once every member's sum is in, its counts (ActionButton.PollResults).
 */
@Composable
fun ChatPolls(viewModel: MessengerViewModel, chat: Chat, open: MutableState<Boolean>) {
    val group = chat.group ?: return
    if (open.value) PollForm(viewModel, group, open)
    for (poll in chat.polls) {
        poll as Poll
        val totals = pollTotals(poll)
        if (totals != null) PollResults(poll, totals) else showPoll(viewModel, poll) { ActionTask3(it, 3, viewModel, poll).invoke() }
    }
}

/**
 * The new poll's form: the tree's editor (ComposableLambda 12: the question, "poll-question", and
 * the options, "poll-new-option-N", its hint following the count of options filled in) and its
 * ask button (PollAskContent, "poll-ask", which files and sends the poll and closes the form),
 * enabled once there is a question and two options.
 */
@Composable
private fun PollForm(viewModel: MessengerViewModel, group: Group, open: MutableState<Boolean>) {
    val question = remember { mutableStateOf("") }
    val options = remember { mutableStateOf<List<String>>(listOf("", "")) }
    val filled = ArrayList<Any?>(options.value.map { it.trim() }.filter { it.isNotEmpty() })
    val close = { open.value = false }
    AlertDialog(
        close,
        confirmButton = {
            PollAskContent(viewModel, group, filled, close, question.value.isNotBlank() && filled.size >= 2, question)
                .invoke(currentComposer, 0)
        },
        modifier = Modifier.testTag("poll-form"),
        dismissButton = { TextButton(close) { Text(stringResource(app.R.string.cancel)) } },
        title = { Text(stringResource(app.R.string.poll_new)) },
        text = { ComposableLambda(filled.size, question, options).invoke(currentComposer, 0) },
    )
}
