package app.chat

import app.messaging.AccountSession
import app.messaging.Buddy
import app.messaging.Clock
import app.messaging.ConvFlags
import app.messaging.DispatchLambda
import app.messaging.Group
import app.messaging.MessageException
import app.messaging.RelayClient
import app.messaging.RelayClient2
import app.model.BlobRef
import app.model.ChangeKind
import app.model.Content
import app.model.Contents
import app.model.Ed25519
import app.model.EncryptedStore
import app.model.Event
import app.model.GroupEnvelopes
import app.model.GroupSecrets
import app.model.ModelException
import app.model.Reference
import app.model.Story
import app.model.WireCodec
import app.model.WireMessages
import app.model.foldEvent
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

// This excerpt holds the part of ChatSession that deals with attachments, avatars,
// message edits and revisions, group creation, thread and contact listings, and
// story and conversation settings. The members it uses from elsewhere in the
// class are listed here:
//   fun newUuid(): String
//   fun presenceCode(status: String): Int
//   fun replaceStoredText(session: ChatSession, threadId: String, messageId: String, selfId: Long, text: String): Boolean
//   fun getThreadMessages(threadId: String): List<MessageLine>
//   fun setPinState(json: String, senderTag: Long?, group: Group?): Boolean
//   fun withCachedArray(threadId: String, update: (Any?) -> Any?): Boolean
//   fun listContacts(): List<Buddy>
//   fun syncRoster(): Map<Long, String>
//   fun sendDeliveryKeys(groupId: String, tokens: LinkedHashMap<String, String>, key: ByteArray, name: String, members: List<Long>)
//   fun findEventRecord(threadId: String, eventId: String): CallState?
//   fun deliverToGroup(group: Group?, senderTag: Long?, json: String, threadId: String): Boolean
class ChatSession(
    /** The signed-in account's user id. */
    val selfId: Long,
    val store: EncryptedStore,
    val client: RelayClient,
    val directory: RelayClient2,
    val messageSender: AccountSession,
) {

    val pendingSeen = LinkedHashSet<String>()

    /**
     * Loads an attachment, from the cache in [dir] when present, otherwise from
     * the relay. The download is checked against the reference's digest before
     * it is decrypted and cached.
     */
    fun loadAttachment(ref: BlobRef, dir: File): ByteArray {
        val id = ref.id
        // Only '/' is replaced, so the id maps to a single file name inside dir. The cache holds
        // decrypted bytes, so a hit skips the digest check and decryption.
        val cached = File(dir, "att-${id.replace('/', '_')}")
        if (cached.exists()) return cached.readBytes()
        // Attachment ids are 64 lowercase hex characters.
        if (id.length != 64 || id.any { it !in '0'..'9' && it !in 'a'..'f' }) {
            throw IllegalArgumentException("malformed attachment id")
        }
        // At most 12 MiB, or the declared size plus 4 KiB when one is given.
        var limit = 12582912L
        // Example: a declared size of 1000 gives a limit of 5096 bytes; a declared 20 MiB is
        // capped at 12582912.
        if (ref.size > 0) limit = minOf(ref.size + 4096L, 12582912L)
        val relay = messageSender.relay
        val data = relay.execute(
            "GET",
            relay.buildUrl("/e2e/attachments/$id", emptyMap()),
            "/e2e/attachments/$id",
            null,
            relay.http,
        ).use { response ->
            val body = response.body
            if (body == null) ByteArray(0) else {
                // contentLength() is -1 when the length is unknown, which passes this check; the
                // counting loop below still enforces the limit.
                if (body.contentLength() > limit) {
                    throw MessageException("attachment is larger than it claimed to be")
                }
                val input = body.source().inputStream()
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(65536)
                var total = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    total += read.toLong()
                    if (total > limit) {
                        throw MessageException("attachment exceeded its declared size")
                    }
                    out.write(buffer, 0, read)
                }
                out.toByteArray()
            }
        }
        val key = ref.key
        val digest = ref.digest
        val actual = MessageDigest.getInstance("SHA-256").digest(data)
        // A digest of another length falls through to the mismatch exception.
        if (actual.size == digest.size) {
            // Constant-time comparison.
            var diff = 0
            // Every byte is folded into diff with no early exit, so the time taken does not depend
            // on where the first difference is.
            for (i in actual.indices) {
                diff = diff or (actual[i].toInt() xor digest[i].toInt())
            }
            if (diff == 0) {
                val declared = ref.length
                val length = if (declared == null) data.size else {
                    // Bytes past the declared length are dropped before decryption; a length below
                    // 28 or beyond the download is rejected.
                    if (declared < 28 || declared > data.size) {
                        throw SecurityException("attachment length is not valid")
                    }
                    declared
                }
                if (length < 28) {
                    throw SecurityException("attachment length is not valid")
                }
                val plain = WireCodec.decrypt(
                    key,
                    if (length != data.size) data.copyOfRange(0, length) else data,
                    ByteArray(0),
                )
                cached.writeBytes(plain)
                return plain
            }
        }
        throw SecurityException("attachment digest mismatch: the relay served different bytes")
    }

    fun setDeliveryState(request: String, at: Long, state: DeliveryStatus) {
        val msgs = store.readThread(request)
        for (i in 0 until msgs.length()) {
            val o = msgs.optJSONObject(i)
            // Only the first own message with that timestamp is updated; when none matches nothing
            // is written.
            if (o != null && o.optLong("at") == at && o.optBoolean("mine")) {
                o.put("delivery", state.name)
                store.writeThread(request, msgs)
                return
            }
        }
    }

    /** The stored avatar image of each user that has one. */
    fun loadAvatars(userIds: List<Long>): Map<Long, BlobRef> =
        userIds.mapNotNull { id ->
            val card = messageSender.store.readRecord("avatars")?.optJSONObject(id.toString()) ?: return@mapNotNull null
            // A bad card is as bad as no card.
            runCatching {
                id to WireCodec.parseAttachment("image", card, 0.0, null, null, null)
            }.getOrNull()
        }.associate { it }

    /**
     * Applies [revise] to one of this account's own events, stores the result as
     * the next revision and sends it. When sending fails the stored event is put
     * back.
     */
    fun reviseMessage(
        threadId: String,
        target: String,
        senderTag: Long?,
        group: Group?,
        revise: (Event) -> Event,
    ): Boolean {
        val record = findEventRecord(threadId, target) ?: return false
        // Someone else's message is theirs to change.
        if (record.organizerId != selfId || record.organizerProvisional) return false

        // The id is forced back to target and rev to one past the stored one, so revise cannot
        // retarget the event or skip a revision.
        val edited = revise(record.event).copy(id = target, rev = record.event.rev + 1)
        val folded = foldEvent(record, selfId, edited)
        if (folded.change != ChangeKind.REVISED) return false

        // The stored copy changes before sending; if that update fails nothing is sent.
        if (!withCachedArray(threadId, StoredItemUpdater(1, target, DispatchLambda(23, folded)))) return false

        val revisionId = newUuid()
        val json = WireCodec.buildEventJson(
            edited,
            revisionId,
            group?.id,
            group?.id?.let { store.loadGroupName(it) },
        )
        if (!deliverToGroup(group, senderTag, json, threadId)) {
            // The stored event is put back.
            withCachedArray(threadId, StoredItemUpdater(1, target, DispatchLambda(24, record)))
            return false
        }
        return true
    }

    /**
     * Removes a member's local state and keys. The first steps throw; the later
     * ones are all attempted and the first failure among them is returned.
     */
    fun purgeMember(memberId: Long): Throwable? {
        val session = messageSender
        // These three steps throw out of the method, and the later steps are then not run.
        session.linkStore.setRemoved(memberId, true)
        session.clearEntry(memberId)
        session.removeLink(memberId)
        var first = runCatching { session.hashIssuedTokens(memberId) }.exceptionOrNull()
        val keyFailure = runCatching {
            // The peers are read before rotating, so the new key goes to everyone who had the old
            // one except the removed member.
            val told = session.store.loadDeliveryKey()?.toldPeers ?: emptySet()
            session.rotateDeliveryKey()
            session.pushKeysTo(told - memberId)
        }.exceptionOrNull()
        // A failed sync is not reported.
        runCatching { session.syncPending() }
        // Failures are reported in step order: tokens, then key, then block.
        if (first == null) first = keyFailure
        // Blocking is attempted even when earlier steps failed.
        val blockFailure = runCatching { directory.setBlocked(memberId, true) }.exceptionOrNull()
        return first ?: blockFailure
    }

    /** Asks the relay to delete the given device. */
    fun removeDevice(deviceId: String) {
        val relay = client
        relay.request(
            "DELETE",
            relay.buildUrl("/e2e/devices/$deviceId", emptyMap()),
            "/e2e/devices/$deviceId",
            null,
            relay.http,
        )
    }

    /** The readable entries of the call log, sorted. */
    fun listReceipts(): List<CallEntry> {
        val log = store.readCallLog()
        return (0 until log.length()).mapNotNull { i ->
            val o = log.optJSONObject(i) ?: return@mapNotNull null
            CallEntry(o.optLong("peer"), o.optBoolean("in"), o.optBoolean("ok"), o.optLong("at"))
        }.sortedWith(FieldComparator(7))
    }

    /**
     * Refreshes the contact list from the directory unless the roster is kept by
     * hand. On failure the stored list is returned when there is one.
     */
    fun loadContacts(): List<Buddy> {
        val (cached, manual) = store.loadRoster()
        if (manual) return listContacts()
        try {
            val fetched = directory.fetchContacts()
            val contacts = fetched.contacts
            val complete = fetched.complete
            // An incomplete fetch leaves the stored roster untouched.
            if (!complete) return listContacts()
            val array = JSONArray()
            for (buddy in contacts) {
                array.put(JSONObject().put("id", buddy.id).put("handle", buddy.handle).put("name", buddy.displayName))
            }
            // The fetched list is saved with the manual flag cleared.
            store.saveRoster(array, false)
            val presence = syncRoster()
            if (presence.isEmpty()) return contacts
            return contacts.map { buddy ->
                val status = presence[buddy.id]
                if (status != null) {
                    // The status with the higher presenceCode wins; on a tie the directory's value
                    // is kept.
                    val chosen = if (!complete || presenceCode(status) > presenceCode(buddy.presence)) status else buddy.presence
                    buddy.copy(presence = chosen)
                } else buddy
            }
        } catch (e: Exception) {
            // With no stored contacts, the error is passed on to the caller.
            if (cached.length() <= 0) throw e
            return listContacts()
        }
    }

    /**
     * change returns null to leave a story as it is. Each list is saved only when one of its
     * stories changed; live stories are saved with the current time.
     */
    fun applyUpdates(change: (Story) -> Story?): Boolean {
        var changed = false

        // Current stories.
        val liveStories = store.loadStories().map { story ->
            val next = change(story)
            if (next == null) story else {
                changed = true
                next
            }
        }
        if (changed) store.saveStories(liveStories, Clock.now())

        // Archived stories.
        var archiveChanged = false
        val archive = EncryptedStore.parseStories(store.readRecord("story-archive"))
        val updatedArchive = archive.map { story ->
            val next = change(story)
            if (next == null) story else {
                archiveChanged = true
                next
            }
        }
        if (archiveChanged) store.saveStoryArchive(updatedArchive)
        return changed || archiveChanged
    }

    /** Adds a contact to the stored roster unless one with that id is already there. */
    fun addContact(userId: Long, handle: String, name: String) {
        val (arr, manual) = store.loadRoster()
        for (i in 0 until arr.length()) {
            // The roster is matched by id only, and its manual flag is saved back unchanged.
            if (arr.getJSONObject(i).optLong("id") == userId) return // already a buddy
        }
        arr.put(JSONObject().put("id", userId).put("handle", handle).put("name", name))
        store.saveRoster(arr, manual)
    }

    /** Adds the id to [pendingSeen]. */
    fun markSeen(request: String) {
        // Other code touching pendingSeen must lock the same set.
        synchronized(pendingSeen) { pendingSeen.add(request) }
    }

    /** The flag stored with the roster; while it is set the directory is not asked for contacts. */
    fun isAllowed(): Boolean = store.loadRoster().second

    /** Every conversation's star and archive state, keyed by conversation. */
    fun loadConversationSettings(): Map<String, ConvFlags> =
        messageSender.linkStore.asMap()
            .filterKeys { it.startsWith("conv/") }
            .mapNotNull { (key, value) ->
                val threadId = WireMessages.toThreadId(key.removePrefix("conv/")) ?: return@mapNotNull null
                // An entry that is not a JSON object counts as neither starred nor archived; only
                // a boolean true sets a flag.
                val json = value as? JSONObject ?: return@mapNotNull threadId to ConvFlags(false, false)
                threadId to ConvFlags(json.opt("starred") == true, json.opt("archived") == true)
            }
            .associate { it }

    fun saveStoryAudience(audience: StoryAudience) {
        val ids = JSONArray().apply { audience.memberIds.forEach { put(it) } }
        val json = JSONObject().put("mode", audience.mode.name).put("ids", ids)
        store.writeRecord("story-audience", json)
    }

    /**
     * Creates a sealed group of the given members and this account, stores its
     * secret and name, and sends the delivery keys. Every other member needs a
     * device to receive on.
     */
    fun sendGroupMessage(messageId: String, raw: List<Long>) {
        val me = selfId
        // This account is added once even when raw already lists it.
        val members = (raw + me).distinct().toList()
        val relay = client
        for (m in members) {
            // Every member is checked before any key is made or the group is created, so a member
            // without a device leaves nothing behind.
            if (m != me && relay.fetchDevices(m).entries.length() <= 0) {
                throw IllegalArgumentException("that member has no device to receive on")
            }
        }

        val idBytes = ByteArray(32)
        GroupEnvelopes.random.nextBytes(idBytes)
        // 32 random bytes give a 64-character hex id.
        val groupId = idBytes.joinToString("") { "%02x".format(it) }
        val groupKey = ByteArray(32)
        GroupEnvelopes.random.nextBytes(groupKey)
        val signingKey = Ed25519.generate()
        // LinkedHashMap keeps member order, so tokens.values lines up with members.
        val tokens = members.associateTo(LinkedHashMap<String, String>()) { m ->
            m.toString() to GroupEnvelopes.randomToken()
        }
        val rosterBlob = GroupEnvelopes.encrypt(Contents(members, tokens, messageId), groupKey)
        val seed = signingKey.seed
        // Roster version 1, the same version stored in the secret below.
        val signature = GroupEnvelopes.signGroupToken(seed, groupId, 1, rosterBlob)
        relay.createSealedGroup(
            groupId, Base64.getEncoder().encodeToString(signingKey.publicKey), rosterBlob,
            tokens.values.toList(), signature,
        )

        val secret = GroupSecrets(1, tokens[me.toString()].orEmpty(), groupKey, seed)
        store.saveGroupSecret(groupId, secret)
        // The messageId is stored as the group's name.
        store.saveGroupName(groupId, messageId)
        sendDeliveryKeys(groupId, tokens, groupKey, messageId, members)
    }

    /**
     * Replaces the text of one of this account's messages and sends the edit.
     * The old text is put back when sending fails.
     */
    fun editMessage(threadId: String, messageId: String, newText: String, senderTag: Long?, group: Group?): Boolean {
        val mine = getThreadMessages(threadId).firstOrNull { it.id == messageId } ?: return false
        if (!mine.mine) return false
        // A blank edit is refused before anything is stored.
        if (newText.isBlank()) return false
        val prior = mine.text
        // The text is stored before sending; a ModelException or a false result puts the prior
        // text back.
        if (!replaceStoredText(this, threadId, messageId, selfId, newText)) return false
        val json = Content.buildMessageJson(
            kind = "edit",
            text = newText,
            groupId = group?.id,
            replyTo = Reference(0L, messageId, ""),
        )
        val sent = try {
            setPinState(json, senderTag, group)
        } catch (t: ModelException) {
            replaceStoredText(this, threadId, messageId, selfId, prior)
            throw t
        }
        if (!sent) {
            replaceStoredText(this, threadId, messageId, selfId, prior)
            return false
        }
        return true
    }

    fun loadThreads(): List<Group> {
        val recorded = store.loadGroupSecrets()
        if (recorded.isEmpty()) return emptyList()
        val byTag = recorded.entries.associate { (id, secret) -> secret.tag to id }
        // Any fetch failure gives an empty list rather than the stored groups.
        val rostered = runCatching { client.fetchGroups(byTag.keys.toSet()) }.getOrElse { return emptyList() }
        val self = selfId
        val result = mutableListOf<Group>()
        for (record in rostered) {
            // Groups the relay returns without a stored secret are skipped.
            val secret = recorded[record.groupId] ?: continue
            // Only rosters this key decrypts are trusted.
            val roster = runCatching {
                GroupEnvelopes.decrypt(record.rosterBlob, secret.key)
            }.getOrNull() ?: continue
            // The stored secret takes the relay's roster version on every load.
            val refreshed = GroupSecrets.withVersion(secret, record.rosterVersion)
            store.saveGroupSecret(record.groupId, refreshed)
            val name = roster.messageId
            // An empty name leaves the stored name as it was.
            if (name.isNotEmpty()) store.saveGroupName(record.groupId, name)
            result.add(Group(record.groupId, name, self, roster.entries))
        }
        return result
    }

}
