@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Part of the ScreenComposables facade: the contact and request panels, written from their
// callers around the tree's content lambdas (ChatRequestRow, StrangerOptionsScreen).

/**
 * The chat requests: one row per stranger who wrote (SignedIn.requests), with the tree's
 * ChatRequestRow (accept, block, delete) under the name the request carries, else "User <id>".
 * Nothing while there are none.
 */
@Composable
fun RequestList(viewModel: MessengerViewModel, state: SignedIn) {
    if (state.requests.isEmpty()) return
    Column(Modifier.fillMaxWidth().testTag("requests")) {
        for (id in state.requests.map { it as Long }) {
            val title = (state.requestNames[id] as Pair<*, *>?)?.first as String?
                ?: stringResource(app.R.string.user_fallback_name, id)
            @Suppress("UNCHECKED_CAST")
            PortalRow(ChatRequestRow(viewModel, id, title, id in state.blocked) as @Composable RowScope.() -> Unit)
        }
    }
}

/**
 * The options over the open chat with a stranger (a chat request): the tree's
 * StrangerOptionsScreen (accept, block, report) under the chat's title.
 */
@Composable
internal fun StrangerOptions(viewModel: MessengerViewModel, chat: Chat, strangerId: Long, onReport: () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (StrangerOptionsScreen(chat.title, onReport, viewModel, strangerId) as @Composable () -> Unit)()
}

/** A list row: its content side by side, centred on one line. */
@Composable
private fun PortalRow(content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, content = content)
}
