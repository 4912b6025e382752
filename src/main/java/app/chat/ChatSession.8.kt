package app.chat

import android.util.Log
import app.messaging.Api
import app.messaging.BlockedIds
import app.messaging.Buddy
import app.messaging.DeviceKeyMismatchException
import app.messaging.DeviceRegistry
import app.messaging.Group
import app.messaging.IdentityKeysChangedException
import app.messaging.KeyLogMismatchException
import app.messaging.MessageSender
import app.messaging.Peer
import app.messaging.Registry
import app.messaging.Sent
import app.model.CallSignal
import app.model.CallState
import app.model.Card
import app.model.Event
import app.model.Game
import app.model.JsonUtil
import app.model.Store
import app.model.Story
import app.model.WireCodec
import app.model.encodeCard
import app.model.encodeEvent
import app.model.encodeItem
import app.model.encodeText
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class ChatSession(
    val selfId: Long,
    val store: Store,
    val api: Api,
    val messageSender: MessageSender,
) {
    var lastUpdated: Long = 0L

    var attachmentDir: File? = null

    val blockedIds: BlockedIds = BlockedIds()

    var cachedState: Pair<Long, List<ChatState>>? = null

    @Volatile var dirty: Boolean = true

    @Volatile var backgroundJob: Timed? = null

    lateinit var deliveryLog: (Long, Any?, Long) -> Unit

    val keyCache: LinkedHashMap<Int, ByteArray?> = LinkedHashMap()

    var currentThread: String? = null

    val reactionsByMessage: LinkedHashMap<String, Map<Long, String>> = LinkedHashMap()

    val deviceRegistry: DeviceRegistry = DeviceRegistry(store, api)

    var publishedDigests: List<FeatureVector> = emptyList()

    @Volatile var activeKey: Pair<ByteArray?, ByteArray?>? = null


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
        applyUpdates { it.rewritePostedCaption(target, caption, now) }
        val recipients = getStoryViewers(target, accepted)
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
        val serverBlocked = blockedIds.getBlockedIds()
        val ownFriendIds = acceptedFriends.filter { it.accepted }.map { it.userId }
        val linkStore = messageSender.linkStore
        synchronized(linkStore) {
            val state = linkStore.loadState()
            if (!state.seeded) {
                // The seeded flag is saved before the ids are added. Once this block runs, later
                // calls return at the first check.
                linkStore.saveState(state.copy(seeded = true, lastSeen = 0))
                for (id in serverBlocked) {
                    // Ids already present are skipped, so existing entries are not set a second
                    // time.
                    if (!linkStore.ids("blocked").contains(id)) linkStore.setBlocked(id, true)
                }
                for (id in ownFriendIds) {
                    if (!linkStore.ids("acc").contains(id)) linkStore.addAccount(id)
                }
            }
        }
    }

    fun endGame(myUserId: Long, threadId: String, gameId: String, ending: String): Boolean {
        val stored = findGameByThread(threadId, gameId) ?: return false
        if (!stored.canApply(ending)) return false
        // The draw offer and the draw decline only change drawOfferedBy. Any other ending becomes
        // the result, with this side as endedBy.
        val after = when (ending) {
            "draw-offer" -> stored.copy(drawOfferedBy = stored.me)
            "draw-decline" -> stored.copy(drawOfferedBy = null)
            else -> stored.copy(result = ending, endedBy = stored.me)
        }
        // The new state is stored before sending. If storing fails, nothing is sent.
        if (!withCachedArray(threadId) { stored.copy(board = gameId, game = after) }) return false
        val move = stored.toPayload(ending)
        require(move.move in Game.MOVE_TYPES) { "a gend needs one of ${Game.MOVE_TYPES}" }
        // A null replyTo is sent as an empty string.
        val finalMove = move.copy(replyTo = move.replyTo.orEmpty())
        val payload = """{"fnc":1,"kind":${JsonUtil.quote("gend")},"ctl":1,"game":${finalMove.toJson()}}"""
        if (trySend(myUserId, payload)) return true
        // The peer was not reached: put the stored game back.
        withCachedArray(threadId) { stored.copy(board = gameId, game = stored) }
        return false
    }

    fun queuePendingMessage(otherId: Long, sentAt: Long, payload: String, thread: String?) {
        val pending = store.loadPendingOutbox()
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
        for (peer in recipients.peers) {
            // A send that throws counts as failed, the same as a send that reached no device.
            if (runCatching { messageSender.sendText(peer, payload).hasDelivered }.getOrDefault(false)) posted++ else failed++
        }
        // The copy to our own account is neither counted nor allowed to throw.
        runCatching { messageSender.sendText(selfId, payload) }
        return StoryChange(posted, failed, recipients.asPosted)
    }

    /** The call log row a call control renders on, searched by its event id. */
    fun findEventRecord(threadId: String, eventId: String): CallState? =
        getThreadMessages(threadId).firstNotNullOfOrNull { line -> line.event?.takeIf { it.event.id == eventId } }

    /** Send a call control to [peer]; logs when it reached no device. */
    fun sendCallSignal(peer: Long, signal: CallSignal): Sent {
        val sent = messageSender.sendSignal(peer, signal)
        if (!sent.hasDelivered) {
            val devices = sent.failed.entries.joinToString { "${it.key} (${it.value.message})" }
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
                    if (runCatching { messageSender.sendText(m, payload).hasDelivered }.getOrDefault(false)) any = true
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
            otherId != null -> return runCatching { messageSender.sendText(otherId, payload).hasDelivered }.getOrDefault(false)
            else -> return false
        }
    }

    /** Send [card] to [otherId] and show it in the direct thread; queues it for retry when it was not delivered. */
    fun sendEncryptedSignal(otherId: Long, card: Card): Sent {
        val messageId = newUuid()
        val payload = encodeCard(card, messageId)
        val sent = messageSender.sendText(otherId, payload)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec.directThreadKey(otherId), "", sentByMe = true, ourTime = now,
            status = if (sent.hasDelivered) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            messageId = messageId, card = card,
        )
        deliveryLog(otherId, sent.receipt, now)
        if (!sent.hasDelivered) {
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
        val pending = store.loadPendingOutbox()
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
            val attempt = runCatching { messageSender.sendText(to, enc) }
            val result = attempt.getOrNull()
            val error = attempt.exceptionOrNull()
            when {
                // A direct message is marked delivered at once. A group job is only noted here,
                // because other members' copies of the same message may still be queued.
                result != null && result.hasDelivered -> {
                    if (threadKey == null) {
                        setDeliveryState(WireCodec.directThreadKey(to), sentAt, DeliveryStatus.DELIVERED)
                        sentIds.add(WireCodec.directThreadKey(to))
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
                    synchronized(Registry) {
                        val entry = Registry.entries.getOrPut(to) { Peer() }
                        entry.lastSendFailure = reason
                        entry.lastSendFailureAt = now
                    }
                    val conversationKey = threadKey ?: WireCodec.directThreadKey(to)
                    setDeliveryState(conversationKey, sentAt, DeliveryStatus.FAILED)
                    sentIds.add(conversationKey)
                }
                else -> stillPending.put(job)
            }
        }
        // Only the jobs still to retry are handed back to the store.
        store.prunePendingOutbox(stillPending)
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
        val callState = CallState(event, selfId)
        if (group != null) {
            val groupId = group.id
            // A group event returns here. The message is appended from the callback with the time
            // notifyGroupSent reports.
            return notifyGroupSent(group, encodeEvent(event, messageId, groupId, store.loadGroupName(groupId))) { sent: Sent, sentAt: Long ->
                appendMessage(
                    WireCodec.groupThreadKey(group.id), "", sentByMe = true, yesOther = selfId, ourTime = sentAt,
                    status = if (sent.hasDelivered) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
                    messageId = messageId, event = callState,
                )
            }
        }
        // An event with no group and no otherId throws.
        val peer = otherId ?: throw IllegalArgumentException("an event needs a conversation")
        val payload = encodeEvent(event, messageId)
        val sent = messageSender.sendText(peer, payload)
        val now = System.currentTimeMillis()
        appendMessage(
            WireCodec.directThreadKey(peer), "", sentByMe = true, ourTime = now,
            status = if (sent.hasDelivered) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING,
            messageId = messageId, event = callState,
        )
        deliveryLog(otherId, sent.receipt, now)
        if (!sent.hasDelivered) {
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
        val trimmed = Card(card.design, card.msg, card.from, card.expiresAt, null)
        val seatId = newUuid()
        val groupId = group?.id
        val groupKey = group?.let { store.loadGroupName(it.id) }
        if (!setPinState(encodeItem("card", "card", trimmed.toJson(), seatId, groupId, groupKey, true), otherId, group)) return false
        // With no group and no otherId, this returns true after setPinState without appending
        // anything.
        val key = group?.let { WireCodec.groupThreadKey(it.id) } ?: WireCodec.directThreadKey(otherId ?: return true)
        // The message is shown as delivered because setPinState already returned true.
        appendMessage(
            key, "", sentByMe = true, yesOther = if (group != null) selfId else 0L,
            status = DeliveryStatus.DELIVERED, messageId = seatId, pin = true, card = trimmed,
        )
        return true
    }

    /** Whether [payload] reached at least one device of [otherId]. A throwing send counts as not delivered. */
    fun trySend(otherId: Long, payload: String): Boolean =
        runCatching { messageSender.sendText(otherId, payload).hasDelivered }.getOrDefault(false)

    /** Send [event] as a new pinned event, at rev 1, and show it in the thread. */
    fun sendEventMessage(group: Group?, event: Event, otherId: Long?): Boolean {
        if (event.cancelled) return false // cancel a message instead
        // Every sent event gets a fresh id and starts at rev 1, whatever the passed event carried.
        val created = event.copy(id = newUuid(), rev = 1)
        val seatId = newUuid()
        val groupId = group?.id
        val groupKey = group?.let { store.loadGroupName(it.id) }
        if (!setPinState(encodeItem("event", "ev", created.toJson(), seatId, groupId, groupKey, true), otherId, group)) return false
        val key = group?.let { WireCodec.groupThreadKey(it.id) } ?: WireCodec.directThreadKey(otherId ?: return true)
        // Despite its name, this holds selfId for a group and 0 for a direct thread.
        val sentByMe = if (group != null) selfId else 0L
        appendMessage(
            key, "", sentByMe = true, yesOther = sentByMe, status = DeliveryStatus.DELIVERED,
            messageId = seatId, pin = true, event = CallState(created, selfId),
        )
        return true
    }

    /**
     * Send [text] to every other member of [group] and show it in the group thread. Members whose
     * send failed get the message queued for retry.
     */
    fun sendGroupText(group: Group, text: String, attachments: ArrayList<Any>): Sent {
        val messageId = UUID.randomUUID().toString()
        val sender = messageSender
        val delivered = ArrayList<String>()
        val failed = LinkedHashMap<String, Throwable>()
        val groupId = group.id
        val wire = encodeText(text, groupId, messageId, groupKey = sender.store.loadGroupName(groupId), attachments = attachments)
        // prepareGroupSend runs once on the shared wire before any member copy is sent.
        sender.prepareGroupSend(wire)
        for (memberId in group.memberIds) {
            if (memberId != selfId) {
                val sent = sender.sendGroupCopy(memberId, wire)
                delivered.addAll(sent.delivered)
                failed.putAll(sent.failed)
            }
        }
        val result = Sent(delivered, failed)
        val now = System.currentTimeMillis()
        val threadKey = WireCodec.groupThreadKey(groupId)
        val status = if (result.hasDelivered) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING
        appendMessage(threadKey, text, sentByMe = true, yesOther = selfId, ourTime = now, status = status, messageId = messageId)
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
            queuePendingMessage(id, now, retryWire, WireCodec.groupThreadKey(groupId))
        }
        return result
    }
}
