@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messaging.FileKind
import app.messaging.NodeEntry

// Part of the ScreenComposables facade: the files vault's organising. A picked file is
// named, given its level (ClassificationLevels) and its areas (the saved areas, ActionButton's
// "saved-areas"), which make its label (app.model.Label), then copied into the vault or kept as a
// reference (ContentSelector 1 and 0); a reference is moved into the vault (ShareEntryAction 1,
// RemoveByIdJob); a saved area is renamed or removed in the settings (ReloadListAction,
// ContextLoadAction). Their bodies are not in the tree; written plainly from those pieces.

/**
 * The picked [file]'s dialog: its name, its level and its areas; "Add" copies it into the vault
 * (ContentSelector 1), "Keep a link to it" keeps it where it is as a reference (ContentSelector 0).
 */
@Composable
fun AddFileDialog(model: MessengerViewModel, file: PendingFile, pending: MutableState<PendingFile?>) {
    var name by remember(file) { mutableStateOf(file.fileName ?: "") }
    val level = remember(file) { mutableStateOf(0.toShort()) }
    val areas = remember(file) { mutableStateOf(emptySet<Int>()) }
    val add = { kind: Int -> ContentSelector(model, file, pending, kind).invoke(name.trim(), level.value, areas.value) }
    AlertDialog(
        onDismissRequest = { pending.value = null },
        confirmButton = {
            TextButton({ add(1) }, Modifier.testTag("files-name-confirm"), enabled = name.isNotBlank()) {
                Text(stringResource(app.R.string.files_add))
            }
        },
        dismissButton = {
            TextButton({ add(0) }, Modifier.testTag("files-add-reference"), enabled = name.isNotBlank()) {
                Text(stringResource(app.R.string.files_add_reference))
            }
        },
        text = {
            androidx.compose.foundation.layout.Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    name, { name = it }, Modifier.fillMaxWidth().testTag("files-name"),
                    label = { Text(stringResource(app.R.string.files_name)) }, singleLine = true,
                )
                fileLabelChooser(level, areas)
            }
        },
    )
}

/** The level (one of ClassificationLevels.LEVELS) and the areas (any of the saved ones) of a new file. */
@Suppress("UNCHECKED_CAST")
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.fileLabelChooser(level: MutableState<Short>, areas: MutableState<Set<Int>>) {
    Text(stringResource(app.R.string.files_level), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for ((value, label) in ClassificationLevels.LEVELS as List<Pair<Short, String>>) {
            FilterChip(level.value == value, { level.value = value }, { Text(label) }, Modifier.testTag("file-level-$value"))
        }
    }
    val saved = loadSavedAreas(LocalContext.current)
    if (saved.isEmpty()) return
    Text(stringResource(app.R.string.files_areas), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for ((id, area) in saved) {
            val on = id in areas.value
            FilterChip(on, { areas.value = if (on) areas.value - id else areas.value + id }, { Text(area) }, Modifier.testTag("file-area-$id"))
        }
    }
}

/**
 * Under a file's row: its label, the level's name (ClassificationLevels.labelFor) and its areas'
 * names; a file kept as a reference can be moved into the vault (ShareEntryAction 1).
 */
@Composable
fun FileLabelRow(model: MessengerViewModel, entry: NodeEntry) {
    if (entry.node.isFolder) return
    val named = loadSavedAreas(LocalContext.current).toMap()
    val areas = entry.node.compartments.mapNotNull { named[(it as Number).toInt()] }
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
        Text(
            (listOf(ClassificationLevels.labelFor(entry.node.classification)) + areas).joinToString(" · "),
            Modifier.weight(1f).testTag("file-label"),
            style = MaterialTheme.typography.bodySmall,
        )
        if (entry.node.storage == FileKind.REFERENCE) {
            TextButton({ ShareEntryAction(model, entry, 1).invoke() }, Modifier.testTag("file-move-in")) {
                Text(stringResource(app.R.string.files_move_in))
            }
        }
    }
}

/**
 * A saved area in the settings: its name; a tap opens its edit ([editing] holds its id), whose
 * field renames it (ReloadListAction) or whose Remove clears it (ContextLoadAction); both reload
 * [areas].
 */
@Composable
fun savedAreaRow(id: Int, area: String, editing: MutableState<Int?>, areas: MutableState<List<Pair<Int, String>>>) {
    Text(area, Modifier.fillMaxWidth().clickable { editing.value = id }.testTag("area-$id"))
    if (editing.value != id) return
    val context = LocalContext.current
    val name = remember(id) { mutableStateOf(area) }
    Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        OutlinedTextField(name.value, { name.value = it }, Modifier.weight(1f).testTag("area-rename"), singleLine = true)
        TextButton(ReloadListAction(id, name, editing, areas, context) as () -> Unit, Modifier.testTag("area-save")) {
            Text(stringResource(app.R.string.save))
        }
        TextButton(ContextLoadAction(context, id, editing, areas) as () -> Unit, Modifier.testTag("area-remove")) {
            Text(stringResource(app.R.string.remove))
        }
    }
}
