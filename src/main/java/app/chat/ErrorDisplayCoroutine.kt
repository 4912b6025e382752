/*
 * Sends a story report on IO through storySendTask, then shows card_sent or story_send_failed
 * through ErrorMessageAction with tag 14. ErrorDisplayCoroutine wraps the same call as a
 * launchable suspend lambda.
 */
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
    // With no account, nothing is sent and no message appears.
    val session = owner.account ?: return
    val result = withContext(Dispatchers.IO) {
        storySendTask(session, buddy, encModeState, msgType, content)
    }
    owner.reduceState(
        ErrorMessageAction(
            if (!result.isFailure) owner.getString(R.string.card_sent) else owner.getString(R.string.story_send_failed),
            14,
        ),
    )
}

/** A story's report (WalletScreens 1, the report sheet's send) run as a job of its own. */
class ErrorDisplayCoroutine(
    private val owner: MessengerViewModel,
    private val story: Story?,
    private val reason: ChatRecord,
    private val include: Boolean,
    private val note: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The arguments map across as reason to encModeState, include to msgType and note to content.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = errorDisplayCoroutine(owner, story, reason, include, note)
}
