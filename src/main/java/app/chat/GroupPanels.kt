@file:JvmMultifileClass
@file:JvmName("CardScreens")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messaging.Buddy
import app.messaging.Group
import app.model.WireCodec2

/**
 * The groups on the home under [title], one row each (a tap opens the group's chat), and "New
 * group": while [creating], a dialog for a name and the members picked from the contacts. Create
 * is ActionTask2 3 (createGroup with both, the fields cleared, [onCreatingChange] false closes
 * the dialog).
 */
@Composable
fun renderGroups(model: MessengerViewModel, state: SignedIn, title: String, creating: Boolean, onCreatingChange: (Boolean) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(top = 12.dp).testTag("groups")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton({ onCreatingChange(true) }, Modifier.testTag("new-group")) { Text("New group") }
        }
        if (creating) NewGroupForm(model, state, onCreatingChange)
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
 * many); create (only with a name and at least one member) is ActionTask2 3, cancel closes it.
 */
@Composable
private fun NewGroupForm(model: MessengerViewModel, state: SignedIn, onCreatingChange: (Boolean) -> Unit) {
    val name = remember { mutableStateOf("") }
    val selected: MutableState<Set<Long>> = remember { mutableStateOf(emptySet()) }
    val create = ActionTask2(model, onCreatingChange, name, selected, 3)
    AlertDialog(
        { onCreatingChange(false) },
        {
            Button(
                { create.invoke() },
                Modifier.testTag("create-group"),
                enabled = name.value.isNotBlank() && selected.value.isNotEmpty(),
            ) { Text("Create") }
        },
        Modifier.testTag("new-group-form"),
        dismissButton = { TextButton({ onCreatingChange(false) }) { Text(stringResource(app.R.string.cancel)) } },
        title = { Text("New group") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth().testTag("group-name"), label = { Text("Group name") })
                for (buddy in state.buddies.filterIsInstance<Buddy>()) {
                    val id = buddy.userId
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(id in selected.value, { selected.value = if (it) selected.value + id else selected.value - id }, Modifier.testTag("group-member-$id"))
                        Text(buddyLabel(buddy))
                    }
                }
            }
        },
    )
}

private fun buddyLabel(buddy: Buddy): String = buddy.displayName?.takeIf { it.isNotBlank() } ?: buddy.handle ?: buddy.userId.toString()

/** An icon button of a group's chat: [icon] described by [label], tagged [tag]. */
@Composable
fun GroupIconButton(icon: ImageVector, label: String, tag: String, enabled: Boolean, onClick: () -> Unit) {
    IconButton(onClick, Modifier.testTag(tag), enabled) { Icon(icon, label) }
}

/**
 * What the open chat of a group offers beside its title: rename it (a dialog whose save is
 * ActionTask2 2, renameGroup) and its members (a dialog with a checkbox per contact; each change
 * is DeferredAction3 2, updateGroupMembers for that one contact). Nothing for a one-to-one chat.
 */
@Composable
fun GroupOptions(model: MessengerViewModel, state: SignedIn) {
    val open = state.openChat?.group ?: return
    // The state's copy of the group follows renames and member changes; the chat's is the one it opened with.
    val group = state.groups.filterIsInstance<Group>().find { it.id == open.id } ?: open
    val renaming = remember { mutableStateOf(false) }
    var members by remember { mutableStateOf(false) }
    GroupIconButton(Icons.Filled.Edit, stringResource(app.R.string.edit), "rename-group", true) { renaming.value = true }
    GroupIconButton(Icons.Filled.Person, "Members", "group-members", true) { members = true }
    if (renaming.value) {
        val name = remember { mutableStateOf(group.name) }
        val save = ActionTask2(model, group, name, renaming, 2)
        AlertDialog(
            { renaming.value = false },
            { Button({ save.invoke() }, Modifier.testTag("rename-group-save"), name.value.isNotBlank()) { Text(stringResource(app.R.string.save)) } },
            dismissButton = { TextButton({ renaming.value = false }) { Text(stringResource(app.R.string.cancel)) } },
            text = { OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth().testTag("rename-group-name")) },
        )
    }
    if (members) {
        AlertDialog(
            { members = false },
            { TextButton({ members = false }, Modifier.testTag("group-members-done")) { Text(stringResource(app.R.string.back)) } },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    for (buddy in state.buddies.filterIsInstance<Buddy>()) {
                        val member = buddy.userId in group.memberIds
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A member's box takes them out, anyone else's adds them.
                            Checkbox(member, { DeferredAction3(2, model, group, buddy, member).invoke() }, Modifier.testTag("member-${buddy.userId}"))
                            Text(buddyLabel(buddy))
                        }
                    }
                }
            },
        )
    }
}
