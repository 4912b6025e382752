package app.chat

import app.messaging.Received
import org.json.JSONObject

// A contact's avatar: the "avatar" control message a contact sends (shareAvatar,
// syncAvatarTo) is filed in the vault's "avatars" record under the sender's user id, the card
// loadAvatars reads back for the rows (LoadSiteContinuation, ChatMapLoader).

/** Files the card of each "avatar" message in [items] from an account on this relay, the last per sender. */
internal fun ChatSession.fileAvatars(items: List<Received>) {
    val store = messageSender.store
    for (r in items) {
        val card = r.content.raw?.optJSONObject("avatar")
        if (r.content.kind != "avatar" || r.fromAddress != null || card == null) continue
        // The record also holds syncAvatarTo's "shared:<id>" entries; only the sender's key changes.
        val avatars = store.readRecord("avatars") ?: JSONObject()
        avatars.put(r.fromUser.toString(), card)
        store.writeRecord("avatars", avatars)
    }
}
