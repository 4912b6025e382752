@file:JvmMultifileClass
@file:JvmName("ColumnViews")

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The view model's busy line and message in a column (ComposableLambda 3 restarts it; its body
 * and callers are lost): a progress line while busy, the signed-in state's message under it.
 */
@Composable
fun ColumnScope.ViewModelColumn(model: MessengerViewModel) {
    val state = model.uiState.collectAsState().value as? SignedIn ?: return
    if (state.busy) LinearProgressIndicator(Modifier.testTag("busy"))
    state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
}
