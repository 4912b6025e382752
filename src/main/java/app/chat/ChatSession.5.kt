package app.chat

import app.messaging.MessageSender
import app.messaging.Received
import app.messaging.TimeSource
import app.model.CallSignal
import app.model.EncryptedStore
import app.model.GroupSecrets
import app.model.Rsvp
import app.model.Story
import app.model.ThreadAddresses
import rules.GameReplayer
import tictactoe.GameType
import tictactoe.Side
import tictactoe.ValidReplay
import java.util.UUID

class ChatSession(
    val selfId: Long,
    val store: EncryptedStore,
    val messageSender: MessageSender,
) {
    // Responses to events that are not stored yet, keyed by (thread, event id, sender).
    val pendingRsvps = LinkedHashMap<Triple<String, String, Long>, Rsvp>()

    var onCallSignal: ((Long, CallSignal, Long) -> Unit)? = null

    @Volatile
    var dirty = false

    @Volatile
    var changedThreads: Any? = null

    @Volatile
    var singleNotice: ChatNotice? = null

    @Volatile
    var gameNotice: ChatNotice? = null

    /**
     * Applies a batch of received messages to the store. Returns the threads that got new
     * entries or were otherwise changed.
     */
    fun applyIncoming(items: List<Received>): LinkedHashSet<String> {
        // Drop messages from blocked users; our own messages are never dropped.
        val blocked = messageSender.preferences().getIdSet("blocked")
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

        // Copies of our own sends and synced history rows.
        val changed = LinkedHashSet<String>()
        entries@ for (r in fresh) {
            val sent = r.sentCopy
            val history = r.historyItem
            if (sent == null && history == null) continue
            val content = r.content
            val groupId = sent?.groupId ?: content.groupId
            val thread: String
            if (sent != null) {
                val groupThread = if (groupId != null) EncryptedStore.groupThreadId(groupId) else null
                if (groupThread != null) {
                    thread = groupThread
                } else {
                    thread = EncryptedStore.userThreadId(sent.to ?: continue)
                }
            } else {
                thread = ThreadAddresses.toThreadId(history!!.thread) ?: continue
            }
            if (!store.isOffRecord(thread)) {
                val outgoing = sent != null || (history != null && history.outgoing)
                val sender = if (outgoing) selfId else r.fromUser
                val editOf = content.editOf
                if (editOf != null) {
                    if (editMessage(thread, editOf, sender, content.text ?: "")) {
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
                    val target = content.replyTo
                    if (target != null && sendReaction(sender, thread, target.messageId, reaction, content.removesReaction)) {
                        changed.add(thread)
                    }
                    continue
                }
                if (content.isChatContent() && content.statusValue == null) {
                    if (content.reference?.kind != "story") {
                        val messageId = content.messageId ?: sent?.messageId ?: history?.messageId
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
                            reference = content.reference,
                            sticker = sticker,
                            senderId = sender,
                            timestamp = timestamp,
                            status = if (outgoing) DeliveryStatus.DELIVERED else null,
                            messageId = messageId,
                            replyTo = content.replyTo,
                            expiresIn = content.expirySeconds() ?: 0,
                            forwarded = content.isForwarded(),
                        )
                        changed.add(thread)
                    }
                }
            }
        }

        val plain = fresh.filter { it.sentCopy == null && it.historyItem == null }
        val directTouches = plain.filter {
            it.refreshesThread && it.content.isChatContent() && it.content.groupId == null
        }
        for (r in directTouches) {
            changed.add(EncryptedStore.userThreadId(r.fromUser))
        }
        for (r in plain) {
            if (r.fromAddress == null) {
                val call = r.content.callSignal
                if (call != null) {
                    onCallSignal?.invoke(r.fromUser, call, r.at)
                }
            }
        }
        val storyCandidates = plain.filter {
            it.content.callSignal == null && !it.content.isControlMessage()
        }
        val notified = LinkedHashSet<String>()
        val notices = ArrayList<ChatNotice>()
        val gameNotices = ArrayList<ChatNotice>()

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
                                if (rsvp.updatedAt > held.updatedAt ||
                                    rsvp.updatedAt == held.updatedAt && rsvp.response > held.response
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
                        updated = withCachedArray(
                            thread,
                            MatchingIdUpdate(1, rsvp.eventId, SenderValueUpdate(4, sender, rsvp))
                        )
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
            if (content.type == "gmove" || content.type == "gend") {
                val game = content.game
                if (game != null && content.groupId == null && r.fromAddress == null) {
                    val thread = resolveBlobId(r)
                    if (thread != null) {
                        val sender = r.fromUser
                        val kind = content.type
                        val now = System.currentTimeMillis()
                        val gameId = game.gameId
                        val known = findGameByThread(thread, gameId)
                        val type = GameType.fromId(game.type)
                        val update: Any = run {
                            if (type == null) return@run GameUnchanged
                            val side = Side.fromId(game.side)
                            val moves = game.moves
                            if (side == null || moves == null || (kind == "gmove" && moves.isEmpty())) {
                                return@run GameUnchanged
                            }
                            val outcome: String?
                            if (kind == "gend") {
                                outcome = game.outcome ?: return@run GameUnchanged
                            } else {
                                outcome = null
                            }
                            if (known == null) {
                                val started = GameState(gameId, type, side.opposite(), outcome == "decline")
                                if (GameReplayer.replay(type, moves) !is ValidReplay) {
                                    GameRejected(started.copy(invalid = true))
                                } else {
                                    GameLogic.applyMoves(started.copy(moves = moves), side, outcome, moves)
                                }
                            } else if (!known.invalid && !known.isFinished()) {
                                if (type == known.type && side == known.mySide.opposite()) {
                                    val knownMoves = known.moves
                                    if (moves.size <= knownMoves.size) {
                                        if (moves != knownMoves.subList(0, moves.size)) {
                                            GameRejected(known.copy(invalid = true))
                                        } else if (outcome == null) {
                                            GameUnchanged
                                        } else {
                                            GameLogic.applyOutcome(known, side, outcome, moves)
                                        }
                                    } else if (moves.subList(0, knownMoves.size) != knownMoves) {
                                        GameRejected(known.copy(invalid = true))
                                    } else {
                                        // Every new move must belong to the sender's side.
                                        for (index in knownMoves.size until moves.size) {
                                            if ((if (index % 2 == 0) Side.FIRST else Side.SECOND) != side) {
                                                return@run GameRejected(known.copy(invalid = true))
                                            }
                                        }
                                        if (GameReplayer.replay(type, moves) !is ValidReplay) {
                                            GameRejected(known.copy(invalid = true))
                                        } else {
                                            GameLogic.applyMoves(
                                                known.copy(moves = moves, pendingMove = null),
                                                side,
                                                outcome,
                                                moves
                                            )
                                        }
                                    }
                                } else {
                                    GameRejected(known.copy(invalid = true))
                                }
                            } else {
                                GameUnchanged
                            }
                        }
                        val state = when (update) {
                            is GameMoved -> update.state
                            is GameEnded -> update.state
                            is GameDeclined -> update.state
                            is GameClosed -> update.state
                            is GameRejected -> update.state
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
                                withCachedArray(thread, MatchingIdUpdate(0, gameId, GameStateUpdate(state, 0)))
                            }
                        }
                        when (update) {
                            is GameMoved -> {
                                markSeen(thread)
                                if (update.state.isMyTurn()) {
                                    gameNotices.add(YourTurnNotice(r.fromUser, update.state.type))
                                }
                            }
                            is GameEnded -> {
                                markSeen(thread)
                                val ended = update.state
                                gameNotices.add(GameOverNotice(r.fromUser, ended.type, GameLogic.resultText(ended) ?: ""))
                            }
                            is GameDeclined -> {
                                markSeen(thread)
                                gameNotices.add(GameDeclinedNotice(r.fromUser, update.state.type))
                            }
                            is GameRejected -> markSeen(thread)
                            is GameClosed -> markSeen(thread)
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
                val target = content.replyTo
                if (reaction != null && content.reactsToStory) {
                    if (target != null) {
                        storyReactions.add(Triple(target.messageId, r.fromUser, reaction))
                    }
                    continue
                }
                val thread = resolveBlobId(r) ?: continue
                val applied = if (editOf != null) {
                    editMessage(thread, editOf, r.fromUser, content.text ?: "")
                } else if (deleteOf != null) {
                    setThreadMessage(thread, deleteOf)
                    true
                } else if (target != null) {
                    sendReaction(r.fromUser, thread, target.messageId, reaction ?: "", r.content.removesReaction)
                } else {
                    false
                }
                if (applied) {
                    markSeen(thread)
                }
            }
        }

        // Story removals and story edits from proven senders.
        for (r in plain) {
            if (r.fromAddress == null && r.senderProven) {
                val content = r.content
                val removal = content.storyRemoval
                if (removal != null) {
                    archiveStories(SenderValueUpdate(3, r.fromUser, removal)).isEmpty()
                    continue
                }
                val editOf = content.editOf
                if (content.editsStory && editOf != null) {
                    val text = content.text ?: ""
                    if (text.isBlank()) continue
                    val timestamp = r.at.takeIf { it > 0L } ?: System.currentTimeMillis()
                    applyUpdates(StoryEdit(r.fromUser, timestamp, editOf, text))
                }
            }
        }

        val referenceTime = TimeSource.current()
        val newStories = ArrayList<Story>()
        var filed = 0
        for (r in storyCandidates) {
            val content = r.content
            val statusValue = content.statusValue
            if (statusValue != null && r.fromAddress == null) {
                val storyId = content.messageId ?: UUID.randomUUID().toString()
                val sender = r.fromUser
                val story = Story(
                    id = storyId,
                    authorId = sender,
                    mine = r.senderProven && sender == selfId,
                    reference = null,
                    text = r.content.text,
                    postedAt = System.currentTimeMillis(),
                    statusValue = statusValue,
                )
                if (story.isVisibleAt(referenceTime)) {
                    newStories.add(story)
                }
            } else {
                val ref = content.reference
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
                        id = ref.id,
                        authorId = sender,
                        mine = r.senderProven && sender == selfId,
                        reference = ref,
                        text = r.content.text,
                        postedAt = System.currentTimeMillis(),
                        options = r.content.storyOptions,
                        groupId = groupId,
                    )
                    if (story.isVisibleAt(referenceTime)) {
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
                            val extras = r.content.extras
                            if (extras != null) {
                                val groupName = extras.optString("gname")
                                if (groupName != null && groupName.length > 0) {
                                    putSetting(groupId, groupName)
                                }
                            }
                        }
                    }
                    val thread = (if (groupId != null) EncryptedStore.groupThreadId(groupId) else null)
                        ?: r.fromAddress?.let { EncryptedStore.addressThreadId(it) }
                        ?: EncryptedStore.userThreadId(r.fromUser)
                    val message = r.content
                    // Events, polls and games we sent from another device file as outgoing.
                    val outgoing = if (message.event != null || message.poll != null || message.game != null) {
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
                            val side = Side.fromId(game.side)
                            if (type != null && side != null) {
                                if (findGameByThread(thread, game.gameId) == null) {
                                    appendMessage(
                                        threadId = thread,
                                        text = "",
                                        outgoing = false,
                                        senderId = r.fromUser,
                                        messageId = message.messageId,
                                        game = GameState(game.gameId, type, side.opposite(), false),
                                    )
                                    notified.add(thread)
                                    filed++
                                    notices.add(GameInviteNotice(r.fromUser, type))
                                } else {
                                    val messageId = message.messageId
                                    if (messageId != null) {
                                        withCachedArray(thread, GameMessageIdUpdate(0, game.gameId, messageId))
                                    }
                                }
                            }
                            continue
                        }
                        val poll = message.poll
                        if (poll != null) {
                            val result = findOrCreateChange(
                                thread,
                                r.fromUser,
                                poll,
                                message.messageId,
                                outgoing,
                                message.isForwarded(),
                                message.expirySeconds() ?: 0
                            )
                            when (result.kind.ordinal) {
                                0 -> if (outgoing) {
                                    markSeen(thread)
                                } else {
                                    notified.add(thread)
                                    filed++
                                    notices.add(PollNotice(r.fromUser, poll.title()))
                                }
                                1 -> if (outgoing) {
                                    markSeen(thread)
                                } else {
                                    notified.add(thread)
                                    filed++
                                    val current = result.poll ?: poll
                                    notices.add(PollUpdateNotice(r.fromUser, current.title(), poll.closed))
                                }
                                2 -> markSeen(thread)
                                3 -> {}
                            }
                        } else {
                            val stickerInfo = message.sticker
                            val sticker = if (stickerInfo != null) StickerId(stickerInfo.packId, stickerInfo.stickerId) else null
                            appendMessage(
                                threadId = thread,
                                text = message.text,
                                outgoing = outgoing,
                                reference = message.reference,
                                sticker = sticker,
                                senderId = r.fromUser,
                                preview = message.preview,
                                messageId = message.messageId,
                                replyTo = message.replyTo,
                                expiresIn = message.expirySeconds() ?: 0,
                                forwarded = message.isForwarded(),
                                spoiler = message.hasSpoiler,
                                event = message.event,
                            )
                            if (outgoing) {
                                markSeen(thread)
                                continue
                            }
                            notified.add(thread)
                            filed++
                            val event = message.event
                            if (event != null) {
                                val now = System.currentTimeMillis()
                                var next = event.nextOccurrence(now)
                                if (next == null || next <= now) {
                                    next = null
                                }
                                notices.add(EventNotice(r.fromUser, next))
                            }
                        }
                    }
                }
            }
        }

        if (newStories.isNotEmpty()) {
            val stored = store.loadStories()
            val storedIds = stored.map { it.id }.toSet()
            store.saveStories(stored + newStories.filter { !storedIds.contains(it.id) }, referenceTime)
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
}
