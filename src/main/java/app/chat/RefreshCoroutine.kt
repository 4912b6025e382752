package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshCoroutine(viewModel: MessengerViewModel, tag: String) {
        val account = viewModel.account ?: return
        withContext(Dispatchers.IO) {
            WebPushController.ensurePushEndpoint(account, tag)
        }
        // Runs only after the push endpoint call returns.
        viewModel.refreshRoster()
    }
