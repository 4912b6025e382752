package app.chat

import app.messaging.AccountSession
import app.messaging.Group
import app.messaging.IndexedEntry
import app.messaging.OutgoingEnvelope
import app.messaging.RelayClient
import app.messaging.Sent
import app.messaging.UntrustedIdentityException
import app.model.Card
import app.model.EncryptedStore
import app.model.EnvelopeCodec
import app.model.HistoryItem
import app.model.PeerBundle
import app.model.PreKeyStore
import app.model.Reference
import app.model.RemoteAddress
import app.model.ThreadIds
import app.model.WireCodec
import app.model.WireCodec2
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Base64
import java.util.LinkedHashMap
import java.util.UUID

class ChatSession(
    val store: EncryptedStore,
    val api: RelayClient,
    val deviceInfo: PreKeyStore,
    val messageSender: AccountSession,
    val selfId: Long,
) {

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
        val payload = WireCodec.deriveThreadKey(8, pack, stickerId, groupId)
        var delivered = 0
        var failed = 0
        // The sender is skipped. Every other member that gets no delivery is queued separately,
        // with the same payload and send time.
        for (number in group.memberIds) {
            val memberId = number.toLong()
            if (memberId != selfId) {
                val result = messageSender.sendText(memberId, pack, stickerId, groupId)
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
        appendMessage(this, threadKey, "", true, null, sticker, selfId, currentTimeMillis, status, null, null, null, 0, false, false, null, null, null, 130824)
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
        val result = messageSender.sendText(peerId, pack, stickerId)
        val currentTimeMillis = System.currentTimeMillis()
        val random = EncryptedStore.random
        appendMessage(this, WireCodec2.userKey(peerId), "", true, null, StickerId(pack, stickerId), 0L, currentTimeMillis, if (result.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING, null, null, null, 0, false, false, null, null, null, 130856)
        // The record is written before queuing, and a failed send is stored as PENDING.
        if (!result.hasDelivered()) {
            queuePendingMessage(peerId, currentTimeMillis, WireCodec.deriveThreadKey(12, pack, stickerId, null), null)
        }
        return result
    }

    /** The messages stored for one thread. */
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
    fun sendToAddress(address: RemoteAddress, text: String): Sent {
        val sender = messageSender
        val body = WireCodec.encodeText(text, null, null, null, false, null, 62)
        val ownAddress = sender.ownAddress
        val none = emptyList<String>()
        val result: Sent
        if (ownAddress == null) {
            result = Sent(none, mapOf(address.label() to "this device has no address of its own yet, so a reply could not reach it"), false, 12)
        } else {
            val relay = sender.relay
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
                result = Sent(none, mapOf(address.label() to "that address has no devices"), false, 12)
            } else {
                val label = address.label()
                val signatures = bundles.map { it.identitySignature }
                // The identity check runs before any key bundle is fetched. Throwing here skips
                // the record at the end, so nothing is appended to the thread.
                if (!sender.verifyIdentityKeys(label, signatures)) {
                    throw UntrustedIdentityException(0L)
                }
                // Devices without a session need their full key bundles first.
                if (bundles.any { sender.sessionFor(it.deviceId) == null }) {
                    val fetched = RelayClient.getJson(relay, "/e2e/remote/" + relayHost + "/bundles/" + fnid).optJSONArray("devices") ?: JSONArray()
                    val fresh = ArrayList<PeerBundle>()
                    for (index in 0 until fetched.length()) {
                        val bundle = runCatching {
                            val noKey = PeerBundle.NO_KEY
                            WireCodec2.parseBundle(fetched.getJSONObject(index))
                        }.getOrNull()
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
                val outgoing = ArrayList<OutgoingEnvelope>()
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
                        val prefix = EnvelopeCodec.PREFIX
                        val registrationId = sender.registrationId ?: 0L
                        val payload = EnvelopeCodec.seal(sealed, registrationId, sender.identity.deviceId, bundle.deviceId, bundle.identityKey, ownAddress, 448)
                        sender.sessions.save(cipher, bundle.deviceId)
                        outgoing.add(OutgoingEnvelope(bundle.deviceId, payload, envelopeId))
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
                        messages.put(JSONObject().put("to_device", envelope.toDevice).put("payload", envelope.payload).put("envelope_id", envelope.envelopeId))
                    }
                    val request = JSONObject().put("to_fnid", fnid).put("to_relay", relayHost).put("messages", messages)
                    val response = relay.post("/e2e/send/remote", request)
                    // When the relay accepts no copies, the result reports no recipients even
                    // though envelopes were built. The contact is marked as contacted only when at
                    // least one copy is accepted.
                    if (response.optInt("accepted", 0) <= 0) {
                        val unknown = response.optJSONArray("unknown")
                        val unknownCount = if (unknown != null) unknown.length() else 0
                        errors[address.label()] = if (unknownCount > 0) relayHost + " does not know that address" else relayHost + " accepted the request but took no copies"
                        result = Sent(none, errors, true, 4)
                    } else {
                        val unreachable = response.optJSONArray("unreachable")
                        if (unreachable != null && unreachable.length() > 0) {
                            errors[address.label()] = "some of their mailboxes did not take it: " + (0 until unreachable.length()).joinToString(", ", transform = IndexedEntry(1, unreachable))
                        }
                        sender.sessions.markContacted(address.label())
                        result = Sent(sentTo, errors, true, 4)
                    }
                }
            }
        }
        // Every path that returns a result records the text, including the no-own-address and
        // no-devices cases, which are stored as PENDING.
        val random = EncryptedStore.random
        appendMessage(this, WireCodec2.remoteKey(address.label()), text, true, null, null, 0L, System.currentTimeMillis(), if (result.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING, null, null, null, 0, false, false, null, null, null, 130872)
        return result
    }

    /** Messages of the visible contact and group threads that are own or have a known author, at most 10000. */
    fun collectHistory(): List<HistoryItem> {
        val items = ArrayList<HistoryItem>()
        for (threadId in store.threadIds()) {
            if (!store.isHidden(threadId)) {
                val peerKey = ThreadIds.toPeerKey(threadId)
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
                        var key = entry.mid
                        if (key == null) {
                            key = entry.messageId
                        }
                        val sticker = entry.sticker
                        val payload = if (sticker != null) {
                            WireCodec.deriveThreadKey(8, sticker.pack, sticker.id, groupId)
                        } else {
                            val text = entry.text
                            val attachment = entry.attachment
                            if (attachment != null) {
                                WireCodec.encodeAttachment(attachment, if (text.length == 0) null else text, groupId, key, null, null, null, 1008)
                            } else if (groupId != null) {
                                WireCodec.encodeGroupText(text, groupId, key, entry.replyTo, null, null, entry.forwarded, 48)
                            } else {
                                WireCodec.encodeText(text, key, entry.replyTo, null, entry.forwarded, null, 40)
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
                        items.add(HistoryItem(peerKey, key, entry.at, payload, mine, author))
                    }
                }
            }
        }
        // The 10000 cap applies after sorting, so the kept messages are the first ones in
        // HistoryOrder.
        return items.filter { it.mine || it.author != null }.sortedWith(HistoryOrder(8)).take(10000)
    }

    /** Sends an encoded [payload] to every other member of [group]; [onSent] gets the send time and delivery status. */
    fun sendPayloadToGroup(group: Group, payload: String, onSent: (Long, DeliveryStatus) -> Unit): Sent {
        val currentTimeMillis = System.currentTimeMillis()
        var delivered = 0
        var failed = 0
        for (number in group.memberIds) {
            val memberId = number.toLong()
            if (memberId != selfId) {
                val result = messageSender.sendPayload(memberId, payload)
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

    @Volatile
    var syncing = false

    var deliveryLog: ((Any, Any, Any?) -> Any)? = null

    var cursor = 0L

    @Volatile
    var backgroundJob: Timed? = null

    @Volatile
    var activeKey: Pair<*, *>? = null
}
