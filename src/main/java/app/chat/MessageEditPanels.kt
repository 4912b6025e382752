@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

// Part of the CallPanels facade: the edit of an own line of the open chat, which its actions menu
// opens ("edit-message": ResetSelectionAction 2 sets the line being edited). Its field and hint are
// the tree's ScreenContentLambda3 2, its save button the tree's ChessBoardContent 1, and what it
// saves with the tree's ChatEventHandler 2.

/** Edits the own [line] of [chat]: its text in a field, saved once it is not blank and changed. */
@Composable
fun EditMessageBar(viewModel: MessengerViewModel, chat: Chat, line: ChatEntry, editing: MutableState<ChatEntry?>) {
    val text = remember(line) { mutableStateOf(line.text) }
    @Suppress("UNCHECKED_CAST")
    val save = remember(line) { ChatEventHandler(viewModel, line, chat, editing as MutableState<Any?>, 2) as (String) -> Unit }
    Column(Modifier.fillMaxWidth()) {
        (ScreenContentLambda3(text, 2) as @Composable () -> Unit)()
        Row {
            TextButton({ editing.value = null }) { Text(stringResource(app.R.string.cancel)) }
            ChessBoardContent(line, save, text, 1).invoke(currentComposer, 0)
        }
    }
}
