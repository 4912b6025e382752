/*
 * Runs LoadStoryCoroutine on IO for the group and code, shows a returned ModelException through
 * PartitionIds, then dispatches ScrollToBottom.
 */
package app.chat

import app.messaging.Group
import app.model.ModelException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.queryItemTask(
    groupId: String,
    authenticationCode: Long?,
    context: Group,
) {
    val accountKeyStore = account ?: return
    val probeError = withContext(Dispatchers.IO) {
        LoadStoryCoroutine(accountKeyStore, groupId, authenticationCode, context, null).invokeSuspend(Unit)
    }
    // Only a returned ModelException is shown; other return values are ignored, and a thrown
    // exception propagates before ScrollToBottom.
    if (probeError is ModelException) {
        dispatch { ChatUiEffect.PartitionIds(probeError, this@queryItemTask) }
    }
    dispatch { ChatUiEffect.ScrollToBottom(accountKeyStore) }
}
