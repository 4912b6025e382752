package app.chat

import app.messaging.Buddy
import app.model.WireCodec2
import kotlin.coroutines.Continuation

/**
 * What KindTask's "open the thread" launches: the one-to-one chat [threadId] (a contact's
 * WireCodec2.userKey) opens under the contact's name, as MessengerViewModel.onBuddyTapped opens it
 * (StateUpdater); a thread of nobody among the contacts opens nothing.
 */
class OpenThreadJob(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val threadId: String,
) : LaunchedJob() {
    override suspend fun run() {
        val state = viewModel.currentState() ?: return
        val buddy = state.buddies.filterIsInstance<Buddy>().firstOrNull { WireCodec2.userKey(it.userId) == threadId } ?: return
        viewModel.onBuddyTapped(buddy.userId, viewModel.displayNameFor(state, buddy.userId))
    }
}
