/*
 * Places an outgoing call unless one of two gates stops it with a status text: a parental PIN set
 * with calls disabled, or any bridge route in use. Otherwise it fetches TURN credentials on IO and
 * puts the call into state with CallSignalAction. It then starts the call on IO with
 * StartCallAction through the call manager.
 */
package app.chat

import android.util.Log
import app.messaging.RouteSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun placeCallCoroutine(v: Long, owner: MessengerViewModel, callSession: Boolean) {
    val prefs = owner.getContext().getSharedPreferences("parental-controls", 0)
    // Both conditions must hold, so callsDisabled does nothing unless a pinHash is stored.
    if (prefs.getString("pinHash", null) != null && prefs.getBoolean("callsDisabled", false)) {
        owner.setStatusText(owner.getString(app.R.string.calls_blocked_parental))
        return
    }
    // The reason text is never shown. Only whether it is non-null matters, and the status comes
    // from calls_off_bridge.
    val reason = if ((RouteSelector.routes as List<*>).isNotEmpty()) {
        "Calls are off while you use a bridge. A call connects around the bridge, so the network you're on could see it."
    } else {
        null
    }
    if (reason != null) {
        owner.setStatusText(owner.getString(app.R.string.calls_off_bridge))
        return
    }
    // restored is cleared before the account check, so it stays false even when there is no
    // account and the call is dropped.
    owner.restored = false
    val session = owner.account ?: return
    val callBridge = owner.getOrCreateCallManager()
    // A null result means no TURN credentials, but the call still goes ahead and the log line says
    // none.
    val turnInfo: JSONObject? = withContext(Dispatchers.IO) { session.getTurnCredentials() }
    Log.i("fnmsg-call", "placing call to $v, video=$callSession, turn=${if (turnInfo == null) "none" else "yes"}")
    // State gets the call signal before StartCallAction runs.
    owner.reduceState(
        CallSignalAction(owner, v, turnInfo, callSession, 1),
    )
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, StartCallAction(callBridge, v, turnInfo, callSession, null) as suspend CoroutineScope.() -> Any?)
}
