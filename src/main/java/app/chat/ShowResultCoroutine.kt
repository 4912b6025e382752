package app.chat

import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showResultCoroutine(viewModel: MessengerViewModel, label: String) {
        val account = viewModel.currentAccount() ?: return
        val result = withContext(Dispatchers.IO) {
            ChatSignals.request(account, label)
        }
        // Success shows a fixed string, and failure text comes from describeError.
        val message = result.fold({ viewModel.getString(R.string.signal_sent) }, viewModel::describeError)
        viewModel.statusMessage.value = StatusMessage(message, 1, false)
    }
