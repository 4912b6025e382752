package app.chat

import app.messaging.GroupUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun timedDispatchCoroutine(viewModel: MessengerViewModel, delaySeconds: Int, payload: Long) {
        val account = viewModel.account ?: return
        // A zero or negative delay gives 0. Long multiplication avoids Int overflow: 30 seconds
        // gives now + 30,000 ms.
        val expiresAt = if (delaySeconds <= 0) 0L else System.currentTimeMillis() + delaySeconds * 1_000L
        withContext(Dispatchers.IO) {
            GroupUpdate(account, payload, expiresAt)
        }
        viewModel.reduceState { copy(defaultExpiresAt = expiresAt) }
    }
