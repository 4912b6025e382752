@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Poll

// Part of the ScreenComposables facade: the members ScanComposableWrapper restarts (kinds 6, 7 and
// 8) whose bodies the tree lost, written plainly from their signatures.

/** A switch-like row of the parental controls: its [title] and [detail]; a tap calls [onToggle]. */
@Composable
fun parentalControlToggle(title: String, detail: String, onToggle: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 8.dp)) {
        Text(title)
        Text(detail, style = MaterialTheme.typography.bodySmall)
    }
}

/** A poll: its question and options; an option tapped hands its index to [onVote], the own choice marked. */
@Composable
fun showPoll(@Suppress("UNUSED_PARAMETER") model: MessengerViewModel, poll: Poll, onVote: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth().testTag("poll"), Arrangement.spacedBy(4.dp)) {
        Text(poll.question, style = MaterialTheme.typography.titleSmall)
        poll.options.forEachIndexed { index, option ->
            OutlinedButton({ onVote(index) }, Modifier.fillMaxWidth()) {
                Text((if (poll.myChoice == index) "\u2713 " else "") + option)
            }
        }
    }
}

/** A text to change: the field starts from [initial]; Save hands the text to [onSave], Cancel calls [onCancel]. */
@Composable
fun showEditField(initial: String, onSave: (String) -> Unit, onCancel: () -> Unit) {
    val text = remember(initial) { mutableStateOf(initial) }
    Column(Modifier.fillMaxWidth()) {
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth().testTag("edit-field"),
            supportingText = { Text(stringResource(app.R.string.edit_field_hint)) })
        Row(Modifier.fillMaxWidth(), Arrangement.End) {
            TextButton(onCancel) { Text(stringResource(app.R.string.cancel)) }
            TextButton({ onSave(text.value) }) { Text(stringResource(app.R.string.save)) }
        }
    }
}

// ComposableRouter's restarts (kinds 0-4) of home pieces whose bodies the tree lost; each is made
// of the home's own pieces where its name points at one.

/** The home's picture (art lost): a plain placeholder. */
@Composable
fun PhaseImage(@Suppress("UNUSED_PARAMETER") model: MessengerViewModel, @Suppress("UNUSED_PARAMETER") state: SignedIn) {
    Box(Modifier.size(48.dp).background(MaterialTheme.colorScheme.surfaceVariant).testTag("phase-image"))
}

/** The vault's files, grouped as its section shows them (FilesSection), once they are loaded. */
@Composable
fun showFileGroups(model: MessengerViewModel, state: SignedIn) {
    state.files?.let { FilesSection(model, it) }
}

/** The field to look up and add a contact (AddContactField). */
@Composable
fun ContactFieldsSection(model: MessengerViewModel, state: SignedIn) = AddContactField(model, state)
