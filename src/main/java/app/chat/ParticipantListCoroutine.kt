package app.chat

import app.model.Story
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun participantListCoroutine(owner: MessengerViewModel, story: Story?) {
    val session = owner.account ?: return
    val buddies = owner.currentState()?.buddies
    // A missing buddy list becomes an empty id list, so processList still runs.
    val ids = buddies?.map { buddy -> buddy.userId } ?: emptyList()
    owner.reduceState(ActionBuilder(14))
    val processed = withContext(Dispatchers.IO) {
        processList(session, story, ids)
    }
    // A failed load becomes null instead of aborting the update.
    val loaded = withContext(Dispatchers.IO) { loadState(session) }.getOrNull()
    owner.reduceState(SendResult(loaded, processed, owner, story))
}
