package app.chat

import org.json.JSONObject

/** A stored entry's own id, apart from the mid the relay gives it (MessageMidStamper 0). */
class StoredEntry(@JvmField val id: String)

/** Reads stored entries (MessageMidStamper 0): one without an "id" is none. */
object StoredEntries {
    @JvmStatic fun parse(json: JSONObject): StoredEntry? = json.optString("id").takeIf { it.isNotEmpty() }?.let(::StoredEntry)
}
