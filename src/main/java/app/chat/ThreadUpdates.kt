package app.chat

import app.model.CallState
import app.model.WireCodec2
import org.json.JSONArray
import org.json.JSONObject

/*
 * More edits of a stored thread for ChatSession.withCachedArray (see GameUpdates.kt). Each returns
 * whether it found its message and changed the thread.
 */

/**
 * Moves the reaction of [userId] on the message with "mid" [messageId] to [emoji], or clears it
 * for a blank [emoji]. [privately] picks the private reactions ("rxp") over the public ones ("rx").
 * Only the first entry whose "mid" matches is updated.
 */
class ReactionUpdate(val userId: Long, val messageId: String, val emoji: String, val privately: Boolean) : (JSONArray) -> Boolean {
    override fun invoke(stored: JSONArray): Boolean {
        val listKey = if (privately) "rxp" else "rx"
        for (index in 0 until stored.length()) {
            val entry = stored.getJSONObject(index)
            if (entry.optString("mid") != messageId) continue
            // An entry without listKey is treated as having no reactions.
            val current = entry.optJSONObject(listKey) ?: JSONObject()
            // Rebuild the reactions without this id, dropping emoji that become empty.
            val updated = JSONObject()
            for (key in current.keys()) {
                // A value that is not an array counts as empty, so it is dropped.
                val ids = current.optJSONArray(key) ?: JSONArray()
                val kept = JSONArray()
                for (i in 0 until ids.length()) {
                    if (ids.getLong(i) != userId) kept.put(ids.getLong(i))
                }
                if (kept.length() > 0) updated.put(key, kept)
            }
            // After removal, the id is added under emoji unless it is blank. E.g. {"a":[5,7]} with
            // id 5 and emoji "b" gives {"a":[7],"b":[5]}, and with emoji "a" gives {"a":[7,5]}.
            if (emoji.isNotBlank()) {
                val ids = updated.optJSONArray(emoji) ?: JSONArray()
                ids.put(userId)
                updated.put(emoji, ids)
            }
            // An empty result removes listKey rather than storing an empty object.
            if (updated.length() > 0) entry.put(listKey, updated) else entry.remove(listKey)
            return true
        }
        return false
    }
}

/** Writes [state] over the stored event with id [eventId], as WireCodec2.writeEventState stores it. */
class EventStateUpdate(val eventId: String, val state: CallState) : (JSONArray) -> Boolean {
    override fun invoke(stored: JSONArray): Boolean {
        for (index in 0 until stored.length()) {
            val entry = stored.optJSONObject(index) ?: continue
            if (entry.optJSONObject("ev")?.optString("id") == eventId) {
                WireCodec2.writeEventState(state, entry)
                return true
            }
        }
        return false
    }
}
