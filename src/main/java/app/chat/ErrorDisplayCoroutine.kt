package app.chat

import app.R
import app.model.Story
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun errorDisplayCoroutine(
    owner: MessengerViewModel,
    buddy: Story?,
    encModeState: ChatRecord,
    msgType: Boolean,
    content: String,
) {
    val session = owner.account ?: return
    val result = withContext(Dispatchers.IO) {
        storySendTask(session, buddy, encModeState, msgType, content)
    }
    // Any failure shows the story-failure string, and success reuses the card-sent string.
    owner.reduceState(
        ErrorMessageAction(
            if (!result.isFailure) owner.getString(R.string.card_sent) else owner.getString(R.string.story_send_failed),
            14,
        ),
    )
}
