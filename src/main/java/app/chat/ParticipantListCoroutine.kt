package app.chat

import app.model.Story
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun participantListCoroutine(owner: MessengerViewModel, story: Story?) {
    val session = owner.account ?: return
    val buddies = owner.currentState()?.buddies
    // A missing buddy list becomes an empty id list, so processList still runs.
    val ids: List<Long> = buddies?.map { buddy -> (buddy as app.messaging.Buddy).userId } ?: emptyList()
    owner.reduceState(ActionBuilder(14))
    val processed = withContext(Dispatchers.IO) {
        processList(session, story, ids)
    }
    // A failed load becomes null instead of aborting the update.
    val loaded = withContext(Dispatchers.IO) { loadState(session) }.getOrNull()
    owner.reduceState(SendResult(loaded, processed, owner, story))
}

/** The recipients of [story] among [ids] (ChatSession.getStoryViewers); none without a story. */
private fun processList(session: ChatSession, story: Story?, ids: List<Long>): StoryRecipients? =
    story?.let { session.getStoryViewers(it, ids) }

/** LoadStateAction's body: the stored story audience, or the failure to read it. */
private fun loadState(session: ChatSession): Result<*> =
    LoadStateAction(session, null).invokeSuspend(Unit) as Result<*>
