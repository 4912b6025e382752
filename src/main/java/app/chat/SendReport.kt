package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.SessionUpgrade() {
    val st = uiState.value as? SignedIn ?: return
    val wallet = st.wallet ?: return
    val mine = wallet.address ?: return
    // Applied before the fetch, so it is dispatched even when the request fails.
    applyChange(LogAction())
    val rpcUrl = loadRpcEndpoint()
    // A success is destructured into a number and items.
    withContext(Dispatchers.IO) { ParseRecord(rpcUrl, mine) }
        .onSuccess { (number, items) ->
            applyChange(MapChange(number, items))
        }
        .onFailure { err ->
            applyChange(ErrorAction(this, err))
        }
}
