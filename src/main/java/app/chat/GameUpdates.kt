package app.chat

import org.json.JSONArray
import org.json.JSONObject

/*
 * Edits of a stored thread (the JSONArray of message objects that getThreadMessages reads) for
 * ChatSession.withCachedArray. Each returns whether it found the game and changed the thread.
 */

/** The first message whose game has [gameId], as findGame picks it. */
internal fun findGameEntry(thread: JSONArray, gameId: String): JSONObject? {
    for (index in 0 until thread.length()) {
        val entry = thread.optJSONObject(index) ?: continue
        if (entry.optJSONObject("game")?.optString("id") == gameId) {
            return entry
        }
    }
    return null
}

/** Writes [state] over the stored game with [gameId], as GameRules.writeJson stores it. */
class GameStateUpdate(val gameId: String, val state: ChatState) : (JSONArray) -> Boolean {
    override fun invoke(thread: JSONArray): Boolean {
        val entry = findGameEntry(thread, gameId) ?: return false
        GameRules.writeJson(state, entry)
        return true
    }
}

/** Gives the message holding the game with [gameId] the message id [messageId] ("mid"). */
class GameMessageIdUpdate(val gameId: String, val messageId: String) : (JSONArray) -> Boolean {
    override fun invoke(thread: JSONArray): Boolean {
        val entry = findGameEntry(thread, gameId) ?: return false
        entry.put("mid", messageId)
        return true
    }
}
