package app.chat

import android.util.Log
import app.chat.ChatState as GameState
import app.messaging.AccountSession
import app.messaging.AvatarPost
import app.messaging.BridgeDnsResolver
import app.messaging.Buddy
import app.messaging.ConvFlags
import app.messaging.DeviceKeyMismatchException
import app.messaging.Group
import app.messaging.IdentityKeysChangedException
import app.messaging.KeyLogMismatchException
import app.messaging.MessageException
import app.messaging.DeviceEnvelope
import app.messaging.Peer
import app.messaging.Received
import app.messaging.Registry
import app.messaging.RelayClient
import app.messaging.MessengerClient
import app.messaging.Sent
import app.messaging.StoryItem
import app.messaging.StoredState
import app.messaging.StoryPosted
import app.messaging.TextStoryPosted
import app.messaging.TrustState
import app.model.Answer
import app.model.BlobRef
import app.model.CallSignal
import app.model.CallState
import app.model.Card
import app.model.ChangeKind
import app.model.Content
import app.model.Contents
import app.model.Delivery
import app.model.DeviceWipe
import app.model.Ed25519
import app.model.EncryptedStore
import app.model.ExtraHome
import app.model.Event
import app.model.Game
import app.model.GroupEnvelopes
import app.model.GroupSecrets
import app.model.HistoryItem
import app.model.JsonUtil
import app.model.LinkPreview
import app.model.ModelException
import app.model.PeerBundle
import app.model.PreKeyStore
import app.model.Reference
import app.model.ContactCard
import app.model.RosterSync
import app.model.Rsvp
import app.model.SealedSenderKt
import app.model.Sealer
import app.model.Story
import app.model.StorySet
import app.model.WireCodec
import app.model.WireCodec2
import app.model.WireMessages
import app.model.encodeAttachment
import app.model.encodeCard
import app.model.encodeEvent
import app.model.encodeItem
import app.model.encodeMessage
import app.model.encodeSticker
import app.model.encodeText
import rules.GameReplayer
import tictactoe.GameType
import tictactoe.MoveApplied
import tictactoe.Side
import tictactoe.ReplayReplayed
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Base64
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class ChatSession(
    @JvmField val username: String,
    /** The signed-in account's user id. */
    @JvmField val selfId: Long,
    @JvmField val identity: PreKeyStore,
    @JvmField val store: EncryptedStore,
    @JvmField val api: RelayClient,
    @JvmField val directory: MessengerClient,
) {

    /** Sends, receives and keeps the keys of this account's messages. */
    @JvmField
    val messageSender: AccountSession

    init {
        messageSender = AccountSession(selfId, identity, store, api)
    }

    val lookup: LinkedHashMap<String, Any> = LinkedHashMap()

    // Pinned message ids of off-record threads, kept in memory only.
    val threadMarkers: LinkedHashMap<String, String> = LinkedHashMap()

    val storyReactions: LinkedHashMap<String, LinkedHashMap<Long, String>> = loadStoryReactions()

    /** The stored story reactions, as saveStoryReactions writes them: story key to user id to emoji. */
    private fun loadStoryReactions(): LinkedHashMap<String, LinkedHashMap<Long, String>> {
        val result = LinkedHashMap<String, LinkedHashMap<Long, String>>()
        val root = store.readRecord("story-reactions") ?: return result
        for (storyKey in root.keys()) {
            val byUser = root.optJSONObject(storyKey) ?: continue
            val reactions = LinkedHashMap<Long, String>()
            for (user in byUser.keys()) {
                // Keys that are not user ids are skipped.
                val userId = user.toLongOrNull() ?: continue
                reactions[userId] = byUser.optString(user)
            }
            if (reactions.isNotEmpty()) result[storyKey] = reactions
        }
        return result
    }

    val keyCache: LinkedHashMap<String, Any> = LinkedHashMap()

    /** The game with [gameId] posted in thread [threadId], if there is one. */
    fun findGame(threadId: String, gameId: String): GameState? {
        // The first matching game in stored order wins.
        for (entry in getThreadMessages(threadId)) {
            val game = entry.game
            if (game != null && game.id == gameId) {
                return game
            }
        }
        return null
    }

    /** Sends a sticker to every other member of [group] and records it in the group's thread. */
    fun sendToGroup(group: Group, pack: String, stickerId: String): Sent {
        val currentTimeMillis = System.currentTimeMillis()
        val groupId = group.id
        val payload = encodeSticker(pack, stickerId, groupId)
        var delivered = 0
        var failed = 0
        // The sender is skipped. Every other member that gets no delivery is queued separately,
        // with the same payload and send time.
        for (number in group.memberIds) {
            val memberId = number.toLong()
            if (memberId != selfId) {
                val result = messageSender.sendMessage(memberId, payload)
                delivered += result.delivered.size
                failed = result.failed.size + failed
                if (!result.hasDelivered()) {
                    val random = EncryptedStore.random
                    queuePendingMessage(memberId, currentTimeMillis, payload, WireCodec2.groupKey(groupId))
                }
            }
        }
        val random = EncryptedStore.random
        val threadKey = WireCodec2.groupKey(groupId)
        val sticker = StickerId(pack, stickerId)
        // The thread copy counts as delivered when any member received it, even if others failed.
        val status = if (delivered > 0) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING
        appendMessage(threadKey, "", true, null, sticker, selfId, currentTimeMillis, status, null, null, null, 0, false, false, null, null, null)
        // The recipient list holds one empty placeholder per delivered copy, so only its size is
        // meaningful. For example, 3 deliveries give three empty strings.
        val list = ArrayList<String>(delivered)
        for (index in 0 until delivered) {
            list.add("")
        }
        // All failures collapse into one "group" error without member detail.
        val errors = if (failed > 0) mapOf("group" to "some members unreachable") else emptyMap()
        return Sent(list, errors, false, 12)
    }

    var cached: Pair<Long, Map<String, Set<Long>>>? = null

    /** Member ids of a group: from the stored groups when its secret is known, else from the relay, cached for 30 seconds. */
    fun loadGroupMembers(groupId: String): Set<Long>? {
        val secret = store.loadGroupSecret(groupId)
        // A known group secret means the group is read from local threads. The relay cache is
        // neither read nor refreshed on this path.
        if (secret != null) {
            val group = loadThreads().firstOrNull { it.id == groupId }
            return if (group == null) null else group.memberIds.toSet()
        }
        val now = System.currentTimeMillis()
        val previous = cached
        // A cached relay listing answers for 30 seconds after it was fetched, even when it lacks
        // this group, which then yields null.
        if (previous != null && now - previous.first < 30000L) {
            return previous.second[groupId]
        }
        val map: Map<String, Set<Long>>? = runCatching {
            api.listGroups().associate { listed -> listed.id to listed.memberIds.toSet() }
        }.getOrNull()
        // A failed relay call falls back to the last listing however old it is, and leaves the
        // cache and its timestamp unchanged so the next call retries.
        if (map == null) {
            return previous?.second?.get(groupId)
        }
        cached = now to map
        return map.get(groupId)
    }

    /** Sends a sticker to a direct contact and records it in that contact's thread. */
    fun sendDirect(peerId: Long, pack: String, stickerId: String): Sent {
        val payload = encodeSticker(pack, stickerId)
        val result = messageSender.sendMessage(peerId, payload)
        val currentTimeMillis = System.currentTimeMillis()
        val random = EncryptedStore.random
        appendMessage(WireCodec2.userKey(peerId), "", true, null, StickerId(pack, stickerId), 0L, currentTimeMillis, if (result.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING, null, null, null, 0, false, false, null, null, null)
        // The record is written before queuing, and a failed send is stored as PENDING.
        if (!result.hasDelivered()) {
            queuePendingMessage(peerId, currentTimeMillis, payload, null)
        }
        return result
    }

    /** The messages stored for one thread. */
    @JvmField
    val threadCache = LinkedHashMap<String, JSONArray>()
    fun getThreadMessages(threadId: String): ArrayList<ChatEntry> {
        // An in-memory thread takes precedence over the stored copy. The stored messages are not
        // read for a thread that is cached.
        val array: JSONArray = threadCache.get(threadId) ?: EncryptedStore.loadLiveMessages(store, threadId)
        val entries = ArrayList<ChatEntry>()
        for (index in 0 until array.length()) {
            val jsonObject = array.getJSONObject(index)
            val event = WireCodec2.parseEventState(jsonObject)
            val game = GameRules.fromJson(jsonObject)
            var text = jsonObject.optString("text")
            if (text.length == 0) {
                // Empty text becomes a placeholder only when an "ev" or "game" field is present
                // but could not be parsed. A message with neither stays empty.
                if (jsonObject.has("ev") && event == null || jsonObject.has("game") && game == null) {
                    text = "[unsupported attachment]"
                } else {
                    text = ""
                }
            }
            val mine = jsonObject.optBoolean("mine")
            val at = jsonObject.optLong("at")
            // "mid" is read twice with different tests. A whitespace-only value gives a null
            // messageId but a non-null mid.
            val rawMessageId = jsonObject.optString("mid")
            val messageId: String? = if (rawMessageId.isBlank()) null else rawMessageId
            val reactions = readLongSetMap("rx", jsonObject)
            val pendingReactions = readLongSetMap("rxp", jsonObject)
            val author = jsonObject.optLong("author")
            val attObject = jsonObject.optJSONObject("att")
            val attachment = if (attObject == null) {
                null
            } else run {
                val kind = jsonObject.optString("kind", "image")
                WireCodec.parseAttachment(kind, attObject, 0.0, null, null, null)
            }
            val stkObject = jsonObject.optJSONObject("stk")
            val sticker = if (stkObject == null) {
                null
            } else {
                StickerId(stkObject.optString("pack"), stkObject.optString("id"))
            }
            var delivery: String? = jsonObject.optString("delivery")
            if (delivery!!.isBlank()) {
                delivery = null
            }
            val status = if (delivery == null) {
                null
            } else {
                // An unknown delivery name gives a null status instead of failing the whole thread
                // load.
                try {
                    DeliveryStatus.valueOf(delivery) as DeliveryStatus?
                } catch (ignore: Throwable) {
                    null
                }
            }
            val lnkObject = jsonObject.optJSONObject("lnk")
            val link = if (lnkObject == null) {
                null
            } else {
                WireCodec2.parseLinkPreview(lnkObject)
            }
            val rawMid = jsonObject.optString("mid")
            val mid: String? = if (rawMid.isEmpty()) null else rawMid
            val reObject = jsonObject.optJSONObject("re")
            val replyTo = if (reObject == null) {
                null
            } else {
                val replyMid = reObject.optString("mid")
                val replyAuthor = reObject.optLong("author")
                val preview = reObject.optString("preview")
                Reference(replyAuthor, replyMid, preview)
            }
            // The flag is accepted either as a boolean or as a nonzero number.
            val forwarded = jsonObject.optBoolean("fwd", false) || jsonObject.optInt("fwd", 0) != 0
            val storyReply = jsonObject.optBoolean("reStory", false) || jsonObject.optInt("reStory", 0) != 0
            val editedAt = jsonObject.optLong("edited", 0L)
            // A zero or negative edit time means the message was never edited.
            val edited: Long? = if (editedAt > 0L) editedAt else null
            val seconds = jsonObject.optInt("secs", 0)
            val cardObject = jsonObject.optJSONObject("card")
            val card = if (cardObject == null) {
                null
            } else {
                val designs = Card.DESIGNS
                WireCodec2.parseChatMessage(cardObject)
            }
            entries.add(ChatEntry(text, mine, at, messageId, reactions, pendingReactions, author, attachment, sticker, status, link, mid, replyTo, forwarded, storyReply, edited, seconds, card, event, game))
        }
        return entries
    }

    /** Encrypts [text] for every device behind [address], hands it to that address's relay and records it. */
    fun sendToAddress(address: ContactCard, text: String): Sent {
        val sender = messageSender
        val body = encodeText(text)
        val ownAddress = sender.ownAddress
        val none = emptyList<String>()
        val result: Sent
        if (ownAddress == null) {
            result = Sent(none, mapOf(address.address() to "this device has no address of its own yet, so a reply could not reach it"), false, 12)
        } else {
            val relay = sender.client
            val fnid = address.fnid
            val relayHost = address.relay
            val devices = RelayClient.getJson(relay, "/e2e/remote/" + relayHost + "/devices/" + fnid).optJSONArray("devices") ?: JSONArray()
            var bundles = ArrayList<PeerBundle>()
            for (index in 0 until devices.length()) {
                val device = devices.getJSONObject(index)
                val deviceId = device.optString("device_id")
                // Undecodable Base64 becomes an empty key instead of aborting the send. The
                // identity check then sees that empty value.
                val identityKey = runCatching { Base64.getDecoder().decode(device.optString("ik_dh")) }.getOrDefault(ByteArray(0))
                val identitySignature = runCatching { Base64.getDecoder().decode(device.optString("ik_sig")) }.getOrDefault(ByteArray(0))
                bundles.add(PeerBundle(deviceId, identityKey, identitySignature, ByteArray(0), ByteArray(0), device.optInt("proto", 1)))
            }
            if (bundles.isEmpty()) {
                result = Sent(none, mapOf(address.address() to "that address has no devices"), false, 12)
            } else {
                val label = address.address()
                val signatures = bundles.map { it.identitySigning }
                // The identity check runs before any key bundle is fetched. Throwing here skips
                // the record at the end, so nothing is appended to the thread.
                if (!sender.verifyIdentityKeys(label, signatures)) {
                    throw IdentityKeysChangedException(0L)
                }
                // Devices without a session need their full key bundles first.
                if (bundles.any { sender.sessionFor(it.deviceId) == null }) {
                    val fetched = RelayClient.getJson(relay, "/e2e/remote/" + relayHost + "/bundles/" + fnid).optJSONArray("devices") ?: JSONArray()
                    val fresh = ArrayList<PeerBundle>()
                    for (index in 0 until fetched.length()) {
                        val bundle = runCatching { WireCodec2.parsePrekeyBundle(fetched.getJSONObject(index)) }.getOrNull()
                        if (bundle != null) {
                            fresh.add(bundle)
                        }
                    }
                    val byDevice = fresh.associateBy { it.deviceId }
                    bundles = bundles.mapTo(ArrayList()) { byDevice[it.deviceId] ?: it }
                }
                // Every device copy carries the same envelope id, so the relay can treat them as
                // one message.
                val envelopeId = UUID.randomUUID().toString()
                val outgoing = ArrayList<DeviceEnvelope>()
                val sentTo = ArrayList<String>()
                val errors: MutableMap<String, String> = LinkedHashMap()
                sender.noteOutgoing(body, bundles, ownAddress)
                // A failure on one device is recorded under its id and the loop moves on. The
                // session is saved only after sealing succeeds, so a failed device keeps its old
                // session state.
                for (bundle in bundles) {
                    try {
                        val cipher = sender.openSession(bundle)
                        val sealed = cipher.encrypt(body)
                        val payload = SealedSenderKt.seal(sealed, sender.ownId, sender.identity.deviceId, bundle.deviceId, bundle.identityDH, ownAddress, 448)
                        sender.store.saveSession(cipher, bundle.deviceId)
                        outgoing.add(DeviceEnvelope(bundle.deviceId, payload))
                        sentTo.add(bundle.deviceId)
                    } catch (e: Exception) {
                        errors[bundle.deviceId] = e.message ?: e::class.simpleName ?: ""
                    }
                }
                if (outgoing.isEmpty()) {
                    result = Sent(sentTo, errors, false, 4)
                } else {
                    val messages = JSONArray()
                    for (envelope in outgoing) {
                        messages.put(JSONObject().put("to_device", envelope.deviceId).put("payload", envelope.payload).put("envelope_id", envelopeId))
                    }
                    val request = JSONObject().put("to_fnid", fnid).put("to_relay", relayHost).put("messages", messages)
                    val response = relay.postJson("/e2e/send/remote", request)
                    // When the relay accepts no copies, the result reports no recipients even
                    // though envelopes were built. The contact is marked as contacted only when at
                    // least one copy is accepted.
                    if (response.optInt("accepted", 0) <= 0) {
                        val unknown = response.optJSONArray("unknown")
                        val unknownCount = if (unknown != null) unknown.length() else 0
                        errors[address.address()] = if (unknownCount > 0) relayHost + " does not know that address" else relayHost + " accepted the request but took no copies"
                        result = Sent(none, errors, true, 4)
                    } else {
                        val unreachable = response.optJSONArray("unreachable")
                        if (unreachable != null && unreachable.length() > 0) {
                            errors[address.address()] = "some of their mailboxes did not take it: " + (0 until unreachable.length()).joinToString(", ") { unreachable.optString(it) }
                        }
                        sender.store.removeRemoteAddress(address.address())
                        result = Sent(sentTo, errors, true, 4)
                    }
                }
            }
        }
        // Every path that returns a result records the text, including the no-own-address and
        // no-devices cases, which are stored as PENDING.
        val random = EncryptedStore.random
        appendMessage(WireCodec2.addressKey(address.address()), text, true, null, null, 0L, System.currentTimeMillis(), if (result.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING, null, null, null, 0, false, false, null, null, null)
        return result
    }

    /** Messages of the visible contact and group threads that are own or have a known author, at most 10000. */
    fun collectHistory(): List<HistoryItem> {
        val items = ArrayList<HistoryItem>()
        for (threadId in store.listHistoryThreads()) {
            // Off-record threads are left out.
            if (!store.isOffRecord(threadId)) {
                val peerKey = WireMessages.toThreadKey(threadId)
                // Threads whose peer key equals the thread id are skipped. Only ids that "group:"
                // prefixes give a group id.
                if (peerKey != threadId) {
                    var groupId: String? = threadId.removePrefix("group:")
                    if (!threadId.startsWith("group:", false)) {
                        groupId = null
                    }
                    for (entry in getThreadMessages(threadId)) {
                        // The key prefers mid over messageId. These differ only when mid is
                        // whitespace-only.
                        var key = entry.messageId
                        if (key == null) {
                            key = entry.id
                        }
                        val sticker = entry.sticker
                        val payload = if (sticker != null) {
                            encodeSticker(sticker.pack, sticker.id, groupId)
                        } else {
                            val text = entry.text
                            val attachment = entry.attachment
                            if (attachment != null) {
                                encodeAttachment(attachment, if (text.length == 0) null else text, groupId, key)
                            } else if (groupId != null) {
                                encodeText(text, groupId, key, entry.about, entry.forwarded)
                            } else {
                                encodeText(text, messageId = key, replyTo = entry.about, forwarded = entry.forwarded)
                            }
                        }
                        val mine = entry.mine
                        // Non-positive author ids count as unknown. Such messages from others are
                        // filtered out below.
                        val author: Long? = if (!mine) {
                            val authorId = entry.author
                            if (authorId <= 0L) null else authorId
                        } else {
                            null
                        }
                        items.add(HistoryItem(peerKey, key, entry.sentAt, payload, mine, author))
                    }
                }
            }
        }
        // The 10000 cap applies after sorting, oldest first, so the oldest messages are kept.
        return items.filter { it.outgoing || it.from != null }.sortedBy { it.sentAt }.take(10000)
    }

    /** Sends an encoded [payload] to every other member of [group]; [onSent] gets the send time and delivery status. */
    fun sendPayloadToGroup(group: Group, payload: String, onSent: (Long, DeliveryStatus) -> Unit): Sent {
        val currentTimeMillis = System.currentTimeMillis()
        var delivered = 0
        var failed = 0
        for (number in group.memberIds) {
            val memberId = number.toLong()
            if (memberId != selfId) {
                val result = messageSender.sendMessage(memberId, payload)
                delivered = result.delivered.size + delivered
                failed = result.failed.size + failed
                if (!result.hasDelivered()) {
                    val random = EncryptedStore.random
                    queuePendingMessage(memberId, currentTimeMillis, payload, WireCodec2.groupKey(group.id))
                }
            }
        }
        // The callback runs once, after every member was tried, with the same time used for queued
        // copies.
        onSent(currentTimeMillis, if (delivered > 0) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING)
        val list = ArrayList<String>(delivered)
        for (index in 0 until delivered) {
            list.add("")
        }
        val errors = if (failed > 0) mapOf("group" to "some members unreachable") else emptyMap()
        return Sent(list, errors, false, 12)
    }

    @Volatile @JvmField
    var syncing = false

    var cursor = 0L

    @Volatile
    var backgroundJob: Timed? = null

    @Volatile
    var activeKey: Pair<*, *>? = null
    @Volatile var stopped: Boolean = false
    @Volatile var swipeJob: Timed? = null
    @Volatile var onWipe: (() -> Unit)? = null
    val listCache = LinkedHashMap<String, JSONArray>()

    lateinit var onGameSent: (Long, String, Long) -> Unit

    /**
     * Any failure to fetch or parse the order, or a missing account identity, returns false
     * without touching the store. Only a verified order erases anything.
     */
    fun honourWipeOrder(): Boolean {
        val instruction = runCatching {
            RelayClient.getJson(api, "/e2e/wipe").optString("instruction").ifEmpty { null }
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
        // The account identity is the fnid kept in the own account's trust record.
        val accountKey = store.loadTrust(selfId)?.fnid ?: return false
        // The account's public key is the fnid key after the last '@', or the whole identity
        // when there is no '@' (as DeviceWipeAction signs it).
        val publicKey = WireCodec2.decodeFnidKey(accountKey.substringAfterLast('@')) ?: return false
        // The order must name this device and carry the account's signature.
        val valid = if (order.device == identity.deviceId) {
            val signature = runCatching { Base64.getDecoder().decode(order.signature) }.getOrNull()
            if (signature != null) {
                // The signed text must match the signer byte for byte, as
                // "fnwipe:v1:<device>:<at>" in UTF-8.
                val message = ("fnwipe:v1:" + order.device + ":" + order.timestamp).toByteArray(Charsets.UTF_8)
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
        store.deleteAll()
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
            val s = messageSender
            var delivered = false
            if (group != null) {
                // A copy goes to this account's other devices before the per-member sends, and the
                // sender itself is left out of them.
                s.sendMessage(selfId, body)
                val others = group.memberIds.filter { it != selfId }
                val results = others.map { s.sendMessage(it, body).hasDelivered() }
                if (results.any { it }) {
                    delivered = true
                }
            } else if (handle != null) {
                delivered = s.sendMessage(handle, body).hasDelivered()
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
        val body = encodeAttachment(d)
        val v = messageSender.sendMessage(l, body)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(l), "", true, d,
            timestamp = now,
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
            val links = messageSender.getLinkStore()
            val key = "read/" + threadId
            val known = RosterSync.toLongOrNull(links.getRegistrations()[key]?.value)
            // A missing marker counts as -1, so even a latest time of 0 is recorded. Only a newer
            // time is appended, so the marker never moves backwards.
            if (latest > (known ?: -1L)) {
                links.appendOp(key, "max", latest)
            }
        }
    }

    fun shareAvatar(bytes: ByteArray, mime: String, width: Int, height: Int, recipients: List<Long>): AvatarPost {
        val g1 = messageSender
        val sealedBlob = Sealer.seal(28, AccountSession.getFeatures(g1).padAttachments, bytes)
        val blob = sealedBlob.blob
        val blobId = g1.client.uploadAttachment(blob)
        val length = blob.size
        val avatar = BlobRef(
            "image", blobId, sealedBlob.key, sealedBlob.digest, length, mime, width, height,
            null, null, "", 0, emptyList<String>(), sealedBlob.clen,
        )
        // The avatar record is saved before any send, so it survives even when every recipient
        // fails.
        g1.store.writeRecord("my-avatar", avatar.toJson())

        // The avatar goes out as the "avatar" control message.
        val body = WireMessages.serialize(WireMessages.newEnvelope("avatar").put("avatar", avatar.toJson()))
        var sent = 0
        var failed = 0
        for (recipient in recipients) {
            // A throwing send counts as failed, so sent + failed always equals the number of
            // recipients.
            val delivered = runCatching { g1.sendMessage(recipient, body).hasDelivered() }.getOrDefault(false)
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
        val links = messageSender.getLinkStore()
        // Stored under the thread's key ("u:5"), as loadConversationSettings reads it back.
        val key = "conv/" + WireMessages.toThreadKey(threadId)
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
        val g1 = messageSender
        val accountStore = g1.store
        val avatar = accountStore.loadMyAvatar() ?: return
        val devices = runCatching {
            g1.prepareFetch()
            g1.client.fetchDevices(l).devices
        }.getOrNull() ?: return
        val ids = (0 until devices.length()).map { devices.getJSONObject(it).optString("device_id") }
        // Sorting makes the result independent of server order, e.g. ids "b","a" give "a,b".
        val joined = ids.sorted().joinToString(",")
        // With no device ids there is nothing to send to, and nothing is recorded.
        if (joined.isEmpty()) return
        // A new avatar blob or a changed device set both alter this value and trigger a resend.
        val signature = avatar.id + "|" + joined
        var previous: String? = null
        val avatars = accountStore.readRecord("avatars")
        if (avatars != null) {
            val stored = avatars.optString("shared:$l")
            if (stored != null && stored.isNotEmpty()) {
                previous = stored
            }
        }
        if (previous != signature) {
            val result = runCatching { g1.sendMessage(l, WireMessages.serialize(WireMessages.newEnvelope("avatar").put("avatar", avatar.toJson()))) }
            // The value is recorded only after a successful send, so a failed send is retried on
            // the next call.
            if (result.isSuccess) {
                val record = accountStore.readRecord("avatars") ?: JSONObject()
                record.put("shared:$l", signature)
                accountStore.writeRecord("avatars", record)
            }
        }
    }

    fun listMyDevices(): ArrayList<RegisteredDevice> {
        val devices = api.fetchDevices(selfId).devices
        val list = ArrayList<RegisteredDevice>(devices.length())
        for (i in 0 until devices.length()) {
            val json = devices.getJSONObject(i)
            val deviceId = json.optString("device_id")
            // An empty creation time becomes null.
            val createdAt = json.optString("created_at").let { if (it.isNotEmpty()) it else null }
            list.add(RegisteredDevice(deviceId, createdAt))
        }
        return list
    }

    fun sendGameInvite(l: Long, type: GameType, goFirst: Boolean): Sent {
        // The message id and the game id are two separate UUIDs.
        val messageId = newUuid()
        val game = GameState(newUuid(), type, if (goFirst) Side.FIRST else Side.SECOND, true)
        val body = encodeItem(
            "game", "game", GameRules.toPayload(game, null).toJson(),
            messageId, null, null, false,
        )
        val sent = messageSender.sendMessage(l, body)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(l), "", true,
            timestamp = now,
            status = if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            messageId = messageId,
            game = game,
        )
        // The callback runs whether or not the invite was delivered.
        onGameSent(l, messageId, now)
        if (!sent.hasDelivered()) {
            queuePendingMessage(l, now, body, null)
        }
        return sent
    }

    fun pinMessage(group: Group?, l: Long?, threadId: String, messageId: String): Boolean {
        val s1 = getStoredMid(threadId)
        // The pin is set locally first. On failure it is put back to the previous id, or to an
        // empty id when none was held.
        setThreadMarker(threadId, messageId)
        val pinJson = encodeMessage(
            "pin",
            groupId = group?.id,
            reference = Reference(0L, messageId, ""),
        )
        if (!setPinState(pinJson, l, group)) {
            setThreadMarker(threadId, s1 ?: "")
            return false
        }
        return true
    }

    fun loadBuddies(): ArrayList<Buddy> {
        val roster = store.loadRoster().first as JSONArray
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

    /**
     * The draft kept for [threadId] in the "drafts" record (SaveDraftTask writes it), or null when
     * there is none; an empty one counts as none.
     */
    fun getDraft(threadId: String): String? =
        store.readRecord("drafts")?.optString(threadId)?.takeIf { it.isNotEmpty() }

    fun getStoredMid(threadId: String): String? {
        // Off-record pins live only in memory and are never read from the store.
        if (store.isOffRecord(threadId)) {
            return threadMarkers[threadId]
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
            } else if (from == null && received.senderProven && b3 == selfId) {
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
        val filter1 = stories.filter { it.isLiveAt(now) }
        val filter2 = filter1.filter { it.mine || it.authorId !in store.loadStoryMutes() }
        // Expired stories and those by muted authors are dropped and the pruned list is saved
        // back. Stories of this account are never muted out.
        store.saveStories(ArrayList(filter2), now)
        return filter2.sortedWith(FieldComparator(10))
    }

    fun sendMove(peerId: Long, threadId: String, gameId: String, move: String): Boolean {
        val chat = findGame(threadId, gameId) ?: return false
        val moves = chat.log
        // A move must be legal, must stay under the move cap, and must be accepted by the engine.
        // Any one failing rejects it without changing anything.
        val advanced = if (
            move in chat.legalMoves() && moves.size < chat.type.maxMoves &&
            chat.info?.applyMove(move) is MoveApplied
        ) {
            GameState.copy(chat, moves + move, null, null, null, false, 0x1E0)
        } else null
        val updated = advanced ?: return false
        // The cached game is replaced before anything is sent. If that write fails, nothing is
        // sent.
        if (!withCachedArray(threadId, GameStateUpdate(gameId, updated))) return false
        val payload = GameRules.toPayload(updated, null)
        // A null log is sent as an empty list, so the payload always carries a log field.
        val bare = Game.copy(payload, payload.log ?: emptyList(), 0x10)
        val sent = trySend(
            peerId,
            "{\"fnc\":1,\"kind\":${JsonUtil.quote("gmove")},\"ctl\":1,\"game\":${bare.toJson()}}",
        )
        // When sending fails, the game state from before the move is written back, so the cache
        // never keeps an unsent move.
        if (!sent) {
            // Put the previous game state back when the move could not be sent.
            withCachedArray(threadId, GameStateUpdate(gameId, chat))
            return false
        }
        return true
    }

    /**
     * This account's story-privacy audience, read from the encrypted store.
     * Falls back to [PrivacyLevel.EVERYONE] when the stored mode is missing or unknown.
     */
    fun getStoryAudience(): StoryAudience {
        // A missing record gives the default audience. A missing ids array gives an empty set.
        val r = store.readRecord("story-audience") ?: return StoryAudience()
        val m = runCatching { PrivacyLevel.valueOf(r.optString("mode")) }
            .getOrDefault(PrivacyLevel.EVERYONE)
        val a = r.optJSONArray("ids")
        // optLong turns non-numeric entries into 0.
        val u = buildSet { for (i in 0 until (a?.length() ?: 0)) add(a!!.optLong(i)) }
        return StoryAudience(m, u)
    }

    /**
     * Posts a picture story to [recipients] other than this account and mirrors it
     * locally when it reached anyone. Returns how many recipients it reached.
     */
    fun postPicture(
        bytes: ByteArray,
        mime: String,
        width: Int,
        height: Int,
        caption: String?,
        gid: String,
        recipients: List<Long>,
        expiresIn: Double,
    ): Int {
        // This account is never a target. With no other targets, nothing is uploaded and 0 is
        // returned.
        val targets = recipients.filter { it != selfId }
        if (targets.isEmpty()) {
            return 0
        }
        val x = messageSender.uploadStory(
            bytes,
            mime,
            width,
            height,
            caption,
            targets,
            expiresIn,
            null, gid, null,
        )
        val reached = x.reached
        // A story that reached nobody is not mirrored locally.
        if (reached > 0) {
            val e = BridgeDnsResolver.currentTimeSeconds()
            val h = store.loadStories()
            val ref = x.ref
            store.saveStories(
                ArrayList(h + Story(
                    ref.id, selfId, true, ref, caption ?: "", System.currentTimeMillis(), true,
                    null, null, gid, null, null, targets,
                )),
                e
            )
        }
        return reached
    }

    /**
     * Which accounts, other than this one, can see this story: the recipients
     * recorded at post time, else the members of its group, else whoever the
     * account's current audience admits.
     */
    fun getStoryViewers(
        story: app.model.Story,
        groupIds: List<Long>,
    ): StoryRecipients = when {
        // Recorded recipients are deduplicated and keep their order. Group members are sorted
        // instead.
        story.sentTo != null ->
            StoryRecipients(story.sentTo.filter { it != selfId }.distinct(), true)
        story.gid != null ->
            StoryRecipients((loadGroupMembers(story.gid) ?: emptySet()).filter { it != selfId }.sorted(), false)
        else -> {
            val audience = getStoryAudience()
            StoryRecipients(
                audience.filter(groupIds).filter { it != selfId },
                false,
            )
        }
    }

    /**
     * Posts a media story and mirrors it locally when it reached anyone.
     */
    fun postMedia(
        bytes: ByteArray,
        contentType: String,
        width: Int,
        height: Int,
        caption: String?,
        groupIds: List<Long>,
        duration: Double,
        waveform: String?,
        expiresIn: Double,
    ): StoryPosted {
        // The waveform has no place on the story's wire message or on a stored Story.
        val x = messageSender.uploadStory(
            bytes, contentType, width, height, caption,
            groupIds, expiresIn, duration, null, null,
        )
        if (x.reached > 0) {
            val e = BridgeDnsResolver.currentTimeSeconds()
            val h = store.loadStories()
            val ref = x.ref
            store.saveStories(
                ArrayList(h + Story(
                    ref.id, selfId, true, ref, caption ?: "", System.currentTimeMillis(), true,
                    null, null, null, null, null, groupIds,
                )), e
            )
        }
        return x
    }

    /**
     * Orders one of this account's own stories (or its whole set) taken down:
     * removes it locally and sends the order to everyone who can see it.
     */
    fun deleteStory(story: Story, groupIds: List<Long>): StoryChange {
        require(story.mine) { "only this account's own stories can be taken down" }
        val set = story.set?.storySetId
        val wire = if (set != null) {
            "{\"fnc\":1,\"kind\":\"unpost\",\"ctl\":1,\"st\":1," +
                "\"set\":${JsonUtil.quote(set)}}"
        } else {
            "{\"fnc\":1,\"kind\":\"unpost\",\"ctl\":1,\"st\":1," +
                "\"sid\":${JsonUtil.quote(story.id)}}"
        }
        // Viewers come from the story passed in, so the order is taken down to the same people it
        // was sent to or shared with.
        val recipients = getStoryViewers(story, groupIds)
        archiveStories {
            // For a story in a set, every story of that set is removed locally, not just this one.
            it.filterNot { s -> if (set != null) s.set?.storySetId == set else s.id == story.id }
        }
        return sendAndCount(recipients, wire)
    }

    /**
     * Posts an ordered story set, one story per picture, each stamped with the
     * set's id and position. Returns the total number of deliveries.
     */
    fun postStorySet(
        items: List<StoryItem>,
        caption: String?,
        groupIds: List<Long>,
        expiresIn: Double,
    ): Int {
        require(items.isNotEmpty()) { "a story set needs at least one picture" }
        val setId = UUID.randomUUID().toString()
        // Only the first picture carries the caption, and all pictures share one set id.
        val results = items.mapIndexed { index, item ->
            messageSender.uploadStory(
                item.data,
                "image/jpeg", item.width, item.height,
                if (index == 0) caption else null,
                groupIds,
                expiresIn,
                null, null, StorySet(setId, index, items.size),
            )
        }
        // Mirror the pictures that reached anyone into the local store.
        val s = BridgeDnsResolver.currentTimeSeconds()
        // Pictures that reached nobody are left out of the local store. The others keep their
        // original index within the set.
        val placements = results.mapIndexedNotNull { index, x ->
            if (x.reached == 0) return@mapIndexedNotNull null
            val ref = x.ref
            Story(
                ref.id, selfId, true, ref,
                if (index == 0) caption ?: "" else "",
                System.currentTimeMillis(),
                true, null,
                StorySet(results.firstOrNull()?.setId ?: UUID.randomUUID().toString(), index, results.size),
                null, null, null, groupIds,
            )
        }
        if (placements.isNotEmpty()) store.saveStories(ArrayList(store.loadStories() + placements), s)
        // This counts deliveries summed over every picture, not distinct recipients.
        return results.sumOf { it.reached }
    }

    // ── Calls
    /**
     * TURN credentials from the relay's `/e2e/turn`, or null when they cannot be
     * fetched, in which case the call uses STUN only.
     */
    fun getTurnCredentials(): JSONObject? =
        runCatching { RelayClient.getJson(api, "/e2e/turn") }.getOrElse { e ->
            Log.w(
                "fnmsg-call",
                "no TURN credentials (${e.javaClass.simpleName}: ${e.message}), this call " +
                    "will use STUN only and will not connect across NAT",
                e,
            )
            // Any failure, not just network errors, yields null.
            null
        }

    /**
     * Sends a text story to each of [groupIds] (and, best effort, to the session's
     * own peer id) and keeps a local copy when it reached anyone.
     */
    fun postTextStory(
        text: String,
        groupIds: List<Long>,
        expiresIn: Double,
    ): TextStoryPosted {
        // Expiry is in epoch seconds, for example 1000.0 now plus 86400 gives 87400.0.
        val expiry = System.currentTimeMillis() / 1000.0 + expiresIn
        // The same random id names the local story and is sent as gid.
        val storyId = UUID.randomUUID().toString()
        // The expiry goes as "expires", in epoch seconds, the unit of a story's wire "expires".
        val json = encodeMessage("story", text, groupId = storyId, extra = JSONObject().put("expires", expiry))
        var failed = 0
        var reached = 0
        for (id in groupIds) {
            if (messageSender.sendMessage(id, json).hasDelivered()) {
                reached++
            } else {
                failed++
            }
        }
        val ownId = messageSender.ownId
        // The copy to the session's own peer is best effort. Errors are ignored, and it is not
        // counted in reached or failed.
        if (ownId != null) {
            runCatching { messageSender.sendMessage(ownId, json) }
        }
        val posted = TextStoryPosted(storyId, expiry, reached, failed)
        if (reached > 0) {
            val e = BridgeDnsResolver.currentTimeSeconds()
            val h = store.loadStories()
            store.saveStories(
                ArrayList(h + Story(
                    storyId, selfId, true, null, text, System.currentTimeMillis(), true,
                    expiry, null, null, null, null, groupIds,
                )),
                e
            )
        }
        return posted
    }

    /**
     * Adds and removes group members. The owner re-seals and signs the roster
     * itself; anyone else asks the relay to change the members.
     */
    fun updateGroupMembers(groupId: String, add: List<Long>, remove: List<Long>) {
        // Holding a group key locally is what counts as ownership here. An owner key without a
        // signing key also ends at the exception below.
        val isOwner = store.loadGroupSecret(groupId) != null
        if (isOwner) {
            val key = store.loadGroupSecret(groupId)
            if (key != null) {
                val secret = key.key
                val signingKey = key.ownerPrivate
                if (signingKey != null) {
                    val group = api.listGroups().firstOrNull { it.id == groupId }
                        ?: throw IllegalStateException("unknown group")
                    // If the current roster cannot be fetched or opened, every member gets a fresh
                    // tag instead of keeping the old one.
                    val existing = runCatching {
                        val envelope = api.fetchGroups(listOf(key.tag)).first { it.groupId == groupId }
                        GroupEnvelopes.decrypt(envelope.rosterBlob, secret)
                    }.getOrNull()
                    // Owners can add themselves but never remove themselves, because selfId is
                    // dropped from the remove list. The merged list is deduplicated and sorted, so
                    // the roster order does not depend on the order of the add list. The sealed
                    // roster's members are the current ones (the relay's plain list never learns
                    // of a change); only without it does the plain list stand in.
                    val current = existing?.members?.map { (it as Number).toLong() } ?: group.memberIds
                    val members = (current + add - remove.filter { it != selfId }.toSet()).distinct().sorted()
                    // The cap applies after the merge, so 30 existing members plus 3 new ones
                    // fails even if the request looks small.
                    if (members.size > 32) {
                        throw IllegalArgumentException("groups are capped at 32 members")
                    }
                    val known: Map<*, *> = existing?.tags ?: emptyMap<String, String>()
                    // Members keep their existing tag; new members get a fresh one.
                    val tags = members.associateByTo(
                        LinkedHashMap<String, String>(),
                        { it.toString() },
                        { known[it.toString()] as String? ?: GroupEnvelopes.randomToken() },
                    )
                    val name = store.loadGroupName(groupId) ?: ""
                    // The new version is the stored version plus one, and it is saved only after
                    // postJson returns. If the post throws, the stored version stays the same.
                    val version = key.version + 1
                    val blob = GroupEnvelopes.encrypt(Contents(members, HashMap(tags), name), secret)
                    val sig = GroupEnvelopes.signGroupToken(signingKey, groupId, version, blob)
                    val tagList = tags.values.sorted()
                    val path = "/e2e/groups/$groupId/roster"
                    val body = JSONObject().put("roster_blob", blob).put("roster_version", version).put("sig", sig)
                        .put("tags", JSONArray(tagList))
                    api.postJson(path, body)
                    store.saveGroupSecret(groupId, GroupSecrets.withVersion(key, version))
                    // Only added ids that ended up in the new roster get it, since the cap check
                    // has already run.
                    sendGroupDeliveryKey(groupId, tags, secret, name, add.filter { it in members })
                    return
                }
            }
            throw IllegalStateException("only the group's owner can change its members")
        }
        // Anyone without an owner key asks the relay to make the change.
        val path = "/e2e/groups/$groupId/members"
        val body = JSONObject().put("add", JSONArray(add)).put("remove", JSONArray(remove))
        api.postJson(path, body)
    }
    var rosterPublished = false

    @Volatile
    var presenceFetching = false

    var lastRefreshAt = 0L

    @Volatile
    var state: app.model.SessionState? = null

    var publishedDeviceId: String? = null

    var publishedDigests: List<String> = emptyList()

    /** Last anonymous presence snapshot and the time it was fetched. */
    @Volatile
    var anonPresence: Pair<Map<String, String>, Long> = Pair(emptyMap(), 0L)

    /**
     * Publishes the roster tag digests when they changed, then returns the
     * presence status of each known contact, keyed by contact id.
     */
    fun presenceByContact(): Map<Long, String> {
        // The delivery record holds each contact's presence token and delivery key.
        val contacts = messageSender.store.loadDeliveryKey()
        val idsByHandle: Map<String, Long> = if (contacts == null) {
            emptyMap()
        } else {
            // Inverts contact id → handle into handle → contact id. If two contacts share a
            // handle, the later entry wins.
            (contacts.presenceHeld as Map<Long, String>).entries.associate { it.value to it.key }
        }
        val keyContacts = messageSender.store.loadDeliveryKey()
        val digests: List<String> = if (keyContacts == null) {
            emptyList()
        } else {
            // Each digest is the Base64 of SHA-256 over a contact's delivery key bytes.
            (keyContacts.peers as Map<Long, ByteArray>).values.mapNotNull { decoded ->
                runCatching {
                    val digest = MessageDigest.getInstance("SHA-256").digest(decoded)
                    Base64.getEncoder().encodeToString(digest)
                }.getOrNull()
            }.toList()
        }
        val shareDeviceId = AccountSession.getFeatures(messageSender).perDeviceDigests
        var deviceId: String? = identity.deviceId
        val published = publishedDigests
        val lastDeviceId = publishedDeviceId
        val wasPublished = rosterPublished
        // With sharing off, the device id becomes null. That differs from a previously published
        // id, which triggers a repost without "device_id".
        if (!shareDeviceId) {
            deviceId = null
        }
        // Posts only when the digests or device id differ from the last successful post. A first
        // post with no digests is skipped, but after any successful post an empty list is still
        // sent, so the relay's tags get cleared.
        val unchanged = digests == published && deviceId == lastDeviceId
        val nothingToClear = !wasPublished && digests.isEmpty()
        if (!unchanged && !nothingToClear) {
            runCatching {
                val body = JSONObject().put("digests", JSONArray(digests))
                if (deviceId != null) {
                    body.put("device_id", deviceId)
                }
                directory.post("roster/tags", body)
            }.onSuccess {
                publishedDigests = digests
                publishedDeviceId = deviceId
                rosterPublished = true
            }
        }
        // This comes after the roster post, so tags are published even when no contact has a
        // presence handle.
        if (idsByHandle.isEmpty()) {
            return emptyMap()
        }
        val presence: Map<String, String>
        if (AccountSession.getFeatures(messageSender).anonReads) {
            val handles = idsByHandle.keys.toSet()
            val snapshot = anonPresence
            presence = snapshot.first
            val fetchedAt = snapshot.second
            // Refresh the cached snapshot in the background at most once a minute.
            if (!presenceFetching && System.currentTimeMillis() - fetchedAt > 60000L) {
                presenceFetching = true
                val thread = Thread { refreshAnonPresence(handles) }
                thread.isDaemon = true
                thread.name = "fnmsg-anon-presence"
                thread.start()
            }
        } else {
            presence = runCatching { directory.presence(idsByHandle.keys.toList()) as Map<String, String> }.getOrDefault(emptyMap())
        }
        // Statuses for handles that map to no known contact are dropped.
        return presence.entries.mapNotNull { (handle, status) ->
            idsByHandle[handle]?.let { id -> Pair(id, status) }
        }.toMap()
    }

    /** Seals a group owned by this account with a fresh secret and signing key. */
    fun sealGroup(groupId: String): Group {
        if (store.loadGroupSecret(groupId) != null) {
            throw IllegalArgumentException("that group is already sealed")
        }
        val group = api.listGroups().firstOrNull { it.id.equals(groupId) }
            ?: throw IllegalStateException("unknown group")
        val self = selfId
        if (group.owner != self) {
            throw IllegalArgumentException("only the group's owner can seal it")
        }
        // Duplicates are removed so each member gets exactly one key.
        val members = group.memberIds.distinct().toList()
        var name = store.loadGroupName(groupId)
        if (name == null) {
            name = ""
        }
        val secret = ByteArray(32)
        GroupEnvelopes.random.nextBytes(secret)
        val signingKeys = Ed25519.generate()
        // Ids are normalised through Long, e.g. "0042" becomes "42", so the lookup by selfId below
        // matches. A non-numeric member throws here, before anything is published.
        val memberKeys = members.associateTo(LinkedHashMap<String, String>()) { member ->
            member.toLong().toString() to GroupEnvelopes.randomToken()
        }
        val envelope = GroupEnvelopes.encrypt(Contents(members, HashMap(memberKeys), name), secret)
        val privateKey = signingKeys.seed
        // Version 1 here must match the version stored in the GroupSecrets below.
        val signature = GroupEnvelopes.signGroupToken(privateKey, groupId, 1, envelope)
        // Publishing happens before the key is stored locally. If it throws, no local key exists,
        // and the group can be sealed again later.
        api.ensureGroupSealed(
            groupId,
            Base64.getEncoder().encodeToString(signingKeys.publicKey),
            envelope,
            memberKeys.values.toList(),
            signature,
        )
        store.saveGroupSecret(groupId, GroupSecrets(1, memberKeys[self.toString()] ?: "", secret, privateKey))
        if (name.length > 0) {
            store.saveGroupName(groupId, name)
        }
        sendGroupDeliveryKey(groupId, memberKeys, secret, name, members)
        return Group(groupId, name, selfId, members)
    }

    /** The latest message of each contact's thread, keyed by contact id. */
    fun lastMessages(contactIds: ArrayList<Long>): Map<Long, PreviewMessage> =
        contactIds.mapNotNull { contactId ->
            val entry = getThreadMessages(WireCodec2.userKey(contactId)).lastOrNull()
            if (entry != null) {
                var text = entry.text
                if (text.isBlank()) {
                    // A blank message with an attachment is previewed as "Photo".
                    text = if (entry.attachment != null) "Photo" else ""
                }
                Pair(contactId, PreviewMessage(entry.sentAt, text, entry.mine))
            } else {
                null
            }
        }.toMap()

    /** Seals the first owned group that has no group key yet. */
    fun sealLegacyGroup() {
        val all = runCatching { api.listGroups() }.getOrDefault(emptyList())
        // Only one group is sealed per call.
        val legacy = all.firstOrNull { group ->
            group.owner == selfId && store.loadGroupSecret(group.id) == null
        } ?: return
        val groupId = legacy.id
        val result = runCatching { sealGroup(groupId).id }
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.w("fnmsg-groups", "could not seal legacy group " + groupId.take(8) + ": " + error.message)
        }
    }

    fun sendOtr(contactId: Long, enabled: Boolean) {
        messageSender.sendMessage(
            contactId,
            "{\"fnc\":1,\"kind\":" + WireCodec.jsonQuote("otr") + ",\"ctl\":1,\"otr\":" + (if (enabled) 1 else 0) + "}",
        )
    }

    /**
     * Applies a reaction locally and sends it; on failure the previous
     * reaction of this account is restored.
     */
    fun react(
        emoji: String,
        threadId: String,
        messageId: String,
        author: Long,
        expiry: Long?,
        group: Group?,
        onlyToAuthor: Boolean,
    ): Boolean {
        val self = selfId
        // Reactions in a group can go privately to the author of another member's message.
        val privately = onlyToAuthor && group != null && author != self
        // The previous reaction is read from the private or public set matching this send, before
        // the local change overwrites it.
        val entry = getThreadMessages(threadId).firstOrNull { it.id == messageId }
        val previous = entry?.let { message ->
            ((if (privately) message.privateReactions else message.reactions) as Map<String, Set<Long>>).entries
                .firstOrNull { it.value.contains(self) }
                ?.key
        } ?: ""
        // The reaction is applied locally first. On a failed or throwing send, the previous one is
        // restored, which is an empty string when there was none.
        if (!sendReaction(selfId, threadId, messageId, emoji, privately)) {
            return false
        }
        val reference = Reference(author, messageId, "")
        // A reaction for the author alone says so with "private".
        val payload = encodeMessage(
            "react",
            emoji,
            groupId = group?.id,
            reference = reference,
            extra = if (privately) JSONObject().put("private", true) else null,
        )
        val sent = if (privately) {
            runCatching { messageSender.sendMessage(author, payload).hasDelivered() }.getOrDefault(false)
        } else {
            runCatching { setPinState(payload, expiry, group) }.getOrDefault(false)
        }
        if (!sent) {
            sendReaction(selfId, threadId, messageId, previous, privately)
            return false
        }
        return true
    }

    fun reactToStory(emoji: String, story: Story) {
        if (story.mine) {
            return
        }
        val storyKey = story.key
        val author = story.authorId
        messageSender.sendMessage(
            author,
            encodeMessage(
                "react",
                emoji,
                reference = Reference(author, storyKey, ""),
                extra = JSONObject().put("reStory", true),
            ),
        )
        // This is recorded only after sendMessage returns, so a throwing send leaves no local
        // reaction.
        setStoryReaction(selfId, storyKey, emoji)
    }
    // Responses to events that are not stored yet, keyed by (thread, event id, sender).
    val pendingRsvps = LinkedHashMap<Triple<String, String, Long>, Rsvp>()

    /** Files [sender]'s answer [rsvp] in the stored event of [thread] it names; whether it changed the event. */
    private fun fileRsvp(thread: String, sender: Long, rsvp: Rsvp): Boolean = withCachedArray(thread) { array ->
        var applied = false
        for (index in 0 until array.length()) {
            val json = array.optJSONObject(index) ?: continue
            val state = WireCodec2.parseEventState(json) ?: continue
            if (state.event.id != rsvp.eventId) continue
            // applyRsvp gives null for an answer that is not newer or not valid.
            val next = WireCodec2.applyRsvp(state, sender, rsvp)
            if (next != null) {
                WireCodec2.writeEventState(next, json)
                applied = true
            }
            break
        }
        applied
    }

    /** Files the answers held for [eventId] of [thread] (pendingRsvps) once the event is stored. */
    private fun fileHeldRsvps(thread: String, eventId: String) {
        val held = synchronized(pendingRsvps) {
            pendingRsvps.keys.filter { it.first == thread && it.second == eventId }.map { it.third to pendingRsvps.remove(it)!! }
        }
        for ((sender, rsvp) in held) fileRsvp(thread, sender, rsvp)
    }

    var onCallSignal: ((Long, CallSignal, Long) -> Unit)? = null

    /** The threads the last applyIncoming changed from copies of this account's own sends and history rows. */
    @Volatile
    var changedThreads: Set<String> = emptySet()

    @Volatile
    var singleNotice: Timed? = null

    @Volatile
    var gameNotice: Timed? = null

    /**
     * Applies a batch of received messages to the store. Returns the threads that got new
     * entries or were otherwise changed.
     */
    fun applyIncoming(items: List<Received>): LinkedHashSet<String> {
        // Drop messages from blocked users; our own messages are never dropped.
        val blocked = messageSender.getLinkStore().childIds("blocked")
        val fresh = if (blocked.isEmpty()) items
        else items.filter { !(it.fromUser != selfId && it.fromUser in blocked) }

        // Group name changes queued by the sender: apply those from current members only.
        val settingsQueue = messageSender.groupSettingsQueue
        val settingChanges = synchronized(settingsQueue) {
            val copy = settingsQueue.toList()
            settingsQueue.clear()
            copy
        }
        for ((sender, threadKey, groupName) in settingChanges) {
            val members = loadGroupMembers(threadKey)
            if (members == null || !members.contains(sender)) continue
            putSetting(threadKey, groupName)
        }

        // Group invitations queued by the sender: adopt the key when we hold none yet.
        val invitationQueue = messageSender.invitationQueue
        val invitations = synchronized(invitationQueue) {
            val copy = invitationQueue.toList()
            invitationQueue.clear()
            copy
        }
        for ((_, threadKey, invite) in invitations) {
            if (store.loadGroupSecret(threadKey) == null) {
                store.saveGroupSecret(threadKey, GroupSecrets(1, invite.tag, invite.key, null))
                if (invite.name.length > 0) {
                    store.saveGroupName(threadKey, invite.name)
                }
                dirty = true
            }
        }

        // Changes the account's other devices made: a "sync" carries one op (WireMessages.encodeSync),
        // a "sync_state" page registers (encodeSyncState). They go into the registers only, not into
        // the queue, so they are not sent out again. Only a proven sender on this relay is this
        // account: a user on another relay may hold the same id there.
        val ownSyncs = fresh.filter { it.fromAddress == null && it.senderProven && it.fromUser == selfId && (it.content.kind == "sync" || it.content.kind == "sync_state") }
        if (ownSyncs.isNotEmpty()) {
            val links = messageSender.getLinkStore()
            synchronized(links) {
                val state = links.loadState()
                for (r in ownSyncs) {
                    val raw = r.content.raw ?: continue
                    if (r.content.kind == "sync") {
                        val op = WireCodec2.parseOperation(raw) ?: continue
                        RosterSync.applyEntry(state.registrations, op, op.at)
                    } else {
                        for ((key, reg) in RosterSync.parseRoster(raw.optJSONObject("regs")) as Map<String, app.model.RegisterOp>) {
                            RosterSync.applyEntry(state.registrations, app.model.KeyOp(key, reg.op, reg.value, reg.at, reg.dev), reg.at)
                        }
                    }
                }
                links.saveState(state)
            }
        }

        // Copies of our own sends and synced history rows.
        val changed = LinkedHashSet<String>()
        entries@ for (r in fresh) {
            val sent = r.sentCopy
            val history = r.historyItem
            if (sent == null && history == null) continue
            val content = r.content
            val groupId = sent?.gid ?: content.groupId
            val thread: String
            if (sent != null) {
                val groupThread = if (groupId != null) WireCodec2.groupKey(groupId) else null
                if (groupThread != null) {
                    thread = groupThread
                } else {
                    thread = WireCodec2.userKey(sent.to ?: continue)
                }
            } else {
                thread = WireMessages.toThreadId(history!!.thread) ?: continue
            }
            if (!store.isOffRecord(thread)) {
                val outgoing = sent != null || (history != null && history.outgoing)
                val sender = if (outgoing) selfId else r.fromUser
                val editOf = content.editOf
                if (editOf != null) {
                    if (replaceStoredText(this, thread, editOf, sender, content.text)) {
                        changed.add(thread)
                    }
                    continue
                }
                val deleteOf = content.deleteOf
                if (deleteOf != null) {
                    setThreadMessage(thread, deleteOf)
                    changed.add(thread)
                    continue
                }
                val reaction = content.reaction
                if (reaction != null && !content.reactsToStory) {
                    val target = content.about
                    if (target != null && sendReaction(sender, thread, target.messageId, reaction, content.reactionIsPrivate)) {
                        changed.add(thread)
                    }
                    continue
                }
                if (content.isChatContent() && content.textStoryExpires == null) {
                    if (content.attachment?.kind != "story") {
                        val messageId = content.messageId ?: sent?.mid ?: history?.mid
                        // Skip a message that is already filed in this thread.
                        if (messageId != null) {
                            val existing = getThreadMessages(thread)
                            if (!existing.isEmpty()) {
                                for (message in existing) {
                                    if (message.messageId == messageId) continue@entries
                                }
                            }
                        }
                        val stickerInfo = content.sticker
                        val sticker = if (stickerInfo != null) StickerId(stickerInfo.packId, stickerInfo.stickerId) else null
                        val timestamp = r.at.takeIf { it > 0L } ?: System.currentTimeMillis()
                        appendMessage(
                            threadId = thread,
                            text = content.text,
                            outgoing = outgoing,
                            reference = content.attachment,
                            sticker = sticker,
                            senderId = sender,
                            timestamp = timestamp,
                            status = if (outgoing) DeliveryStatus.DELIVERED else null,
                            messageId = messageId,
                            replyTo = content.about,
                            expiresIn = content.getTtlSeconds() ?: 0,
                            forwarded = content.isForwarded(),
                        )
                        changed.add(thread)
                    }
                }
            }
        }

        val plain = fresh.filter { it.sentCopy == null && it.historyItem == null }
        // Bridge lines contacts share wait in "bridge-offers" (BridgeOffers.kt).
        holdBridgeOffers(plain)
        // A device link offered by another device of the account waits in "client/link-held" (LinkDevice.kt).
        holdLinkOffers(plain)
        val directTouches = plain.filter {
            it.content.isChatContent() && it.content.groupId == null
        }
        for (r in directTouches) {
            changed.add(WireCodec2.userKey(r.fromUser))
        }
        // The avatars contacts send are filed in "avatars" (ReceivedAvatars.kt).
        fileAvatars(plain)
        for (r in plain) {
            if (r.fromAddress == null) {
                val call = r.content.call
                if (call != null) {
                    onCallSignal?.invoke(r.fromUser, call, r.at)
                }
            }
        }
        val storyCandidates = plain.filter {
            it.content.call == null && !it.content.isControlMessage()
        }
        val notified = LinkedHashSet<String>()
        val notices = ArrayList<Timed>()
        val gameNotices = ArrayList<Timed>()

        // Event responses: held, newest per sender, until their event is stored.
        for (r in plain) {
            val rsvp = r.content.rsvp
            if (rsvp != null) {
                val thread = resolveBlobId(r)
                if (thread != null) {
                    val sender = r.fromUser
                    val updated: Boolean
                    if (findEventRecord(thread, rsvp.eventId) == null) {
                        synchronized(pendingRsvps) {
                            val key = Triple(thread, rsvp.eventId, sender)
                            val held = pendingRsvps[key]
                            if (held != null) {
                                if (rsvp.count > held.count ||
                                    rsvp.count == held.count && rsvp.answer > held.answer
                                ) {
                                    pendingRsvps[key] = rsvp
                                }
                            } else {
                                pendingRsvps[key] = rsvp
                            }
                            while (pendingRsvps.size > 512) {
                                pendingRsvps.remove(pendingRsvps.keys.first())
                            }
                            updated = false
                        }
                    } else {
                        updated = fileRsvp(thread, sender, rsvp)
                    }
                    if (updated) {
                        markSeen(thread)
                    }
                }
            }
        }

        // Game moves and endings.
        for (r in plain) {
            val content = r.content
            if (content.kind == "gmove" || content.kind == "gend") {
                val game = content.game
                if (game != null && content.groupId == null && r.fromAddress == null) {
                    val thread = resolveBlobId(r)
                    if (thread != null) {
                        val sender = r.fromUser
                        val kind = content.kind
                        val now = System.currentTimeMillis()
                        val gameId = game.id
                        val known = findGame(thread, gameId)
                        val type = GameType.fromId(game.type)
                        val update: Any = run {
                            if (type == null) return@run NoAction.INSTANCE
                            val side = Side.fromId(game.mine)
                            val moves = game.log
                            if (side == null || moves == null || (kind == "gmove" && moves.isEmpty())) {
                                return@run NoAction.INSTANCE
                            }
                            val outcome: String?
                            if (kind == "gend") {
                                outcome = game.ending ?: return@run NoAction.INSTANCE
                            } else {
                                outcome = null
                            }
                            if (known == null) {
                                val started = GameState(gameId, type, side.opposite(), outcome == "decline")
                                if (GameReplayer.replay(type, moves) !is ReplayReplayed) {
                                    OutOfStep(GameState.copy(started, null, null, null, null, true, 0xE8))
                                } else {
                                    GameRules.nextState(GameState.copy(started, moves, null, null, null, false, 0x1E0), side, outcome, moves)
                                }
                            } else if (!known.outOfStep && !known.isFinished()) {
                                if (type == known.type && side == known.me.opposite()) {
                                    val knownMoves = known.log
                                    if (moves.size <= knownMoves.size) {
                                        if (moves != knownMoves.subList(0, moves.size)) {
                                            OutOfStep(GameState.copy(known, null, null, null, null, true, 0xE8))
                                        } else if (outcome == null) {
                                            NoAction.INSTANCE
                                        } else {
                                            GameRules.resolveAction(known, side, outcome, moves)
                                        }
                                    } else if (moves.subList(0, knownMoves.size) != knownMoves) {
                                        OutOfStep(GameState.copy(known, null, null, null, null, true, 0xE8))
                                    } else {
                                        // Every new move must belong to the sender's side.
                                        for (index in knownMoves.size until moves.size) {
                                            if ((if (index % 2 == 0) Side.FIRST else Side.SECOND) != side) {
                                                return@run OutOfStep(GameState.copy(known, null, null, null, null, true, 0xE8))
                                            }
                                        }
                                        if (GameReplayer.replay(type, moves) !is ReplayReplayed) {
                                            OutOfStep(GameState.copy(known, null, null, null, null, true, 0xE8))
                                        } else {
                                            GameRules.nextState(
                                                GameState.copy(known, moves, null, null, null, false, 0x1E0),
                                                side,
                                                outcome,
                                                moves
                                            )
                                        }
                                    }
                                } else {
                                    OutOfStep(GameState.copy(known, null, null, null, null, true, 0xE8))
                                }
                            } else {
                                NoAction.INSTANCE
                            }
                        }
                        val state = when (update) {
                            is MovedEvent -> update.state
                            is EndedEvent -> update.state
                            is QuietState -> update.state
                            is Offered -> update.state
                            is OutOfStep -> update.state
                            else -> null
                        }
                        if (state != null) {
                            if (known == null) {
                                val mine = state.startedByMe
                                appendMessage(
                                    threadId = thread,
                                    text = "",
                                    outgoing = mine,
                                    senderId = if (mine) selfId else sender,
                                    timestamp = now,
                                    game = state,
                                )
                            } else {
                                withCachedArray(thread, GameStateUpdate(gameId, state))
                            }
                        }
                        when (update) {
                            is MovedEvent -> {
                                markSeen(thread)
                                if (update.state.isMyTurn()) {
                                    gameNotices.add(GameTurn(r.fromUser, update.state.type))
                                }
                            }
                            is EndedEvent -> {
                                markSeen(thread)
                                val ended = update.state
                                gameNotices.add(GameOverResult(r.fromUser, ended.type, GameRules.resultText(ended) ?: ""))
                            }
                            is Offered -> {
                                markSeen(thread)
                                gameNotices.add(DrawOfferEvent(r.fromUser, update.state.type))
                            }
                            is OutOfStep -> markSeen(thread)
                            is QuietState -> markSeen(thread)
                        }
                    }
                }
            }
        }

        // Edits, deletions and reactions; reactions to stories are applied after stories are saved.
        val storyReactions = ArrayList<Triple<String, Long, String>>()
        for (r in plain) {
            val content = r.content
            if (!content.editsStory) {
                val editOf = content.editOf
                val deleteOf = content.deleteOf
                val reaction = content.reaction
                if (editOf == null && deleteOf == null && reaction == null) continue
                val target = content.about
                if (reaction != null && content.reactsToStory) {
                    if (target != null) {
                        storyReactions.add(Triple(target.messageId, r.fromUser, reaction))
                    }
                    continue
                }
                val thread = resolveBlobId(r) ?: continue
                val applied = if (editOf != null) {
                    replaceStoredText(this, thread, editOf, r.fromUser, content.text)
                } else if (deleteOf != null) {
                    setThreadMessage(thread, deleteOf)
                    true
                } else if (target != null) {
                    sendReaction(r.fromUser, thread, target.messageId, reaction ?: "", r.content.reactionIsPrivate)
                } else {
                    false
                }
                if (applied) {
                    markSeen(thread)
                }
            }
        }

        // Pins (pinMessage, and a card or event sent pinned): the thread's pinned line; an empty one unpins.
        for (r in plain) {
            val pins = r.content.pins ?: continue
            val thread = resolveBlobId(r) ?: continue
            setThreadMarker(thread, pins)
            markSeen(thread)
        }

        // Story removals and story edits from proven senders.
        for (r in plain) {
            if (r.fromAddress == null && r.senderProven) {
                val content = r.content
                val removal = content.unpost
                if (removal != null) {
                    // The sender's story, or the sender's stories of the named set, are taken down.
                    archiveStories { stories ->
                        stories.filter {
                            !(it.authorId == r.fromUser &&
                                (it.id == removal.storyId || removal.setId != null && it.set?.storySetId == removal.setId))
                        }
                    }.isEmpty()
                    continue
                }
                val editOf = content.editOf
                if (content.editsStory && editOf != null) {
                    val text = content.text ?: ""
                    if (text.isBlank()) continue
                    val timestamp = r.at.takeIf { it > 0L } ?: System.currentTimeMillis()
                    applyUpdates { story ->
                        if (story.authorId == r.fromUser && story.id == editOf) Story.copyStory(story, text, false, timestamp, 64) else null
                    }
                }
            }
        }

        val referenceTime = BridgeDnsResolver.currentTimeSeconds()
        val newStories = ArrayList<Story>()
        var filed = 0
        for (r in storyCandidates) {
            val content = r.content
            val statusValue = content.textStoryExpires
            if (statusValue != null && r.fromAddress == null) {
                // A text story goes with its id as "gid" (getStoryViewers).
                val storyId = content.groupId ?: content.messageId ?: UUID.randomUUID().toString()
                val sender = r.fromUser
                val story = Story(
                    storyId, sender, r.senderProven && sender == selfId, null, r.content.text,
                    System.currentTimeMillis(), false, statusValue, null, null, null, null, emptyList<Long>(),
                )
                if (story.isLiveAt(referenceTime)) {
                    newStories.add(story)
                }
            } else {
                val ref = content.attachment
                if (ref != null && ref.kind == "story" && r.fromAddress == null) {
                    // A story shared to a group counts for that group only if the sender is a member.
                    var groupId = r.content.groupId
                    if (groupId != null) {
                        val members = loadGroupMembers(groupId)
                        if (!(members != null && members.contains(r.fromUser))) {
                            groupId = null
                        }
                    }
                    val sender = r.fromUser
                    val story = Story(
                        ref.id, sender, r.senderProven && sender == selfId, ref, r.content.text,
                        System.currentTimeMillis(), false, null, r.content.storySet, groupId, r.content.streamUrl, null,
                        emptyList<Long>(),
                    )
                    if (story.isLiveAt(referenceTime)) {
                        newStories.add(story)
                    }
                } else if (r.content.isChatContent()) {
                    val groupId = if (r.fromAddress != null) null else r.content.groupId
                    if (groupId != null) {
                        val members = loadGroupMembers(groupId)
                        if (members == null || !members.contains(r.fromUser)) {
                            System.err.println(
                                "fnmsg-recv: NOT FILED into group " + groupId.take(8) + ", sender " +
                                    r.fromUser + " is not in the roster (roster " + (members?.size ?: -1) +
                                    " member(s))"
                            )
                            continue
                        }
                        if (r.senderProven) {
                            val extras = r.content.raw
                            if (extras != null) {
                                val groupName = extras.optString("gname")
                                if (groupName != null && groupName.length > 0) {
                                    putSetting(groupId, groupName)
                                }
                            }
                        }
                    }
                    val thread = (if (groupId != null) WireCodec2.groupKey(groupId) else null)
                        ?: r.fromAddress?.let { WireCodec2.addressKey(it) }
                        ?: WireCodec2.userKey(r.fromUser)
                    val message = r.content
                    // Events, polls and games we sent from another device file as outgoing.
                    val outgoing = if (message.event != null || message.game != null) {
                        r.fromAddress == null && r.senderProven && r.fromUser == selfId
                    } else {
                        false
                    }
                    if (!outgoing || groupId != null) {
                        val game = message.game
                        if (game != null) {
                            if (r.fromAddress != null) {
                                appendMessage(
                                    threadId = thread,
                                    text = "[unsupported attachment]",
                                    outgoing = false,
                                    senderId = r.fromUser,
                                    messageId = message.messageId,
                                )
                                notified.add(thread)
                                filed++
                                continue
                            }
                            val type = GameType.fromId(game.type)
                            val side = Side.fromId(game.mine)
                            if (type != null && side != null) {
                                if (findGame(thread, game.id) == null) {
                                    appendMessage(
                                        threadId = thread,
                                        text = "",
                                        outgoing = false,
                                        senderId = r.fromUser,
                                        messageId = message.messageId,
                                        game = GameState(game.id, type, side.opposite(), false),
                                    )
                                    notified.add(thread)
                                    filed++
                                    notices.add(GameInvite(r.fromUser, type))
                                } else {
                                    val messageId = message.messageId
                                    if (messageId != null) {
                                        withCachedArray(thread, GameMessageIdUpdate(game.id, messageId))
                                    }
                                }
                            }
                            continue
                        }
                        // An event already stored takes this one as its revision (an edit or a
                        // cancel by its organizer, ChatActionTask 3) instead of a new line.
                        val incoming = message.event
                        if (incoming != null) {
                            val folded = kotlin.jvm.internal.Ref.ObjectRef<app.model.Folded?>()
                            @Suppress("UNCHECKED_CAST")
                            val revised = withCachedArray(thread, ChatActionTask(incoming, r.fromUser, folded, 3) as (JSONArray) -> Boolean)
                            if (folded.element != null) {
                                if (revised && folded.element?.change == ChangeKind.REVISED && !outgoing) {
                                    notified.add(thread)
                                    filed++
                                    notices.add(TitleChangedEvent(r.fromUser, incoming.title, incoming.cancelled))
                                }
                                continue
                            }
                        }
                        // A poll, a vote's piece or a published sum goes to the poll store, not into a line (PollJobs.kt).
                        if (message.kind == "poll" || message.kind == "pshare" || message.kind == "psum") {
                            if (r.fromAddress == null && applyPollMessage(r.fromUser, groupId, message)) changed.add(thread)
                            continue
                        }
                        val stickerInfo = message.sticker
                        val sticker = if (stickerInfo != null) StickerId(stickerInfo.packId, stickerInfo.stickerId) else null
                        appendMessage(
                            threadId = thread,
                            text = message.text,
                            outgoing = outgoing,
                            reference = message.attachment,
                            sticker = sticker,
                            senderId = r.fromUser,
                            preview = message.link,
                            messageId = message.messageId,
                            replyTo = message.about,
                            expiresIn = message.getTtlSeconds() ?: 0,
                            forwarded = message.isForwarded(),
                            card = message.card,
                            event = message.event?.let { CallState(it, r.fromUser, false, 0) },
                        )
                        // Answers held until this event was stored are filed in it now.
                        message.event?.let { fileHeldRsvps(thread, it.id) }
                        if (outgoing) {
                            markSeen(thread)
                            continue
                        }
                        notified.add(thread)
                        filed++
                        val event = message.event
                        if (event != null) {
                            notices.add(Invite(r.fromUser, event.title))
                        }
                    }
                }
            }
        }

        if (newStories.isNotEmpty()) {
            val stored = store.loadStories() as List<Story>
            val storedIds = stored.map { it.id }.toSet()
            store.saveStories(ArrayList(stored + newStories.filter { !storedIds.contains(it.id) }), referenceTime)
        }
        for ((storyKey, sender, emoji) in storyReactions) {
            setStoryReaction(sender, storyKey, emoji)
        }
        changedThreads = changed
        // A notice is shown only when exactly one message was filed.
        val single = if (notices.size == 1) notices[0] else null
        singleNotice = if (single == null || filed != 1) null else single
        gameNotice = gameNotices.lastOrNull()
        val result = LinkedHashSet<String>(notified)
        result.addAll(changed)
        return result
    }

    var timestamp: Long = 0L

    @Volatile
    var timed: Timed? = null

    /** Whether the wipe order check already ran in this session. */
    var wipeChecked: Boolean = false

    /** Directory holding the attachment files of stories. */
    @JvmField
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
        if (clean.isEmpty() || clean == store.loadGroupName(name)) return
        store.saveGroupName(name, clean)
        dirty = true
    }

    /**
     * The ids from [ids] that have a "read/" mark at or after the newest message in their
     * thread.
     */
    fun filterReadable(ids: LinkedHashSet<String>): Set<String> {
        val readMarks = LinkedHashMap<String, Any?>()
        for ((key, value) in messageSender.getLinkStore().getRegistrationsByKey() as Map<String, Any?>) {
            if (key.startsWith("read/")) readMarks[key] = value
        }
        // A mark whose value is not a whole number is dropped.
        val markedAt = readMarks.mapNotNull { (key, value) ->
            val id = key.removePrefix("read/")
            val number = RosterSync.toLongOrNull(value) ?: return@mapNotNull null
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
     * [members] and to the own messageSender.
     */
    fun distributeKey(groupId: String, members: List<Long>) {
        val accountStore = messageSender.store
        // Nothing is sent when the group has no stored name or there is no delivery key.
        val groupName = accountStore.loadGroupName(groupId) ?: return
        val key = accountStore.loadDeliveryKey()?.key ?: return
        val message = SealedSenderKt.buildDeliveryKey(key, emptyList(), groupId, groupName, null, null, 0)
        val ownId = messageSender.ownId
        // If ownId is also in members, that account receives the message twice.
        for (uid in members + (if (ownId != null) listOf(ownId) else emptyList())) {
            // Each send is isolated, so one failing recipient does not stop the others.
            runCatching { messageSender.sendMessage(uid, message) }
        }
    }

    /**
     * Runs one sync pass and returns what [applyIncoming] makes of the fetched messages. One pass at a
     * time: the view model's loop and its refresh would otherwise fetch and apply the same messages twice.
     */
    @Synchronized
    fun syncAll(since: Int): Set<Any?> {
        runCatching {
            val now = System.currentTimeMillis()
            if (now - messageSender.cacheTime >= 3_600_000L) {
                // The time is stored before uploading, so a failed upload also waits an hour
                // before the next try.
                messageSender.cacheTime = now
                runCatching { messageSender.uploadPrekeys() }
            }
        }
        runCatching { messageSender.rotateSignedPrekey() }
        if (!wipeChecked) {
            // Set before the check runs, so the check happens at most once per session even when
            // it throws.
            wipeChecked = true
            // A wipe order ends the sync for this device.
            if (runCatching { honourWipeOrder() }.getOrDefault(false)) return emptySet()
        }
        // Refresh the pinned key log head once the interval has elapsed and the log grew consistently.
        val trustLog = messageSender.trustLog
        val now = System.currentTimeMillis()
        val pin = trustLog.store.loadKeylogPin(trustLog.logClient.baseUrl.host)
        if (pin != null && now - trustLog.lastSyncTime >= trustLog.refreshIntervalMillis) {
            val checked = try {
                val head = trustLog.fetchLogHead()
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
                    trustLog.forked = true
                } else {
                    val logId = trustLog.logClient.baseUrl.host
                    // A log without an id uses the bare "keylog-pin" key.
                    val key = if (logId == null) "keylog-pin" else "keylog-pin-$logId"
                    trustLog.store.writeRecord(key, JSONObject().put("size", head.size).put("root", head.root))
                    trustLog.lastSyncTime = now
                }
            }
        }
        runCatching { messageSender.cleanUpExpired(System.currentTimeMillis()) }
        messageSender.prepareFetch()
        val fetched = ArrayList<Received>()
        var anyFetched = false
        // Only the main client is read from the since cursor, up to 100 messages per source.
        val clientResult = runCatching { messageSender.fetchMessages(messageSender.client, null, 100, fetched, since.toLong()) }
        if (clientResult.isSuccess) anyFetched = true
        var firstError = clientResult.exceptionOrNull()
        // Every linked relay is read too, without a cursor.
        val links = (messageSender.store.loadExtraHomes() as List<ExtraHome>).map { link ->
            val transport = RelayClient(link.baseUrl, link.username, link.appPassword)
            transport.setIdentity(messageSender.identity)
            link.relay to transport
        }
        for ((linkRelay, transport) in links) {
            val result = runCatching { messageSender.fetchMessages(transport, linkRelay, 100, fetched, 0) }
            if (result.isSuccess) anyFetched = true
            if (firstError == null) firstError = result.exceptionOrNull()
        }
        // The sync fails only when no source succeeded, and then with the first error seen;
        // partial success keeps going.
        if (!anyFetched && firstError != null) throw firstError
        runCatching { messageSender.republishDeliveryKey() }.exceptionOrNull()?.let {
            System.err.println("fnmsg-sealed: delivery key republish failed, will retry: " + it.message)
        }
        // Replay envelopes held for peers whose trust state is neither changed nor unknown.
        for (key in messageSender.store.loadHeldEnvelopes().keys) {
            // Held-envelope keys are parsed as numeric user ids.
            val uid = key as Long
            val state = messageSender.trustLog.currentTrustState(uid)
            if (state != TrustState.CHANGED && state != TrustState.UNKNOWN) {
                runCatching { fetched.addAll(messageSender.replayHeldEnvelopes(uid)) }.exceptionOrNull()?.let {
                    System.err.println("fnmsg-recv: held replay for " + uid + " failed: " + it.message)
                }
            }
        }
        val changedContacts = messageSender.trustLog.changedContacts
        // Copying and clearing under the same lock keeps peers that are added concurrently from
        // being lost between the two steps.
        val changed = synchronized(changedContacts) {
            val drained = changedContacts.toSet()
            changedContacts.clear()
            drained
        }
        // Changed peers are removed from the delivery's told peers and sent the keys again.
        for (peer in changed) {
            val uid = (peer as Number).toLong()
            val ownId = messageSender.ownId
            // The own account is never re-sent keys.
            if (ownId == null || uid != ownId) {
                runCatching {
                    val accountStore = messageSender.store
                    val delivery = accountStore.loadDeliveryKey() ?: return@runCatching
                    val toldPeers = delivery.toldPeers
                    // Only peers that were already told the delivery key are removed and told
                    // again.
                    if (!toldPeers.contains(uid)) return@runCatching
                    accountStore.saveDeliveryKey(Delivery.copy(delivery, null, false, null, toldPeers - uid, null, null, 55))
                    messageSender.pushKeysTo(listOf(uid))
                }
            }
        }
        val checkNow = System.currentTimeMillis()
        if (checkNow - messageSender.noticeMissingLinks > 3_600_000L) {
            messageSender.noticeMissingLinks = checkNow
            runCatching { messageSender.checkLinkHealth(checkNow) }
        }
        runCatching { flushPendingMessages() }.exceptionOrNull()?.let {
            System.err.println("fnmsg-sync: flush failed, will retry: " + it.message)
        }
        // Messages from all sources and from held replays are applied together in one call.
        return applyIncoming(fetched)
    }

    /**
     * One cycle of the service's poll loop: a sync pass from the stored watermarks, returning the
     * threads it touched. The relay's message fetch is not held open, so [waitSeconds] (how long
     * the service lets a fetch be held) does not change the pass; the service paces its cycles.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun runIdleCycle(waitSeconds: Int): Set<String> {
        // Cleared first, so a pass that fails leaves no threads of an earlier pass behind.
        changedThreads = emptySet()
        return syncAll(0) as Set<String>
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
        val delivery = store.loadDeliveryKey() ?: return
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
            runCatching { messageSender.sendMessage(uid, message) }
        }
    }

    /** Sets the marked message of [threadId]; a blank [messageId] clears it. */
    fun setThreadMarker(threadId: String, messageId: String) {
        val marker: String? = if (messageId.isBlank()) null else messageId
        // Markers of volatile threads live only in memory and are not written to the store.
        if (store.isOffRecord(threadId)) {
            if (marker == null) {
                threadMarkers.remove(threadId)
            } else {
                threadMarkers[threadId] = marker
            }
        } else {
            store.savePinnedMid(threadId, marker)
        }
    }

    /**
     * Removes the stories and archived stories matching [predicate], together with their
     * reactions and attachment files, and returns them.
     */
    fun deleteStories(predicate: (Story) -> Boolean): ArrayList<Story> {
        val now = BridgeDnsResolver.currentTimeSeconds()
        val stories = store.loadStories() as List<Story>
        val archived = EncryptedStore.parseStories(store.readRecord("story-archive")) as List<Story>
        val removed = ArrayList(stories.filter(predicate) + archived.filter(predicate))
        // When nothing matched, nothing is written.
        if (removed.isEmpty()) return removed
        // Each list is saved only when something was removed from it.
        if (stories.any(predicate)) store.saveStories(ArrayList(stories.filterNot(predicate)), now)
        if (archived.any(predicate)) store.saveStoryArchive(archived.filterNot(predicate))
        var reactionsChanged = false
        for (story in removed) {
            if (storyReactions.remove(story.key) != null) reactionsChanged = true
        }
        if (reactionsChanged) store.saveStoryReactions(storyReactions)
        val dir = attachmentDir
        if (dir != null) {
            val attachmentIds = removed.mapNotNull { it.ref?.id }
            for (id in attachmentIds) {
                // '/' is replaced so the attachment id cannot name a file outside dir.
                File(dir, "att-" + id.replace('/', '_')).delete()
                // Files made from the cached copy carry its name as their prefix. listFiles returns
                // null when dir cannot be read; those files are then left in place.
                dir.listFiles { file: File -> file.name.startsWith("att-" + id.replace('/', '_')) }?.forEach { it.delete() }
            }
        }
        return removed
    }

    /** Sets the emoji reaction of [userId] on [messageId] in [threadId]; a blank [emoji] clears it. */
    fun sendReaction(userId: Long, threadId: String, messageId: String, emoji: String, privately: Boolean): Boolean {
        return withCachedArray(threadId, ReactionUpdate(userId, messageId, emoji, privately))
    }

    /** Sends [text] as a reply to [story] and records it in the author's thread. */
    fun sendStory(text: String, story: Story) {
        // The preview is the first 80 characters of the caption.
        val preview = story.caption.take(80)
        val storyKey = story.key
        val messageId = UUID.randomUUID().toString()
        val authorId = story.authorId
        val message = encodeMessage(
            "text",
            text,
            messageId = messageId,
            reference = Reference(authorId, storyKey, preview),
            extra = JSONObject().put("reStory", true),
        )
        // Sent before recording, so a send that throws leaves nothing in the thread; both use the
        // same messageId.
        messageSender.sendMessage(authorId, message)
        appendMessage(
            WireCodec2.userKey(authorId),
            text,
            outgoing = true,
            senderId = selfId,
            messageId = messageId,
            replyTo = Reference(authorId, storyKey, preview),
            storyReply = true,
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
        val linkStore = messageSender.getLinkStore()
        val contacts = linkStore.childIds("acc")
        val blocked = linkStore.childIds("blocked")
        return store.listHistoryThreads()
            .filter { it.startsWith("user:") }
            .mapNotNull { it.removePrefix("user:").toLongOrNull() }
            .filter { it != selfId && it !in contacts && it !in blocked }
            .filter { id -> getThreadMessages(WireCodec2.userKey(id)).any { !it.mine } }
            .distinct()
    }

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
        val relay = messageSender.client
        val data = relay.execute(
            "GET",
            relay.buildUrl("/e2e/attachments/$id", emptyMap<String, String>()),
            "/e2e/attachments/$id",
            null,
            null,
            relay.httpClient,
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
                val plain = WireCodec.aesGcmDecrypt(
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
        val msgs = EncryptedStore.loadLiveMessages(store, request)
        for (i in 0 until msgs.length()) {
            val o = msgs.optJSONObject(i)
            // Only the first own message with that timestamp is updated; when none matches nothing
            // is written.
            if (o != null && o.optLong("at") == at && o.optBoolean("mine")) {
                o.put("delivery", state.name)
                store.saveMessages(request, msgs)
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
        val edited = Event.copy(revise(record.event), target, record.event.rev + 1, false, 0x400)
        val folded = WireCodec2.foldEvent(record, selfId, edited)
        if (folded.change != ChangeKind.REVISED) return false

        // The stored copy changes before sending; if that update fails nothing is sent.
        if (!withCachedArray(threadId, EventStateUpdate(target, folded.state))) return false

        val revisionId = newUuid()
        val json = encodeEvent(
            edited,
            revisionId,
            group?.id,
            group?.id?.let { store.loadGroupName(it) },
        )
        if (!deliverToGroup(group, senderTag, json, threadId)) {
            // The stored event is put back.
            withCachedArray(threadId, EventStateUpdate(target, record))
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
        // The member joins the blocked set ("blocked/<id>"), as unblocking (BlockedLoadCoroutine) takes them out.
        session.getLinkStore().setBlocked(memberId, true)
        session.clearEntry(memberId)
        session.removeLink(memberId)
        var first = runCatching { session.hashIssuedTokens(memberId) }.exceptionOrNull()
        val keyFailure = runCatching {
            // The peers are read before rotating, so the new key goes to everyone who had the old
            // one except the removed member.
            val told = (session.store.loadDeliveryKey()?.toldPeers ?: emptySet<Long>()) as Set<Long>
            session.rotateDeliveryKey()
            session.pushKeysTo((told - memberId).toList())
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
        val relay = api
        relay.requestJson(
            "DELETE",
            relay.buildUrl("/e2e/devices/$deviceId", emptyMap<String, String>()),
            "/e2e/devices/$deviceId",
            null,
            relay.httpClient,
        )
    }

    /** The readable entries of the call log, sorted. */
    fun listReceipts(): List<CallEntry> {
        val log = store.loadCallLog()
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
        if (manual) return loadBuddies()
        try {
            val fetched = directory.roster()
            val contacts = fetched.buddies as List<Buddy>
            // A roster the relay does not keep is not the whole list.
            val complete = fetched.relayKeepsRoster
            // An incomplete fetch leaves the stored roster untouched.
            if (!complete) return loadBuddies()
            val array = JSONArray()
            for (buddy in contacts) {
                array.put(JSONObject().put("id", buddy.userId).put("handle", buddy.handle).put("name", buddy.displayName))
            }
            // The fetched list is saved with the manual flag cleared.
            store.saveRoster(array, false)
            val presence = presenceByContact()
            if (presence.isEmpty()) return contacts
            return contacts.map { buddy ->
                val status = presence[buddy.userId]
                if (status != null) {
                    // The status with the higher presenceCode wins; on a tie the directory's value
                    // is kept.
                    val chosen = if (!complete || presenceCode(status) > presenceCode(buddy.presence)) status else buddy.presence
                    Buddy(buddy.userId, buddy.displayName, buddy.handle, chosen, buddy.accepted)
                } else buddy
            }
        } catch (e: Exception) {
            // With no stored contacts, the error is passed on to the caller.
            if (cached.length() <= 0) throw e
            return loadBuddies()
        }
    }

    /**
     * change returns null to leave a story as it is. Each list is saved only when one of its
     * stories changed; live stories are saved with the current time.
     */
    fun applyUpdates(change: (Story) -> Story?): Boolean {
        var changed = false

        // Current stories.
        val liveStories = (store.loadStories() as List<Story>).map { story ->
            val next = change(story)
            if (next == null) story else {
                changed = true
                next
            }
        }
        if (changed) store.saveStories(ArrayList(liveStories), BridgeDnsResolver.currentTimeSeconds())

        // Archived stories.
        var archiveChanged = false
        val archive = EncryptedStore.parseStories(store.readRecord("story-archive")) as List<Story>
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
        (messageSender.getLinkStore().getRegistrationsByKey() as Map<String, Any?>)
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
        val ids = JSONArray().apply { audience.userIds.forEach { put(it) } }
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
        val relay = api
        for (m in members) {
            // Every member is checked before any key is made or the group is created, so a member
            // without a device leaves nothing behind.
            if (m != me && relay.fetchDevices(m).devices.length() <= 0) {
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
        relay.ensureGroupSealed(
            groupId, Base64.getEncoder().encodeToString(signingKey.publicKey), rosterBlob,
            tokens.values.toList(), signature,
        )

        val secret = GroupSecrets(1, tokens[me.toString()].orEmpty(), groupKey, seed)
        store.saveGroupSecret(groupId, secret)
        // The messageId is stored as the group's name.
        store.saveGroupName(groupId, messageId)
        sendGroupDeliveryKey(groupId, tokens, groupKey, messageId, members)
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
        val json = encodeMessage(
            "edit",
            newText,
            groupId = group?.id,
            reference = Reference(0L, messageId, ""),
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
        val recorded = store.loadGroupSecrets() as Map<String, GroupSecrets>
        if (recorded.isEmpty()) return emptyList()
        val byTag = recorded.entries.associate { (id, secret) -> secret.tag to id }
        // Any fetch failure gives an empty list rather than the stored groups.
        val rostered = runCatching { api.fetchGroups(byTag.keys.toList()) }.getOrElse { return emptyList() }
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
            val name = roster.name
            // An empty name leaves the stored name as it was.
            if (name.isNotEmpty()) store.saveGroupName(record.groupId, name)
            result.add(Group(record.groupId, name, self, roster.members as List<Long>))
        }
        return result
    }
    var lastUpdated: Long = 0L

    /** The relay directory client, under the name Java callers use for it. */
    @JvmField
    val messengerClient: MessengerClient = directory

    var cachedState: Pair<Long, List<SignedIn>>? = null

    lateinit var deliveryLog: (Long, Boolean, Long) -> Unit

    var currentThread: String? = null

    val reactionsByMessage: LinkedHashMap<String, Map<Long, String>> = LinkedHashMap()




    /**
     * Edit the caption of one of this account's own stories and send the edit to its viewers.
     * A story that belongs to a set is edited through the set's first frame.
     *
     * Throws if the story is not the viewer's own or the new caption is empty.
     */
    fun editStory(story: Story, newCaption: String, accepted: List<Buddy>): StoryChange {
        require(story.mine) { "only this account's own stories can be edited" }
        val caption = newCaption.trim()
        require(caption.isNotEmpty()) { "an empty caption is a take-down, not an edit" }
        // A story in a set is edited through the set frame at index 0 that this account wrote. If
        // no such frame is stored, the clicked story is edited instead.
        val target = story.set?.let { clicked ->
            store.loadStories().firstOrNull {
                it.authorId == selfId && it.set?.storySetId == clicked.storySetId && it.set?.index == 0
            }
        } ?: story
        val now = System.currentTimeMillis()
        // The local caption is rewritten before anything is sent. The counts returned by
        // sendAndCount never undo it.
        // Only the target's caption changes, stamped as edited now; it keeps its seen flag.
        applyUpdates { if (it.id == target.id) Story.copyStory(it, caption, false, now, 0x40) else null }
        val recipients = getStoryViewers(target, accepted.map { it.userId })
        require(caption.isNotBlank()) { "an edit never empties a story; take it down instead" }
        // The edit references the target only by its id. The author is 0 and the preview is empty.
        val original = """{"mid":${JsonUtil.quote(target.id)},"author":0,"preview":""}"""
        return sendAndCount(
            recipients,
            """{"fnc":1,"kind":"edit","st":1,"caption":${JsonUtil.quote(caption)},"re":$original}""",
        )
    }

    /**
     * Seed the linked-account state once from the server's blocked list and this account's
     * accepted friends. Does nothing once the state has been seeded.
     */
    fun syncAccountStates(acceptedFriends: List<Buddy>) {
        val links = messageSender.linkStore
        // This is a cheap early exit. The check is repeated under the same lock below, because
        // another caller may seed between this check and the lock.
        if (synchronized(links) { links.loadState().seeded }) return
        // The blocked list and the friend ids are gathered outside the lock, so the lock is not
        // held while they are fetched.
        val serverBlocked = messengerClient.blockedIds()
        val ownFriendIds = acceptedFriends.filter { it.accepted }.map { it.userId }
        val linkStore = messageSender.linkStore
        synchronized(linkStore) {
            val state = linkStore.loadState()
            if (!state.seeded) {
                // The seeded flag is saved before the ids are added. Once this block runs, later
                // calls return at the first check.
                linkStore.saveState(StoredState.copy(state, true, 0L, 0))
                for (id in serverBlocked) {
                    // Ids already present are skipped, so existing entries are not set a second
                    // time.
                    if (!linkStore.childIds("blocked").contains(id)) linkStore.setBlocked(id as Long, true)
                }
                for (id in ownFriendIds) {
                    if (!linkStore.childIds("acc").contains(id)) linkStore.addAccount(id)
                }
            }
        }
    }

    fun endGame(myUserId: Long, threadId: String, gameId: String, ending: String): Boolean {
        val stored = findGame(threadId, gameId) ?: return false
        if (!GameRules.canEnd(stored, ending)) return false
        // The draw offer and the draw decline only change offerBy. Any other ending becomes the
        // game's ending, with this side as endingBy, and clears a pending offer.
        val after = when (ending) {
            "draw-offer" -> GameState.copy(stored, null, null, null, stored.me, false, 0x168)
            "draw-decline" -> GameState.copy(stored, null, null, null, null, false, 0x168)
            else -> GameState.copy(stored, null, ending, stored.me, null, false, 0x108)
        }
        // The new state is stored before sending. If storing fails, nothing is sent.
        if (!withCachedArray(threadId, GameStateUpdate(gameId, after))) return false
        val move = GameRules.toPayload(stored, ending)
        require(move.ending in Game.ACTIONS) { "a gend needs one of ${Game.ACTIONS}" }
        // A null log is sent as an empty list.
        val finalMove = Game.copy(move, move.log ?: emptyList(), 0x10)
        val payload = """{"fnc":1,"kind":${JsonUtil.quote("gend")},"ctl":1,"game":${finalMove.toJson()}}"""
        if (trySend(myUserId, payload)) return true
        // The peer was not reached: put the stored game back.
        withCachedArray(threadId, GameStateUpdate(gameId, stored))
        return false
    }

    fun queuePendingMessage(otherId: Long, sentAt: Long, payload: String, thread: String?) = synchronized(store) {
        val pending = store.loadOutbox()
        val job = JSONObject().put("to", otherId).put("text", payload).put("at", sentAt)
        if (thread != null) {
            job.put("thread", thread)
        }
        pending.put(job)
        store.prunePendingOutbox(pending)
    }

    /** Send [payload] to every recipient and to our own account; counts the recipients reached and missed. */
    fun sendAndCount(recipients: StoryRecipients, payload: String): StoryChange {
        var posted = 0
        var failed = 0
        for (peer in recipients.userIds as List<Long>) {
            // A send that throws counts as failed, the same as a send that reached no device.
            if (runCatching { messageSender.sendMessage(peer, payload).hasDelivered() }.getOrDefault(false)) posted++ else failed++
        }
        // The copy to our own account is neither counted nor allowed to throw.
        runCatching { messageSender.sendMessage(selfId, payload) }
        return StoryChange(posted, failed, recipients.asPosted)
    }

    /** The call log row a call control renders on, searched by its event id. */
    fun findEventRecord(threadId: String, eventId: String): CallState? =
        getThreadMessages(threadId).firstNotNullOfOrNull { line -> line.event?.takeIf { it.event.id == eventId } }

    /** Send a call control to [peer]; logs when it reached no device. */
    fun sendCallSignal(peer: Long, signal: CallSignal): Sent {
        // A contact whose devices now show other identity keys than those pinned is offered no
        // call (SendMessageJob ends the call and asks for the call key review).
        // The devices are read without their bundles, which would use up the contact's prekeys.
        if (signal.action == "call-offer" && peer != selfId) {
            val listed = messageSender.client.fetchDevices(peer)
            val keys = (0 until listed.devices.length()).map { Base64.getDecoder().decode(listed.devices.getJSONObject(it).optString("ik_sig")) }
            if (messageSender.trustLog.reconcileDevices(peer, listed.fnid, keys) == TrustState.CHANGED) throw IdentityKeysChangedException(peer)
        }
        val sent = messageSender.sendSignal(peer, signal)
        if (!sent.hasDelivered()) {
            val devices = (sent.failed as Map<String, String>).entries.joinToString { "${it.key} (${it.value})" }
            Log.w("fnmsg-call", "call signal ${signal.action} to $peer reached NO devices: $devices")
        }
        return sent
    }

    /**
     * Send [payload] to every other member of [group], or to [otherId] when there is no group.
     * When at least one member was reached, the members that were not are queued for retry.
     *
     * Returns whether anything was delivered.
     */
    fun deliverToGroup(group: Group?, otherId: Long?, payload: String, threadId: String?): Boolean {
        when {
            group != null -> {
                var any = false
                val relayTo = ArrayList<Long>()
                for (m in group.memberIds) {
                    // Our own account is never sent a group copy.
                    if (m == selfId) continue
                    if (runCatching { messageSender.sendMessage(m, payload).hasDelivered() }.getOrDefault(false)) any = true
                    else relayTo.add(m)
                }
                // Retries are queued only when at least one member was reached. If nobody was
                // reached, nothing is queued and false is returned.
                if (any) {
                    val at = System.currentTimeMillis()
                    // All copies share one timestamp. Together with the thread key,
                    // flushPendingMessages uses it to tell when the last copy of this message has
                    // gone.
                    for (m in relayTo) queuePendingMessage(m, at, payload, threadId)
                }
                return any
            }
            otherId != null -> return runCatching { messageSender.sendMessage(otherId, payload).hasDelivered() }.getOrDefault(false)
            else -> return false
        }
    }

    /** Send [card] to [otherId] and show it in the direct thread; queues it for retry when it was not delivered. */
    fun sendEncryptedSignal(otherId: Long, card: Card): Sent {
        val messageId = newUuid()
        val payload = encodeCard(card, messageId)
        val sent = messageSender.sendMessage(otherId, payload)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(otherId), "", outgoing = true, timestamp = now,
            status = if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            messageId = messageId, card = card,
        )
        deliveryLog(otherId, sent.sealed, now)
        if (!sent.hasDelivered()) {
            // Queued with no thread, so a later flush updates the direct thread for this message.
            queuePendingMessage(otherId, now, payload, null)
        }
        return sent
    }

    /**
     * Retry the queued sends. A send that failed on a key problem is marked failed instead of
     * retried; other failures keep their job.
     *
     * Returns the thread keys whose delivery state changed.
     */
    fun flushPendingMessages(): Set<String> {
        val pending = store.loadOutbox()
        // An empty outbox returns without writing the store back.
        if (pending.length() == 0) return emptySet()
        val sentIds = LinkedHashSet<String>()
        val stillPending = JSONArray()
        val sentGroupJobs = LinkedHashSet<Pair<String, Long>>()
        for (i in 0 until pending.length()) {
            // An entry that is not an object is not carried into stillPending, so it is dropped
            // when the outbox is saved.
            val job = pending.optJSONObject(i) ?: continue
            val to = job.optLong("to")
            val enc = job.optString("text")
            val sentAt = job.optLong("at")
            // A blank or missing thread means a direct message.
            val threadKey = job.optString("thread").takeIf { it.isNotBlank() }
            // A deferred job stays queued until its not_before time.
            if (job.optLong("not_before", 0) > System.currentTimeMillis()) {
                stillPending.put(job)
                continue
            }
            val attempt = runCatching { messageSender.sendMessage(to, enc) }
            val result = attempt.getOrNull()
            val error = attempt.exceptionOrNull()
            when {
                // A direct message is marked delivered at once. A group job is only noted here,
                // because other members' copies of the same message may still be queued.
                result != null && result.hasDelivered() -> {
                    if (threadKey == null) {
                        setDeliveryState(WireCodec2.userKey(to), sentAt, DeliveryStatus.DELIVERED)
                        sentIds.add(WireCodec2.userKey(to))
                    } else {
                        sentGroupJobs.add(threadKey to sentAt)
                    }
                }
                // The job is not put back, so a key problem removes it from the outbox. The error
                // text is recorded on the peer entry.
                error is IdentityKeysChangedException || error is DeviceKeyMismatchException || error is KeyLogMismatchException -> {
                    // A key problem fails the message instead of retrying it.
                    val reason = when (error) {
                        is IdentityKeysChangedException -> "their security keys changed"
                        is DeviceKeyMismatchException -> "their device offered a key the server has no record of"
                        is KeyLogMismatchException -> "this server's record of published keys does not add up"
                        else -> "the message could not be sent"
                    }
                    val now = System.currentTimeMillis()
                    // Registry.entries is shared, so it is only read and written while holding the
                    // Registry lock.
                    synchronized(Registry.INSTANCE) {
                        val entry = Registry.entries.getOrPut(to) { Peer() } as Peer
                        entry.lastSendFailure = reason
                        entry.lastSendFailureAt = now
                    }
                    val conversationKey = threadKey ?: WireCodec2.userKey(to)
                    setDeliveryState(conversationKey, sentAt, DeliveryStatus.FAILED)
                    sentIds.add(conversationKey)
                }
                else -> stillPending.put(job)
            }
        }
        // Only the jobs still to retry are handed back to the store, beside the jobs queued while
        // this flush was sending; a job cancelled meanwhile stays gone.
        synchronized(store) {
            val done = (0 until pending.length()).map { pending.opt(it).toString() }.toSet() -
                (0 until stillPending.length()).map { stillPending.opt(it).toString() }.toSet()
            val current = store.loadOutbox()
            val kept = JSONArray()
            for (i in 0 until current.length()) if (current.opt(i).toString() !in done) kept.put(current.opt(i))
            store.prunePendingOutbox(kept)
        }
        // A group message counts as delivered once no copy of it is still queued.
        for ((groupThreadKey, sentAt) in sentGroupJobs) {
            // Copies are matched by thread key and "at" time. For example, if two of three copies
            // were delivered and one is still queued, the message stays undelivered until that
            // last copy goes.
            val stillQueued = (0 until stillPending.length()).any { i ->
                val job = stillPending.optJSONObject(i) ?: return@any false
                job.optString("thread") == groupThreadKey && job.optLong("at") == sentAt
            }
            if (!stillQueued) {
                setDeliveryState(groupThreadKey, sentAt, DeliveryStatus.DELIVERED)
                sentIds.add(groupThreadKey)
            }
        }
        return sentIds
    }

    /**
     * Send [event] to [group], or directly to [otherId] when there is no group, and show it in
     * the thread. A direct send that was not delivered is queued for retry.
     */
    fun postEvent(group: Group?, event: Event, otherId: Long?): Sent {
        val messageId = newUuid()
        val callState = CallState(event, selfId, false, 0)
        if (group != null) {
            val groupId = group.id
            // A group event returns here. The message is appended from the callback with the time
            // notifyGroupSent reports.
            return notifyGroupSent(group, encodeEvent(event, messageId, groupId, store.loadGroupName(groupId))) { sent: Sent, sentAt: Long ->
                appendMessage(
                    WireCodec2.groupKey(group.id), "", outgoing = true, senderId = selfId, timestamp = sentAt,
                    status = if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
                    messageId = messageId, event = callState,
                )
            }
        }
        // An event with no group and no otherId throws.
        val peer = otherId ?: throw IllegalArgumentException("an event needs a conversation")
        val payload = encodeEvent(event, messageId)
        val sent = messageSender.sendMessage(peer, payload)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(peer), "", outgoing = true, timestamp = now,
            status = if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            messageId = messageId, event = callState,
        )
        deliveryLog(otherId, sent.sealed, now)
        if (!sent.hasDelivered()) {
            queuePendingMessage(peer, now, payload, null)
        }
        return sent
    }

    /**
     * Show a card in the chat thread and set it pinned, delivered in the direct thread or the
     * group thread. [group] names the members when sending to a group.
     */
    fun sendCardMessage(card: Card, otherId: Long?, group: Group?): Boolean {
        // The card is rebuilt with its last field set to null. This trimmed copy is the one both
        // sent and shown.
        val trimmed = Card(card.design, card.msg, card.to, card.from, null)
        val seatId = newUuid()
        val groupId = group?.id
        val groupKey = group?.let { store.loadGroupName(it.id) }
        if (!setPinState(encodeItem("card", "card", trimmed.toJson(), seatId, groupId, groupKey, true), otherId, group)) return false
        // With no group and no otherId, this returns true after setPinState without appending
        // anything.
        val key = group?.let { WireCodec2.groupKey(it.id) } ?: WireCodec2.userKey(otherId ?: return true)
        // The message is shown as delivered because setPinState already returned true.
        appendMessage(
            key, "", outgoing = true, senderId = if (group != null) selfId else 0L,
            status = DeliveryStatus.DELIVERED, messageId = seatId, card = trimmed,
        )
        return true
    }

    /** Whether [payload] reached at least one device of [otherId]. A throwing send counts as not delivered. */
    fun trySend(otherId: Long, payload: String): Boolean =
        runCatching { messageSender.sendMessage(otherId, payload).hasDelivered() }.getOrDefault(false)

    /** Send [event] as a new pinned event, at rev 1, and show it in the thread. */
    fun sendEventMessage(group: Group?, event: Event, otherId: Long?): Boolean {
        if (event.cancelled) return false // cancel a message instead
        // Every sent event gets a fresh id and starts at rev 1, whatever the passed event carried.
        val created = Event.copy(event, newUuid(), 1, false, 0x400)
        val seatId = newUuid()
        val groupId = group?.id
        val groupKey = group?.let { store.loadGroupName(it.id) }
        if (!setPinState(encodeItem("event", "ev", created.toJson(), seatId, groupId, groupKey, true), otherId, group)) return false
        val key = group?.let { WireCodec2.groupKey(it.id) } ?: WireCodec2.userKey(otherId ?: return true)
        // Despite its name, this holds selfId for a group and 0 for a direct thread.
        val outgoing = if (group != null) selfId else 0L
        appendMessage(
            key, "", outgoing = true, senderId = outgoing, status = DeliveryStatus.DELIVERED,
            messageId = seatId, event = CallState(created, selfId, false, 0),
        )
        return true
    }

    /**
     * Sends [text] to [peer] and files it in the direct thread; [preview] is the link preview
     * fetched for the text and [replyTo] the message it answers. A send that reached no device is
     * stored PENDING and queued for retry.
     */
    fun sendMessage(peer: Long, text: String, preview: LinkPreview?, replyTo: Reference? = null): Sent {
        val messageId = newUuid()
        val encoded = encodeText(text, messageId = messageId, replyTo = replyTo, preview = preview)
        // The chat's disappearing timer goes along as the text's lifetime ("secs", which the
        // receiving side reads), so the contact's copy goes when this one does.
        val secs = store.readRecord("disappear")?.optInt(WireCodec2.userKey(peer)) ?: 0
        val payload = if (secs > 0) WireMessages.serialize(JSONObject(encoded).put("secs", secs)) else encoded
        val sent = messageSender.sendMessage(peer, payload)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec2.userKey(peer), text, outgoing = true, timestamp = now,
            status = if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            preview = preview, messageId = messageId, replyTo = replyTo,
        )
        // Stored first, as PENDING, then queued; flushPendingMessages marks it delivered later.
        if (!sent.hasDelivered()) {
            queuePendingMessage(peer, now, payload, null)
        }
        return sent
    }

    /**
     * Sends the text [body] on thread [threadId]: to the other members of [group] when it is a
     * group thread, else to [peerId]. [onSent] gets the send result; the answer is whether any
     * device took it.
     */
    fun send(threadId: String, body: String, peerId: Long?, group: Group?, onSent: (Sent) -> Unit): Boolean {
        val sent = when {
            group != null -> sendGroupText(group, body, ArrayList())
            peerId != null -> sendMessage(peerId, body, null)
            else -> throw IllegalArgumentException("thread $threadId has no one to send to")
        }
        onSent(sent)
        return sent.hasDelivered()
    }

    /**
     * Send [text] to every other member of [group] and show it in the group thread. Members whose
     * send failed get the message queued for retry.
     */
    fun sendGroupText(group: Group, text: String, attachments: ArrayList<Any>): Sent {
        val messageId = UUID.randomUUID().toString()
        val sender = messageSender
        val delivered = ArrayList<String>()
        val failed = LinkedHashMap<String, Any?>()
        val groupId = group.id
        val wire = encodeText(text, groupId, messageId, groupKey = sender.store.loadGroupName(groupId), attachments = attachments)
        for (memberId in group.memberIds) {
            if (memberId != selfId) {
                // A member none of whose devices took the copy is failed as "user:<id>", the key
                // the retry below reads; a copy that throws counts the same.
                val sent = runCatching { sender.sendMessage(memberId, wire) }
                val copy = sent.getOrNull()
                if (copy != null) {
                    delivered.addAll(copy.delivered as List<String>)
                    failed.putAll(copy.failed as Map<String, Any?>)
                }
                if (copy == null || !copy.hasDelivered()) {
                    failed["user:$memberId"] = sent.exceptionOrNull()?.message ?: "no device took it"
                }
            }
        }
        val result = Sent(delivered, failed, null, false)
        val now = System.currentTimeMillis()
        val threadKey = WireCodec2.groupKey(groupId)
        val status = if (result.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING
        appendMessage(threadKey, text, outgoing = true, senderId = selfId, timestamp = now, status = status, messageId = messageId)
        // The retry copy is encoded again, with the same messageId, so a retried copy carries the
        // same id as the first send.
        val retryWire = encodeText(text, groupId, messageId, groupKey = store.loadGroupName(groupId), attachments = attachments)
        // Only failure keys of the form "user:<number>" are queued for retry. Other keys are
        // dropped.
        val missedIds = failed.keys
            .filter { it.startsWith("user:") }
            .mapNotNull { it.removePrefix("user:").toLongOrNull() }
        for (id in missedIds) {
            // Each retry job carries the group thread key and the same "now". This lets
            // flushPendingMessages mark the message delivered once no copy is left.
            queuePendingMessage(id, now, retryWire, WireCodec2.groupKey(groupId))
        }
        return result
    }

    // ── Members the pieces call that none of them declared.

    /**
     * Appends one message to the thread [threadId], in the fields getThreadMessages reads back. A
     * thread held in [threadCache] gets the message there; any other thread is read from the store,
     * extended and saved.
     */
    fun appendMessage(
        threadId: String,
        text: String?,
        outgoing: Boolean,
        reference: BlobRef? = null,
        sticker: StickerId? = null,
        senderId: Long = 0L,
        timestamp: Long = System.currentTimeMillis(),
        status: DeliveryStatus? = null,
        preview: LinkPreview? = null,
        messageId: String? = null,
        replyTo: Reference? = null,
        expiresIn: Int = 0,
        forwarded: Boolean = false,
        storyReply: Boolean = false,
        card: Card? = null,
        event: CallState? = null,
        game: GameState? = null,
    ) {
        val json = JSONObject().put("text", text ?: "").put("mine", outgoing).put("at", timestamp)
        // Only a positive author is written; getThreadMessages reads a missing one as 0.
        if (senderId > 0L) json.put("author", senderId)
        if (messageId != null) json.put("mid", messageId)
        if (reference != null) json.put("kind", reference.kind).put("att", reference.toJson())
        if (sticker != null) json.put("stk", JSONObject().put("pack", sticker.pack).put("id", sticker.id))
        if (status != null) json.put("delivery", status.name)
        if (preview != null) json.put("lnk", preview.toJson())
        if (replyTo != null) json.put("re", replyTo.toJson())
        if (forwarded) json.put("fwd", true)
        if (storyReply) json.put("reStory", true)
        if (expiresIn > 0) json.put("secs", expiresIn)
        if (card != null) json.put("card", JSONObject(card.toJson()))
        if (event != null) WireCodec2.writeEventState(event, json)
        if (game != null) GameRules.writeJson(game, json)
        val cached = threadCache[threadId]
        if (cached != null) {
            cached.put(json)
        } else {
            val messages = EncryptedStore.loadLiveMessages(store, threadId)
            messages.put(json)
            store.saveMessages(threadId, messages)
        }
    }

    /** Reads an object of id arrays, such as the reactions under "rx": emoji to the ids of those who chose it. */
    fun readLongSetMap(key: String, json: JSONObject): Map<String, Set<Long>> {
        val obj = json.optJSONObject(key) ?: return emptyMap()
        val map = LinkedHashMap<String, Set<Long>>()
        for (name in obj.keys()) {
            // A value that is not an array is skipped.
            val ids = obj.optJSONArray(name) ?: continue
            map[name] = (0 until ids.length()).mapTo(LinkedHashSet()) { ids.optLong(it) }
        }
        return map
    }

    /**
     * Runs [update] on the stored message array of [threadId] (the one getThreadMessages reads)
     * and returns whether it changed the thread. A thread held in [threadCache] is changed there;
     * any other thread is read from the store and saved back only when [update] changed it.
     */
    fun withCachedArray(threadId: String, update: (JSONArray) -> Boolean): Boolean {
        val cached = threadCache[threadId]
        if (cached != null) {
            return update(cached)
        }
        val messages = EncryptedStore.loadLiveMessages(store, threadId)
        if (!update(messages)) return false
        store.saveMessages(threadId, messages)
        return true
    }

    /**
     * Rewrites the text of the message [messageId] in [threadId] when [authorId] wrote it, and
     * marks it edited now; returns whether it changed.
     */
    fun replaceStoredText(session: ChatSession, threadId: String, messageId: String, authorId: Long, text: String): Boolean =
        session.withCachedArray(threadId, EditMessageFilter(messageId, authorId, session, text, System.currentTimeMillis()))

    /** Removes the first message with "mid" [messageId] from [threadId]; returns whether there was one. */
    fun setThreadMessage(threadId: String, messageId: String): Boolean =
        withCachedArray(threadId) { thread ->
            val index = (0 until thread.length()).firstOrNull { thread.optJSONObject(it)?.optString("mid") == messageId }
            if (index != null) thread.remove(index)
            index != null
        }

    /**
     * Sends [payload] to every other member of [group] as sendPayloadToGroup does, then hands
     * [onSent] the result and the send time.
     */
    fun notifyGroupSent(group: Group, payload: String, onSent: (Sent, Long) -> Unit): Sent {
        var sentAt = 0L
        val sent = sendPayloadToGroup(group, payload) { at, _ -> sentAt = at }
        onSent(sent, sentAt)
        return sent
    }

    /**
     * Keeps, of the current and of the archived stories, those [keep] returns, saves each list
     * that lost stories, drops the reactions of the removed ones and returns them.
     */
    fun archiveStories(keep: (List<Story>) -> List<Story>): List<Story> {
        val stories = store.loadStories() as List<Story>
        val archived = EncryptedStore.parseStories(store.readRecord("story-archive")) as List<Story>
        val keptStories = keep(stories)
        val keptArchive = keep(archived)
        val removed = stories.filter { it !in keptStories } + archived.filter { it !in keptArchive }
        if (keptStories.size != stories.size) store.saveStories(ArrayList(keptStories), BridgeDnsResolver.currentTimeSeconds())
        if (keptArchive.size != archived.size) store.saveStoryArchive(keptArchive)
        var reactionsChanged = false
        for (story in removed) {
            if (storyReactions.remove(story.key) != null) reactionsChanged = true
        }
        if (reactionsChanged) store.saveStoryReactions(storyReactions)
        return removed
    }

    /** The rank of a presence status: online above busy above away; offline and unknown lowest. */
    fun presenceCode(status: String): Int = when (status) {
        "online" -> 3
        "busy" -> 2
        "away" -> 1
        else -> 0
    }

    /**
     * Fetches the presence of [handles] through the relay's anonymous client, so the relay does
     * not learn who asks, and keeps it with the time in [anonPresence]. A failed fetch keeps the
     * old snapshot; either way the next refresh may start.
     */
    fun refreshAnonPresence(handles: Set<String>) {
        try {
            val answer = api.getAnonClient().request("POST", "/e2e/anon/presence", JSONObject().put("tokens", JSONArray(handles)))
            val array = answer.optJSONArray("presence") ?: JSONArray()
            val presence = LinkedHashMap<String, String>()
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                presence[item.optString("token")] = item.optString("presence", "offline")
            }
            anonPresence = Pair(presence, System.currentTimeMillis())
        } catch (e: Exception) {
            Log.w("fnmsg-presence", "anonymous presence not fetched: " + e.message)
        } finally {
            presenceFetching = false
        }
    }

    companion object {
        /**
         * The threads whose snooze ran out: the "snooze" record maps a thread id to the time (ms)
         * its snooze ends. Those entries are removed, so each ended snooze is reported once.
         */
        @JvmStatic
        fun snoozedThreadIds(session: ChatSession): Set<String> {
            val snoozes = session.store.readRecord("snooze") ?: return emptySet()
            val now = System.currentTimeMillis()
            val ended = snoozes.keys().asSequence().filter { snoozes.optLong(it) <= now }.toSet()
            if (ended.isEmpty()) return ended
            for (threadId in ended) snoozes.remove(threadId)
            session.store.writeRecord("snooze", snoozes)
            return ended
        }

        /** The queued messages to [peerId] still waiting for their send time ("not_before"), earliest first. */
        @JvmStatic
        fun scheduledMessagesFor(peerId: Long, session: ChatSession): List<JSONObject> {
            val outbox = session.store.loadOutbox()
            val now = System.currentTimeMillis()
            return (0 until outbox.length()).mapNotNull { outbox.optJSONObject(it) }
                .filter { it.optLong("to") == peerId && it.optLong("not_before", 0) > now }
                .sortedBy { it.optLong("not_before") }
        }

        /** A fresh random id for a message, a game or an event. */
        @JvmStatic
        fun newUuid(): String = UUID.randomUUID().toString()

        /**
         * Adds a call to the call log, as listReceipts reads it back: the peer, whether the call
         * came in, whether it connected, and now (ms). saveCallLog keeps the last 500.
         */
        @JvmStatic
        fun recordReceipt(session: ChatSession, peerId: Long, incoming: Boolean, connected: Boolean) {
            val log = session.store.loadCallLog()
            log.put(
                JSONObject().put("peer", peerId).put("in", incoming).put("ok", connected)
                    .put("at", System.currentTimeMillis())
            )
            session.store.saveCallLog(log)
        }

        /**
         * Deletes the cached attachment files in [dir] ("att-<id>", and the files made from them,
         * which carry that name as prefix; see loadAttachment and deleteStories) whose attachment
         * no stored message, story or archived story refers to any more. The referenced ids are
         * those EncryptedStore.collectBlobIds finds (objects with an id, a key and a digest).
         * Returns how many files were deleted.
         */
        @JvmStatic
        fun deleteStaleAttachments(session: ChatSession, dir: File): Int {
            val store = session.store
            val referenced = LinkedHashSet<Any?>()
            for (threadId in store.listHistoryThreads()) {
                // A thread held in threadCache may have messages not yet saved.
                val messages = session.threadCache[threadId] ?: EncryptedStore.loadLiveMessages(store, threadId)
                EncryptedStore.collectBlobIds(messages, referenced, 0)
            }
            for (messages in session.threadCache.values) EncryptedStore.collectBlobIds(messages, referenced, 0)
            EncryptedStore.collectBlobIds(store.readRecord("stories"), referenced, 0)
            EncryptedStore.collectBlobIds(store.readRecord("story-archive"), referenced, 0)
            val keep = referenced.map { (it as String).replace('/', '_') }
            var deleted = 0
            // listFiles returns null when dir cannot be read; nothing is deleted then.
            for (file in dir.listFiles() ?: return 0) {
                val name = file.name
                if (!name.startsWith("att-")) continue
                val tail = name.substring(4)
                if (keep.any { tail.startsWith(it) }) continue
                if (file.delete()) deleted++
            }
            return deleted
        }

        /**
         * Answers the event [eventId] of [threadId] with [answer] ("yes", "maybe", "no"): sends an
         * "rsvp" message {id, r, n} to [group], or to [peerId] without a group, and once it reached
         * a device stores the answer in the event under this account's id, as applyIncoming does
         * with a received one. The count is one past this account's last answer, so every reader
         * takes it as the newer one. Returns false when the event is not stored here, the answer is
         * not valid, or the message reached nobody.
         */
        @JvmStatic
        fun answerRsvp(session: ChatSession, threadId: String, eventId: String, answer: String, peerId: Long?, group: Group?): Boolean {
            val current = session.findEventRecord(threadId, eventId) ?: return false
            val own = current.answers[session.selfId] as Answer?
            val rsvp = Rsvp((own?.count ?: 0L) + 1, eventId, answer)
            if (WireCodec2.applyRsvp(current, session.selfId, rsvp) == null) return false
            val groupId = group?.id
            val payload = encodeMessage(
                "rsvp", "", groupId, groupId?.let { session.store.loadGroupName(it) }, newUuid(), null, false,
                JSONObject().put("rsvp", JSONObject().put("id", eventId).put("r", answer).put("n", rsvp.count)),
            )
            if (!session.deliverToGroup(group, peerId, payload, threadId)) return false
            session.withCachedArray(threadId) { array ->
                var applied = false
                for (index in 0 until array.length()) {
                    val json = array.optJSONObject(index) ?: continue
                    val state = WireCodec2.parseEventState(json) ?: continue
                    if (state.event.id != eventId) continue
                    val next = WireCodec2.applyRsvp(state, session.selfId, rsvp)
                    if (next != null) {
                        WireCodec2.writeEventState(next, json)
                        applied = true
                    }
                    break
                }
                applied
            }
            return true
        }
    }
}
