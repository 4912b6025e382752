@file:JvmMultifileClass
@file:JvmName("AddContactScreen")

package app.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// The AddContactScreen facade: a chat line's row (RecomposeUpdate restarts it).

/** One chat line of contact [id]: its text. */
@Composable
fun chatEntryRow(entry: ChatEntry, id: Long) {
    Text(entry.text ?: "", Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag("chat-entry-$id"))
}
