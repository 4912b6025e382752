package app.chat

import app.messaging.AccountSession
import app.messaging.AvatarPost
import app.messaging.BridgeDnsResolver
import app.messaging.Buddy
import app.messaging.ConvFlags
import app.messaging.Group
import app.messaging.Received
import app.messaging.RelayClient
import app.messaging.Sent
import app.messaging.StoryFilter
import app.model.BlobRef
import app.model.Content
import app.model.DeviceIdentity
import app.model.DeviceWipe
import app.model.Ed25519
import app.model.EncryptedStore
import app.model.ModelException
import app.model.PathCodec
import app.model.Reference
import app.model.RosterSync
import app.model.Sealer
import app.model.Story
import app.model.WireCodec
import app.model.WireCodec2
import app.model.WireMessages
import org.json.JSONArray
import org.json.JSONObject
import java.util.Base64
import tictactoe.GameType
import tictactoe.Side

class ChatSession(
    val selfAccount: Long,
    val device: DeviceIdentity,
    val store: EncryptedStore,
    val api: RelayClient,
    val application: AccountSession,
    val storyFilter: StoryFilter,
) {
    @Volatile var stopped: Boolean = false
    @Volatile var swipeJob: Timed? = null
    @Volatile var onWipe: (() -> Unit)? = null
    val listCache = LinkedHashMap<String, JSONArray>()

    // Pinned message ids of off-record threads, kept in memory only.
    val threadCache = LinkedHashMap<String, String>()
    lateinit var onGameSent: (Long, String, Long) -> Unit

    /**
     * Any failure to fetch or parse the order, or a missing account identity, returns false
     * without touching the store. Only a verified order erases anything.
     */
    fun honourWipeOrder(): Boolean {
        val instruction = runCatching {
            api.getJson("/e2e/wipe").optString("instruction").ifEmpty { null }
        }.getOrNull() ?: return false
        val order = runCatching {
            val obj = JSONObject(instruction)
            val device = obj.getString("device")
            // "at" is read as a number and truncated, so a value of 12.7 is checked as the signed
            // text "12".
            val at = obj.getDouble("at").toLong()
            val sig = obj.getString("sig")
            DeviceWipe(at, device, sig)
        }.getOrNull() ?: return false
        val accountKey = application.identity ?: return false
        // The account's public key is the part of the identity before '@', or the whole identity
        // when there is no '@'.
        val publicKey = WireCodec2.decodeBytes(accountKey.substringBefore('@')) ?: return false
        // The order must name this device and carry the account's signature.
        val valid = if (order.device == device.deviceId) {
            val signature = runCatching { Base64.getDecoder().decode(order.sig) }.getOrNull()
            if (signature != null) {
                // The signed text must match the signer byte for byte, as
                // "fnwipe:v1:<device>:<at>" in UTF-8.
                val message = ("fnwipe:v1:" + order.device + ":" + order.at).toByteArray(Charsets.UTF_8)
                Ed25519.verify(publicKey, signature, message)
            } else {
                false
            }
        } else {
            false
        }
        if (!valid) {
            System.err.println("fnmsg-wipe: refused an order that is not signed for this device by this account")
            return false
        }
        System.err.println("fnmsg-wipe: honouring an erase order, forgetting everything held here")
        // The store is erased before the callback runs. A throwing callback is swallowed, so true
        // always means the erase happened.
        store.eraseAll()
        runCatching { onWipe?.invoke() }
        return true
    }

    /**
     * Returns true when at least one recipient reports delivery. A group with no other members, or
     * neither group nor handle, gives false. ModelException propagates and every other failure
     * becomes false.
     */
    fun setPinState(
        body: String, handle: Long?, group: Group?,
    ): Boolean {
        return try {
            val s = application
            var delivered = false
            if (group != null) {
                // The prekey bundle goes out before the per-member sends, and the sender itself is
                // left out of them.
                s.sendPrekeyBundle(body)
                val others = group.memberIds.filter { it != selfAccount }
                val results = others.map { s.sendText(it, body).hasDelivered() }
                if (results.any { it }) {
                    delivered = true
                }
            } else if (handle != null) {
                delivered = s.sendText(handle, body).hasDelivered()
            }
            delivered
        } catch (err: Throwable) {
            if (err is ModelException) throw err
            false
        }
    }

    /**
     * With a stored secret the leave is sealed with its tag and the secret is dropped afterwards.
     * The group name is removed in both branches. If the post throws, nothing local is removed.
     */
    fun leaveGroup(groupId: String) {
        val secret = store.loadGroupSecret(groupId)
        if (secret != null) {
            val tag = secret.tag
            val path = "/e2e/groups/$groupId/leave-sealed"
            val obj = JSONObject().put("tag", tag)
            api.postJson(path, obj)
            val obj2 = store.readRecord("group-secrets")
            if (obj2 != null) {
                obj2.remove(groupId)
                store.writeRecord("group-secrets", obj2)
            }
        } else {
            api.postJson("/e2e/groups/$groupId/leave", JSONObject())
        }
        store.removeGroupName(groupId)
    }

    fun sendMessage(l: Long, d: BlobRef): Sent {
        val body = WireCodec.blobJson(d)
        val v = application.sendText(l, body)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(l), "", true, d,
            at = now,
            status = if (v.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
        )
        if (!v.hasDelivered()) {
            queuePendingMessage(l, now, body, null)
        }
        return Sent.withAttachment(v, d)
    }

    fun markThreadRead(threadId: String) {
        // Off-record threads never write read markers.
        if (store.isOffRecord(threadId)) return
        val messages = getThreadMessages(threadId)
        val latest: Long? = run {
            val iterator = messages.iterator()
            if (!iterator.hasNext()) {
                null
            } else {
                var max = iterator.next().sentAt
                while (iterator.hasNext()) {
                    val next = iterator.next().sentAt
                    if (max < next) max = next
                }
                max
            }
        }
        if (latest != null) {
            val links = application.getLinkStore()
            val key = "read/" + PathCodec.escape(threadId)
            val known = RosterSync.asLong(links.getRegistrations()[key]?.value)
            // A missing marker counts as -1, so even a latest time of 0 is recorded. Only a newer
            // time is appended, so the marker never moves backwards.
            if (latest > (known ?: -1L)) {
                links.appendOp(key, "max", latest)
            }
        }
    }

    fun shareAvatar(bytes: ByteArray, mime: String, width: Int, height: Int, recipients: List<Long>): AvatarPost {
        val g1 = application
        val sealedBlob = Sealer.seal(28, g1.blobKeys().key, bytes)
        val blob = sealedBlob.blob
        val blobId = g1.client.backupShare(blob)
        val length = blob.size
        val avatar = BlobRef(
            "image", blobId, sealedBlob.key, sealedBlob.digest, length, mime, width, height,
            clen = sealedBlob.clen,
        )
        // The avatar record is saved before any send, so it survives even when every recipient
        // fails.
        g1.store.writeRecord("my-avatar", avatar.toJson())

        val body = Content.JSON.encode(avatar)
        var sent = 0
        var failed = 0
        for (recipient in recipients) {
            // A throwing send counts as failed, so sent + failed always equals the number of
            // recipients.
            val delivered = runCatching { g1.sendTo(recipient, body).hasDelivered() }.getOrDefault(false)
            if (delivered) {
                sent++
            } else {
                failed++
            }
        }
        return AvatarPost(avatar, sent, failed)
    }

    // Runs the edit on the cached list, or on the stored one; a stored list is saved back when the edit reports a change.
    fun editList(key: String, edit: (JSONArray) -> Boolean): Boolean {
        val cached = listCache[key]
        val array = cached ?: store.readArray(key)
        val changed = edit(array)
        if (changed && cached == null) {
            store.writeArray(key, array)
        }
        return changed
    }

    fun setConversationFlags(threadId: String, flags: ConvFlags) {
        if (store.isOffRecord(threadId)) return
        val links = application.getLinkStore()
        val key = "conv/" + PathCodec.escape(threadId)
        val archived = flags.archived
        val starred = flags.starred
        // With neither flag set the entry is deleted rather than stored as an empty object.
        val obj: JSONObject? = if (!starred && !archived) {
            null
        } else {
            JSONObject().apply {
                if (starred) put("starred", true)
                if (archived) put("archived", true)
            }
        }
        links.appendOp(key, if (obj == null) "del" else "set", obj)
    }

    fun refreshGroups(): ArrayList<Group> {
        val local = loadThreads()
        val localIds = local.map { it.id }.toSet()
        // Local groups win over remote ones with the same id.
        val remote = api.listGroups().filter { it.id !in localIds }
        val all = local + remote
        runCatching {
            val array = JSONArray()
            for (group in all) {
                array.put(
                    JSONObject().put("id", group.id).put("name", group.name).put("owner", group.owner)
                        .put("members", JSONArray(group.memberIds))
                )
            }
            // The list is saved before stored names are applied, and a failed save is ignored.
            store.writeRecord("group-list", JSONObject().put("groups", array))
        }
        val result = ArrayList<Group>(all.size)
        for (group in all) {
            val name = store.loadGroupName(group.id)
            result.add(if (name != null) Group(group.id, name, group.owner, group.memberIds) else group)
        }
        return result
    }

    // Sends my avatar to a peer again whenever their set of devices has changed since the last send.
    fun syncAvatarTo(l: Long) {
        val g1 = application
        val accountStore = g1.store
        val avatar = accountStore.loadMyAvatar() ?: return
        val devices = runCatching {
            g1.ensureConnected()
            g1.client.listDevices(l).devices
        }.getOrNull() ?: return
        val ids = (0 until devices.length()).map { devices.getJSONObject(it).optString("device_id") }
        // Sorting makes the result independent of server order, e.g. ids "b","a" give "a,b".
        val joined = ids.sorted().joinToString(",")
        // With no device ids there is nothing to send to, and nothing is recorded.
        if (joined.isEmpty()) return
        // A new avatar blob or a changed device set both alter this value and trigger a resend.
        val signature = avatar.blobId + "|" + joined
        var previous: String? = null
        val avatars = accountStore.readRecord("avatars")
        if (avatars != null) {
            val stored = avatars.optString("shared:$l")
            if (stored != null && stored.isNotEmpty()) {
                previous = stored
            }
        }
        if (previous != signature) {
            val result = runCatching { g1.sendTo(l, Content.JSON.encode(avatar)) }
            // The value is recorded only after a successful send, so a failed send is retried on
            // the next call.
            if (result.isSuccess) {
                val record = accountStore.readRecord("avatars") ?: JSONObject()
                record.put("shared:$l", signature)
                accountStore.writeRecord("avatars", record)
            }
        }
    }

    fun listMyDevices(): ArrayList<DeviceEntry> {
        val devices = api.listDevices(selfAccount).devices
        val list = ArrayList<DeviceEntry>(devices.length())
        for (i in 0 until devices.length()) {
            val json = devices.getJSONObject(i)
            val deviceId = json.optString("device_id")
            // An empty creation time becomes null.
            val createdAt = json.optString("created_at").let { if (it.isNotEmpty()) it else null }
            list.add(DeviceEntry(deviceId, createdAt))
        }
        return list
    }

    fun sendGameInvite(l: Long, type: GameType, goFirst: Boolean): Sent {
        // The message id and the game id are two separate UUIDs.
        val messageId = newUuid()
        val game = GameState(newUuid(), type, if (goFirst) Side.FIRST else Side.SECOND, true)
        val body = WireCodec.envelope(
            "game", "game", WireMessages.wrap(GameJson.encode(game, null), null, 7).toJsonString(),
            messageId, null, null, false,
        )
        val sent = application.sendText(l, body)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(l), "", true,
            at = now,
            status = if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            messageId = messageId,
            game = game,
        )
        // The callback runs whether or not the invite was delivered.
        onGameSent(l, sent.messageId, now)
        if (!sent.hasDelivered()) {
            queuePendingMessage(l, now, body, null)
        }
        return sent
    }

    fun pinMessage(group: Group?, l: Long?, threadId: String, messageId: String): Boolean {
        val s1 = getStoredMid(threadId)
        // The pin is set locally first. On failure it is put back to the previous id, or to an
        // empty id when none was held.
        setThreadMessage(threadId, messageId)
        val pinJson = WireCodec.buildMessageJson(
            Content.JSON, "pin",
            groupId = group?.id,
            references = Reference(0L, messageId, ""),
        )
        if (!setPinState(pinJson, l, group)) {
            setThreadMessage(threadId, s1 ?: "")
            return false
        }
        return true
    }

    fun loadBuddies(): ArrayList<Buddy> {
        val roster = store.loadRoster().items as JSONArray
        val list = ArrayList<Buddy>(roster.length())
        for (i in 0 until roster.length()) {
            val json = roster.getJSONObject(i)
            val id = json.optLong("id")
            val name = json.optString("name", "")
            val handle = json.optString("handle", "")
            list.add(Buddy(id, name, handle, "offline", true))
        }
        return list
    }

    fun getStoredMid(threadId: String): String? {
        // Off-record pins live only in memory and are never read from the store.
        if (store.isOffRecord(threadId)) {
            return threadCache[threadId]
        } else {
            val obj = store.readRecord(EncryptedStore.pinnedKey(threadId))
            if (obj != null) {
                // An empty stored id counts as no pin.
                val s = obj.optString("mid").let { if (it.isNotEmpty()) it else null }
                if (s != null) return s
            }
            return null
        }
    }

    fun loadGroupList(): ArrayList<Group>? {
        val obj = store.readRecord("group-list")
        val optJSONArray = if (obj != null) obj.optJSONArray("groups") else null
        // A missing record or array gives null, which is distinct from an empty list.
        if (optJSONArray == null) return null
        return (0 until optJSONArray.length()).mapNotNull { index ->
            val json = optJSONArray.optJSONObject(index)
            json?.run {
                val id = this.optString("id")
                // Entries that are not objects or have no id are skipped.
                val g: String? = if (id.isEmpty()) null else id
                g?.let {
                    val array1 = json.optJSONArray("members") ?: JSONArray()
                    val s3 = store.loadGroupName(it) ?: json.optString("name")
                    val owner = json.optLong("owner")
                    val members = (0 until array1.length()).map { i -> array1.optLong(i) }
                    Group(it, s3, owner, members)
                }
            }
        }.toCollection(ArrayList())
    }

    fun resolveBlobId(received: Received): String? {
        val from = received.fromAddress
        if (from != null) {
            // A sender address takes precedence over group and user routing.
            return WireCodec2.addressKey(from)
        } else {
            val e: String? = received.content.groupId
            val b3 = received.fromUser
            return if (e != null) {
                // A group message maps to the group only when its sender is a known member. It
                // gives null when the members are unknown or the sender is not among them.
                loadGroupMembers(e)?.let { if (it.contains(b3)) WireCodec2.groupKey(e) else null }
            } else if (from == null && received.senderProven && b3 == selfAccount) {
                // A proven message from this account without an address gives null.
                null
            } else {
                WireCodec2.userKey(b3)
            }
        }
    }

    fun getSortedEntries(): List<Story> {
        val now = BridgeDnsResolver.currentTimeSeconds()
        val stories = store.loadStories()
        val filter1 = stories.filter { it.isLive(now) }
        val filter2 = filter1.filter { it.mine || it.authorId !in store.loadStoryMutes() }
        // Expired stories and those by muted authors are dropped and the pruned list is saved
        // back. Stories of this account are never muted out.
        store.saveStories(filter2, now)
        return filter2.sortedWith(FieldComparator(10))
    }
}
