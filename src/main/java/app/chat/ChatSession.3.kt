package app.chat

import android.util.Log
import app.messaging.AccountSession
import app.messaging.BridgeDnsResolver
import app.messaging.RelayClient
import app.messaging.StoryItem
import app.messaging.StoryPosted
import app.messaging.TextStoryPosted
import app.model.EncryptedStore
import app.model.GroupRoster
import app.model.GroupSecrets
import app.model.JsonUtil
import app.model.Story
import app.model.StorySet
import app.model.WireCodec
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import tictactoe.MoveApplied

class ChatSession(
    @JvmField val selfId: Long,
    @JvmField val store: EncryptedStore,
    @JvmField val api: RelayClient,
    @JvmField val messageSender: AccountSession,
) {
    @Volatile @JvmField var syncing = false
    @Volatile @JvmField var activeKey: Pair<Long, ChatKind>? = null

    fun sendMove(peerId: Long, threadId: String, gameId: String, move: String): Boolean {
        val chat = findGameByThread(threadId, gameId) ?: return false
        val moves = chat.log
        // A move must be legal, must stay under the move cap, and must be accepted by the engine.
        // Any one failing rejects it without changing anything.
        val advanced = if (
            move in chat.legalMoves() && moves.size < chat.type.maxMoves &&
            chat.engine()?.applyMove(move) is MoveApplied
        ) {
            chat.copy(log = moves + move, ending = false)
        } else null
        val updated = advanced ?: return false
        // The cached game is replaced before anything is sent. If that write fails, nothing is
        // sent.
        if (!withCachedArray(threadId) { games -> games.map { if (it.id == gameId) updated else it } }) return false
        val payload = GameRules.toPayload(updated, null)
        // A null log is sent as an empty list, so the payload always carries a log field.
        val bare = payload.copy(log = payload.log ?: emptyList())
        val sent = readString(
            peerId,
            "{\"fnc\":1,\"kind\":${JsonUtil.quote("gmove")},\"ctl\":1,\"game\":${bare.toJson()}}",
        )
        // When sending fails, the game state from before the move is written back, so the cache
        // never keeps an unsent move.
        if (!sent) {
            // Put the previous game state back when the move could not be sent.
            withCachedArray(threadId) { games -> games.map { if (it.id == gameId) chat else it } }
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
            gid = gid,
        )
        val reached = x.reached
        // A story that reached nobody is not mirrored locally.
        if (reached > 0) {
            val e = BridgeDnsResolver.currentTimeSeconds()
            val h = store.loadStories()
            val ref = x.ref
            store.saveStories(
                h + Story(
                    id = ref.id,
                    authorId = selfId,
                    mine = true,
                    ref = ref,
                    caption = caption ?: "",
                    postedAt = System.currentTimeMillis(),
                    seen = true,
                    gid = gid,
                    sentTo = targets,
                ),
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
        val x = messageSender.uploadStory(
            bytes, contentType, width, height, caption,
            groupIds, expiresIn, duration, waveform,
        )
        if (x.reached > 0) {
            val e = BridgeDnsResolver.currentTimeSeconds()
            val h = store.loadStories()
            val ref = x.ref
            store.saveStories(
                h + Story(
                    id = ref.id,
                    authorId = selfId,
                    mine = true,
                    ref = ref,
                    caption = caption ?: "",
                    postedAt = System.currentTimeMillis(),
                    seen = true,
                    note = waveform,
                    sentTo = groupIds,
                ), e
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
                set = StorySet(setId, index, items.size),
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
                id = ref.id, authorId = selfId, mine = true, ref = ref,
                caption = if (index == 0) caption ?: "" else "",
                postedAt = System.currentTimeMillis(),
                seen = true,
                set = StorySet(results.firstOrNull()?.setId ?: UUID.randomUUID().toString(), index, results.size),
                sentTo = groupIds,
            )
        }
        if (placements.isNotEmpty()) store.saveStories(store.loadStories() + placements, s)
        // This counts deliveries summed over every picture, not distinct recipients.
        return results.sumOf { it.reached }
    }

    // ── Calls
    /**
     * TURN credentials from the relay's `/e2e/turn`, or null when they cannot be
     * fetched, in which case the call uses STUN only.
     */
    fun getTurnCredentials(): JSONObject? =
        runCatching { api.getJson("/e2e/turn") }.getOrElse { e ->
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
        val json = WireCodec.buildMessageJson(
            messageText = text, kind = "story", messageMs = expiry, gid = storyId
        )
        var failed = 0
        var reached = 0
        for (id in groupIds) {
            if (messageSender.sendMessage(id, json).isDelivered()) {
                reached++
            } else {
                failed++
            }
        }
        val ownId = messageSender.ownPeerId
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
                h + Story(
                    id = storyId,
                    authorId = selfId,
                    mine = true,
                    ref = null,
                    caption = text,
                    postedAt = System.currentTimeMillis(),
                    seen = true,
                    expiresAt = expiry,
                    sentTo = groupIds,
                ),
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
        val isOwner = store.groupKey(groupId) != null
        if (isOwner) {
            val key = store.groupKey(groupId)
            if (key != null) {
                val secret = key.secret
                val signingKey = key.signingKey
                if (signingKey != null) {
                    val group = listGroups().firstOrNull { it.id == groupId }
                        ?: throw IllegalStateException("unknown group")
                    // Owners can add themselves but never remove themselves, because selfId is
                    // dropped from the remove list. The merged list is deduplicated and sorted, so
                    // the roster order does not depend on the order of the add list.
                    val members = (group.members + add - remove.filter { it != selfId }.toSet()).distinct().sorted()
                    // The cap applies after the merge, so 30 existing members plus 3 new ones
                    // fails even if the request looks small.
                    if (members.size > 32) {
                        throw IllegalArgumentException("groups are capped at 32 members")
                    }
                    // If the current roster cannot be fetched or opened, every member gets a fresh
                    // tag instead of keeping the old one.
                    val existing = runCatching {
                        val envelope = api.fetchGroupEnvelopes(listOf(key.handle)).first { it.groupId == groupId }
                        GroupSecrets.openRoster(envelope.blob, secret)
                    }.getOrNull()
                    val known = existing?.tags ?: emptyMap()
                    // Members keep their existing tag; new members get a fresh one.
                    val tags = members.associateByTo(
                        LinkedHashMap<String, String>(),
                        { it.toString() },
                        { known[it.toString()] ?: GroupSecrets.newTag() },
                    )
                    val name = store.groupName(groupId) ?: ""
                    // The new version is the stored version plus one, and it is saved only after
                    // postJson returns. If the post throws, the stored version stays the same.
                    val version = key.rosterVersion + 1
                    val blob = GroupSecrets.sealRoster(GroupRoster(members, tags, name), secret)
                    val sig = GroupSecrets.signRoster(signingKey, groupId, version, blob)
                    val tagList = tags.values.sorted()
                    val path = "/e2e/groups/$groupId/roster"
                    val body = JSONObject().put("roster_blob", blob).put("roster_version", version).put("sig", sig)
                        .put("tags", JSONArray(tagList))
                    api.postJson(path, body)
                    store.saveGroupKey(groupId, key.withRosterVersion(version))
                    // Only added ids that ended up in the new roster get it, since the cap check
                    // has already run.
                    distributeRoster(groupId, tags, secret, name, add.filter { it in members })
                    return
                }
            }
            throw IllegalStateException("only the group's owner can change its members")
        }
        // Anyone without an owner key asks the relay to make the change.
        val path = "/e2e/groups/$groupId/members"
        val body = JSONObject().put("add", JSONArray(add)).put("remove", JSONArray(remove))
        N2.k_2.p(api.postJson(path, body))
    }

}
