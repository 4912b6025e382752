@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.unit.dp
import app.messaging.Buddy
import app.messaging.Group
import app.model.WireCodec2

/**
 * The groups on the home, one row each (a tap opens the group's chat), and "New group": a dialog
 * for a name and the members picked from the contacts; create hands both to the view model
 * (createGroup), as ActionTask2's kind 3 did, and closes the dialog.
 */
@Composable
fun GroupsSection(model: MessengerViewModel, state: SignedIn) {
    var creating by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(top = 12.dp).testTag("groups")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Groups", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton({ creating = true }, Modifier.testTag("new-group")) { Text("New group") }
        }
        if (creating) NewGroupForm(state, { creating = false }) { name, members ->
            model.createGroup(name, members)
            creating = false
        }
        if (state.groupsLoaded) {
            for (group in state.groups.filterIsInstance<Group>()) {
                val name = group.name.ifBlank { stringResource(app.R.string.group_unnamed) }
                Text(
                    name,
                    Modifier.fillMaxWidth().clickable { model.openGroupChat(WireCodec2.groupKey(group.id), group) }
                        .padding(vertical = 12.dp),
                )
                HorizontalDivider()
            }
        }
    }
}

/**
 * The "New group" dialog: the name field and a checkbox per contact (scrolling when they are
 * many); create (only with a name and at least one member) hands both on, cancel closes it.
 */
@Composable
private fun NewGroupForm(state: SignedIn, onDismiss: () -> Unit, onCreate: (String, List<Long>) -> Unit) {
    var name by remember { mutableStateOf("") }
    var selected by remember { mutableStateOf(emptySet<Long>()) }
    AlertDialog(
        onDismiss,
        {
            Button(
                { onCreate(name.trim(), selected.toList()) },
                Modifier.testTag("create-group"),
                enabled = name.isNotBlank() && selected.isNotEmpty(),
            ) { Text("Create") }
        },
        Modifier.testTag("new-group-form"),
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
        title = { Text("New group") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth().testTag("group-name"), label = { Text("Group name") })
                for (buddy in state.buddies.filterIsInstance<Buddy>()) {
                    val id = buddy.userId
                    val label = buddy.displayName ?: buddy.handle ?: stringResource(app.R.string.user_fallback_name, id)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(id in selected, { selected = if (it) selected + id else selected - id }, Modifier.testTag("group-member-$id"))
                        Text(label)
                    }
                }
            }
        },
    )
}
