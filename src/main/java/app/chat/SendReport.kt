/*
 * Refreshes the signed-in wallet: LogAction is dispatched first, ParseRecord reads the RPC
 * endpoint on the IO pool, then MapChange or ErrorAction applies its result.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The wallet's balance and latest signatures from its RPC endpoint (ParseRecord), into the wallet. */
@Suppress("UNCHECKED_CAST")
internal suspend fun MessengerViewModel.walletRefresh() {
    // Returns with no state change and no dispatch unless the state is signed in with a wallet
    // that has an address.
    val st = uiState.value as? SignedIn ?: return
    val wallet = st.wallet ?: return
    val mine = wallet.address ?: return
    reduceState(LogAction(this))
    val rpcUrl = loadRpcEndpoint()
    withContext(Dispatchers.IO, ParseRecord(rpcUrl, mine, null) as suspend CoroutineScope.() -> Result<Pair<Long, java.util.ArrayList<*>>>)
        .onSuccess { (number, items) ->
            reduceState(MapChange(this, number, items))
        }
        .onFailure { err ->
            reduceState(ErrorAction(this, err) as (SignedIn) -> Any?)
        }
}
