package app.chat

import app.messaging.AccountSession
import app.messaging.Clocks
import app.messaging.RelayClient
import app.messaging.TrustState
import app.model.EncryptedStore
import app.model.JsonValues
import app.model.Kind
import app.model.PeerIds
import app.model.Reference
import app.model.SealedSender
import app.model.Story
import app.model.WireCodec
import app.model.WireCodec2
import java.io.File
import java.util.Base64
import java.util.UUID
import org.json.JSONObject

class ChatSession(
    val userId: Long,
    val store: EncryptedStore,
    val relay: RelayClient,
    val account: AccountSession,
    val lookup: LinkedHashMap<String, Any>,
    val threadMarkers: LinkedHashMap<String, String>,
    val storyReactions: LinkedHashMap<String, LinkedHashMap<Long, String>>,
) {

    var timestamp: Long = 0L

    @Volatile
    var timed: Timed? = null

    /** Whether the wipe order check already ran in this session. */
    var wipeChecked: Boolean = false

    /** Directory holding the attachment files of stories. */
    var attachmentDir: File? = null

    /** Set whenever a stored setting changes. */
    @Volatile
    var dirty: Boolean = false

    /**
     * Stores [value] trimmed under [name] when it is non-empty and differs from the stored
     * value, and marks the session dirty.
     */
    fun putSetting(name: String, value: String) {
        val clean = value.trim()
        // Blank values are ignored, so this cannot clear a setting, and dirty is set only on a
        // real change.
        if (clean.isEmpty() || clean == store.getString(name)) return
        store.putString(name, clean)
        dirty = true
    }

    /**
     * The ids from [ids] that have a "read/" mark at or after the newest message in their
     * thread.
     */
    fun filterReadable(ids: LinkedHashSet<String>): Set<String> {
        val readMarks = LinkedHashMap<String, Any?>()
        for ((key, value) in account.getLinkStore().entries()) {
            if (key.startsWith("read/")) readMarks[key] = value
        }
        // Keys that do not normalize to a peer id, or whose value is not a number, are dropped; if
        // two keys normalize to the same id, the later one wins.
        val markedAt = readMarks.mapNotNull { (key, value) ->
            val id = PeerIds.normalize(key.removePrefix("read/")) ?: return@mapNotNull null
            val number = JsonValues.asNumber(value) ?: return@mapNotNull null
            id to number.toLong()
        }.toMap()
        return ids.filter { id ->
            val readAt = markedAt[id] ?: return@filter false
            val latest = getThreadMessages(id).maxOfOrNull { it.sentAt }
            // A thread with no messages never counts as read, even when it has a mark.
            latest != null && readAt >= latest
        }.toSet()
    }

    /**
     * Sends a key message built from the own delivery key for [groupId] to every member in
     * [members] and to the own account.
     */
    fun distributeKey(groupId: String, members: List<Long>) {
        val accountStore = account.store
        // Nothing is sent when the group has no stored name or there is no delivery key.
        val groupName = accountStore.getString(groupId) ?: return
        val key = accountStore.getDelivery()?.key ?: return
        val message = SealedSender.encodeKeyMessage(key, groupId = groupId, groupName = groupName)
        val ownId = account.ownId
        // If ownId is also in members, that account receives the message twice.
        for (uid in members + (if (ownId != null) listOf(ownId) else emptyList())) {
            // Each send is isolated, so one failing recipient does not stop the others.
            runCatching { account.sendMessage(uid, message) }
        }
    }

    /** Runs one sync pass and returns what [applyIncoming] makes of the fetched messages. */
    fun syncAll(since: Int): Set<Any?> {
        runCatching {
            val now = System.currentTimeMillis()
            if (now - account.cacheTime >= 3_600_000L) {
                // The time is stored before uploading, so a failed upload also waits an hour
                // before the next try.
                account.cacheTime = now
                runCatching { account.uploadPrekeys() }
            }
        }
        runCatching { account.rotateSignedPrekey() }
        if (!wipeChecked) {
            // Set before the check runs, so the check happens at most once per session even when
            // it throws.
            wipeChecked = true
            // A wipe order ends the sync for this device.
            if (runCatching { applyWipeOrder() }.getOrDefault(false)) return emptySet()
        }
        // Refresh the pinned key log head once the interval has elapsed and the log grew consistently.
        val trustLog = account.trustLog
        val now = System.currentTimeMillis()
        val pin = trustLog.store.loadKeyLogPin(trustLog.config.log.id)
        if (pin != null && now - trustLog.lastPinnedAt >= trustLog.pinInterval) {
            val checked = try {
                val head = trustLog.fetchHead()
                // A pin larger than the fetched head means the log shrank, which is never
                // consistent; equal sizes must have equal roots, and only a grown log needs a
                // consistency proof.
                val consistent = if (pin.size > head.size) {
                    false
                } else if (pin.size == head.size) {
                    pin.root == head.root
                } else {
                    trustLog.verifyConsistency(pin.size, head.size, pin.root, head.root)
                }
                head to consistent
            } catch (e: Exception) {
                null
            }
            if (checked != null) {
                val (head, consistent) = checked
                if (!consistent) {
                    // On inconsistency the pin is not advanced, so later passes keep comparing
                    // against the last good head.
                    trustLog.inconsistent = true
                } else {
                    val logId = trustLog.config.log.id
                    // A log without an id uses the bare "keylog-pin" key.
                    val key = if (logId == null) "keylog-pin" else "keylog-pin-$logId"
                    trustLog.store.putJson(key, JSONObject().put("size", head.size).put("root", head.root))
                    trustLog.lastPinnedAt = now
                }
            }
        }
        runCatching { account.cleanUpExpired(System.currentTimeMillis()) }
        account.prepareFetch()
        val fetched = ArrayList<Any?>()
        var anyFetched = false
        // Only the main client is read from the since cursor, up to 100 messages per source.
        val clientResult = runCatching { account.fetchMessages(account.client, null, 100, fetched, since) }
        if (clientResult.isSuccess) anyFetched = true
        var firstError = clientResult.exceptionOrNull()
        // Every linked relay is read too, without a cursor.
        val links = account.store.linkedRelays().map { link ->
            val transport = RelayClient(link.baseUrl, link.username, link.appPassword)
            transport.setIdentity(account.identity)
            link.relay to transport
        }
        for ((linkRelay, transport) in links) {
            val result = runCatching { account.fetchMessages(transport, linkRelay, 100, fetched, 0) }
            if (result.isSuccess) anyFetched = true
            if (firstError == null) firstError = result.exceptionOrNull()
        }
        // The sync fails only when no source succeeded, and then with the first error seen;
        // partial success keeps going.
        if (!anyFetched && firstError != null) throw firstError
        runCatching { account.republishDeliveryKey() }.exceptionOrNull()?.let {
            System.err.println("fnmsg-sealed: delivery key republish failed, will retry: " + it.message)
        }
        // Replay envelopes held for peers whose trust state is neither changed nor unknown.
        for (entry in account.store.heldEnvelopes().entries) {
            // Held-envelope keys are parsed as numeric user ids.
            val uid = entry.key.toLong()
            val state = account.trustLog.stateOf(uid)
            if (state != TrustState.CHANGED && state != TrustState.UNKNOWN) {
                runCatching { fetched.addAll(account.replayHeldEnvelopes(uid)) }.exceptionOrNull()?.let {
                    System.err.println("fnmsg-recv: held replay for " + uid + " failed: " + it.message)
                }
            }
        }
        val changedContacts = account.trustLog.changedContacts
        // Copying and clearing under the same lock keeps peers that are added concurrently from
        // being lost between the two steps.
        val changed = synchronized(changedContacts) {
            val drained = changedContacts.toSet()
            changedContacts.clear()
            drained
        }
        // Changed peers are removed from the delivery's told peers and sent the keys again.
        for (peer in changed) {
            val uid = peer.toLong()
            val ownId = account.ownId
            // The own account is never re-sent keys.
            if (ownId == null || uid != ownId) {
                runCatching {
                    val accountStore = account.store
                    val delivery = accountStore.getDelivery() ?: return@runCatching
                    val toldPeers = delivery.toldPeers
                    // Only peers that were already told the delivery key are removed and told
                    // again.
                    if (!toldPeers.contains(uid)) return@runCatching
                    accountStore.saveDelivery(delivery.copy(toldPeers = toldPeers - uid))
                    account.pushKeysTo(listOf(uid))
                }
            }
        }
        val checkNow = System.currentTimeMillis()
        if (checkNow - account.noticeMissingLinks > 3_600_000L) {
            account.noticeMissingLinks = checkNow
            runCatching { account.checkLinkHealth(checkNow) }
        }
        runCatching { account.flushPending() }.exceptionOrNull()?.let {
            System.err.println("fnmsg-sync: flush failed, will retry: " + it.message)
        }
        // Messages from all sources and from held replays are applied together in one call.
        return applyIncoming(fetched)
    }

    /**
     * Sends a delivery key message with [groupKey], the group's id and name and each member's
     * tag from [tags] to every member in [members] that has a tag.
     */
    fun sendGroupDeliveryKey(
        groupId: String,
        tags: LinkedHashMap<String, String>,
        groupKey: ByteArray,
        groupName: String,
        members: List<Long>,
    ) {
        val delivery = store.getDelivery() ?: return
        val key = delivery.key ?: return
        for (uid in members) {
            // Members without a tag are skipped without notice.
            val tag = tags[uid.toString()] ?: continue
            val encodedKey = Base64.getEncoder().encodeToString(key)
            // The key is inserted unquoted because Base64 output holds no quote or backslash; all
            // other strings go through JSONObject.quote.
            val message = "{\"fnc\":1,\"kind\":\"delivery_key\",\"key\":\"" + encodedKey +
                "\",\"gid\":" + JSONObject.quote(groupId) +
                ",\"gname\":" + JSONObject.quote(groupName) +
                ",\"gtag\":" + JSONObject.quote(tag) +
                ",\"gkey\":" + JSONObject.quote(Base64.getEncoder().encodeToString(groupKey)) + "}"
            runCatching { account.sendMessage(uid, message) }
        }
    }

    /** Sets the marked message of [threadId]; a blank [messageId] clears it. */
    fun setThreadMarker(threadId: String, messageId: String) {
        val marker: String? = if (messageId.isBlank()) null else messageId
        // Markers of volatile threads live only in memory and are not written to the store.
        if (store.isVolatileThread(threadId)) {
            if (marker == null) {
                threadMarkers.remove(threadId)
            } else {
                threadMarkers[threadId] = marker
            }
        } else {
            store.putThreadMarker(threadId, marker)
        }
    }

    /**
     * Removes the stories and archived stories matching [predicate], together with their
     * reactions and attachment files, and returns them.
     */
    fun deleteStories(predicate: (Story) -> Boolean): ArrayList<Story> {
        val now = Clocks.now()
        val stories = store.getStories()
        val archived = EncryptedStore.parseStories(store.getJson("story-archive"))
        val removed = ArrayList(stories.filter(predicate) + archived.filter(predicate))
        // When nothing matched, nothing is written.
        if (removed.isEmpty()) return removed
        // Each list is saved only when something was removed from it.
        if (stories.any(predicate)) store.saveStories(stories.filterNot(predicate), now)
        if (archived.any(predicate)) store.saveArchivedStories(archived.filterNot(predicate))
        var reactionsChanged = false
        for (story in removed) {
            if (storyReactions.remove(story.key) != null) reactionsChanged = true
        }
        if (reactionsChanged) store.saveStoryReactions(storyReactions)
        val dir = attachmentDir
        if (dir != null) {
            val attachmentIds = removed.mapNotNull { it.attachment?.id }
            for (id in attachmentIds) {
                // '/' is replaced so the attachment id cannot name a file outside dir.
                File(dir, "att-" + id.replace('/', '_')).delete()
                // listFiles returns null when dir cannot be read; those files are then left in
                // place.
                dir.listFiles(StoryFileFilter(id))?.forEach { it.delete() }
            }
        }
        return removed
    }

    /** Applies an emoji reaction to [messageId] in [threadId]. */
    fun sendReaction(groupId: Long, threadId: String, messageId: String, emoji: String, remove: Boolean): Boolean {
        return withCachedArray(threadId, Signal(groupId, messageId, emoji, remove))
    }

    /** Sends [text] as a reply to [story] and records it in the author's thread. */
    fun sendStory(text: String, story: Story) {
        // The preview is the first 80 characters of the caption.
        val preview = story.caption.take(80)
        val storyKey = story.key
        val messageId = UUID.randomUUID().toString()
        val authorId = story.authorId
        val message = WireCodec.encode(
            Kind.E,
            type = "text",
            body = text,
            messageId = messageId,
            story = Reference(authorId, storyKey, preview),
            reply = true,
        )
        // Sent before recording, so a send that throws leaves nothing in the thread; both use the
        // same messageId.
        account.sendMessage(authorId, message)
        recordMessage(
            threadId = WireCodec2.threadIdFor(authorId),
            body = text,
            outgoing = true,
            senderId = userId,
            messageId = messageId,
            story = Reference(authorId, storyKey, preview),
            reply = true,
        )
    }

    /**
     * Sets the reaction of [senderId] on [storyKey], or clears it for an empty [emoji], and
     * stores the reactions.
     */
    fun setStoryReaction(senderId: Long, storyKey: String, emoji: String) {
        val reactions = storyReactions.getOrPut(storyKey) { LinkedHashMap() }
        if (emoji.isEmpty()) {
            reactions.remove(senderId)
        } else {
            reactions[senderId] = emoji
        }
        // An entry created only to remove a reaction is dropped again, so no empty maps are
        // stored.
        if (reactions.isEmpty()) storyReactions.remove(storyKey)
        store.saveStoryReactions(storyReactions)
    }

    /**
     * Ids of "user:" threads that are neither our own id, a contact nor blocked, and that hold
     * a message not sent by us.
     */
    fun listContacts2(): List<Long> {
        val linkStore = account.getLinkStore()
        val contacts = linkStore.getIdSet("acc")
        val blocked = linkStore.getIdSet("blocked")
        return store.threadIds()
            .filter { it.startsWith("user:") }
            .mapNotNull { it.removePrefix("user:").toLongOrNull() }
            .filter { it != userId && it !in contacts && it !in blocked }
            .filter { id -> getThreadMessages(WireCodec2.threadIdFor(id)).any { !it.fromSelf } }
            .distinct()
    }
}
