package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Shows the wallet's recovery phrase (MessengerViewModel.revealWalletPhrase): its words are read
 * back from the stored entropy off the main thread (ReadCachedBytesCoroutine).
 */
class LoadTextTask(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val ctx = viewModel.vault ?: return
        val text = withContext(Dispatchers.IO, ReadCachedBytesCoroutine(ctx, viewModel, null) as suspend CoroutineScope.() -> String?)
        // Runs after the IO read; no vault skips both.
        viewModel.reduceState(ChatUiEffect.WalletPhrase(text))
    }
}
