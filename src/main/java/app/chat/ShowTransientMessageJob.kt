/*
 * Shows the snapshot's reaction in messageState for two seconds, then clears it, but only when
 * reactionTick is positive and a reaction exists.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ShowTransientMessageJob(
    private val session: CallSnapshot,
    private val messageState: MutableState<String?>,
) {
    suspend fun run() {
        val reaction = session.reaction
        if (session.reactionTick > 0 && reaction != null) {
            messageState.value = reaction
            delay(2_000)
            messageState.value = null
        }
    }
}
