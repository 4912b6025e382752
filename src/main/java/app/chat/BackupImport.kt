package app.chat

import app.model.MessageCodec
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Turns an opened history export (the v1 layout ChatBackupExporter writes) back into the local
 * record layout EncryptedStore.mergeBackup reads: the reverse of the exporter's conversion, key
 * by key. Stories without an author are credited to [myId]. Keys the export does not hold stay
 * absent, so mergeBackup skips their sections.
 */
internal fun backupToSnapshot(export: JSONObject, myId: Long): JSONObject {
    val snapshot = JSONObject()
    // The three thread maps come back under the local thread keys, messages in the local shape.
    val threads = JSONObject()
    for ((name, prefix) in listOf("threads" to "user:", "groups" to "group:", "addrThreads" to "addr:")) {
        val map = export.optJSONObject(name) ?: continue
        for (key in map.keys()) {
            val messages = map.optJSONArray(key) ?: continue
            threads.put(prefix + key, MessageCodec.mapObjects(messages) { MessageCodec.messageToWire(MessageCodec.INSTANCE, it as JSONObject) })
        }
    }
    snapshot.put("threads", threads)
    // Calls went out in their stored shape (see ChatBackupExporter).
    export.optJSONArray("calls")?.let { snapshot.put("callLog", it) }
    // Stories were grouped by author; the record holds one flat list.
    export.optJSONObject("stories")?.let { byAuthor ->
        val items = JSONArray()
        for (author in byAuthor.keys()) {
            val stories = byAuthor.optJSONArray(author) ?: continue
            for (i in 0 until stories.length()) {
                stories.optJSONObject(i)?.let { items.put(MessageCodec.storyToWire(myId, it)) }
            }
        }
        snapshot.put("stories", JSONObject().put("items", items))
    }
    val rosterItems = export.optJSONArray("roster")
    if (rosterItems != null || export.has("rosterOffServer")) {
        val roster = JSONObject().put("items", rosterItems ?: JSONArray())
        if (export.has("rosterOffServer")) roster.put("offServer", export.optBoolean("rosterOffServer"))
        snapshot.put("roster", roster)
    }
    // The owner's private key travels as ownerPrivate and is stored as owner.
    export.optJSONObject("groupSecrets")?.let { secrets ->
        val stored = JSONObject()
        for (groupId in secrets.keys()) {
            val secret = secrets.optJSONObject(groupId) ?: continue
            val record = JSONObject().put("tag", secret.optString("tag")).put("key", secret.optString("key"))
                .put("version", secret.optInt("version"))
            secret.optString("ownerPrivate").takeIf { it.isNotEmpty() }?.let { record.put("owner", it) }
            stored.put(groupId, record)
        }
        snapshot.put("groupSecrets", stored)
    }
    // The mode was lowercased on export; the local record holds the enum name.
    export.optJSONObject("storyAudience")?.let { audience ->
        snapshot.put("storyAudience", JSONObject().put("mode", audience.optString("mode").uppercase(Locale.ROOT))
            .put("ids", audience.optJSONArray("ids") ?: JSONArray()))
    }
    export.optJSONArray("mutedStoryAuthors")?.let { snapshot.put("storyMutes", JSONObject().put("ids", it)) }
    export.optJSONArray("storyArchive")?.let { archived ->
        val items = JSONArray()
        for (i in 0 until archived.length()) {
            archived.optJSONObject(i)?.let { items.put(MessageCodec.storyToWire(myId, it)) }
        }
        snapshot.put("storyArchive", JSONObject().put("items", items))
    }
    // These records keep their shape and key.
    for (key in listOf("groupNames", "storyReactions", "drafts", "pins", "polls", "presenceTokensIssued", "presenceTokensHeld")) {
        export.optJSONObject(key)?.let { snapshot.put(key, it) }
    }
    // acc, blocked, convFlags, read, dk and deliveryTokensIssued have the same names both ways.
    MessageCodec.copyAccountState(export, snapshot)
    return snapshot
}
