package app.chat

import android.util.Log
import app.messaging.AccountSession
import app.messaging.Group
import app.messaging.GroupDirectory
import app.messaging.RelayClient
import app.model.DeviceIdentity
import app.model.GroupCrypto
import app.model.GroupKey
import app.model.GroupKeyStore
import app.model.GroupManifest
import app.model.Reference
import app.model.SigningKeys
import app.model.Story
import app.model.ThreadIds
import app.model.WireMessage
import java.security.MessageDigest
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class ChatSession(
    val selfId: Long,
    val identity: DeviceIdentity,
    val groupKeys: GroupKeyStore,
    val groups: GroupDirectory,
    val relay: RelayClient,
    val session: AccountSession,
) {
    val threadCache = LinkedHashMap<String, List<ChatEntry>>()

    var rosterPublished = false

    @Volatile
    var presenceFetching = false

    var lastRefreshAt = 0L

    @Volatile
    var state: SessionState? = null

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
        val contacts = session.store.loadContacts()
        val idsByHandle: Map<String, Long> = if (contacts == null) {
            emptyMap()
        } else {
            // Inverts contact id → handle into handle → contact id. If two contacts share a
            // handle, the later entry wins.
            contacts.presenceHandles.entries.associate { it.value to it.key }
        }
        val keyContacts = session.store.loadContacts()
        val digests: List<String> = if (keyContacts == null) {
            emptyList()
        } else {
            // Keys that are not valid Base64 are dropped. Each digest is the Base64 of SHA-256
            // over the decoded key bytes.
            keyContacts.identityKeys.values.mapNotNull { text ->
                runCatching {
                    val decoded = Base64.getDecoder().decode(text)
                    val digest = MessageDigest.getInstance("SHA-256").digest(decoded)
                    Base64.getEncoder().encodeToString(digest)
                }.getOrNull()
            }.toList()
        }
        val shareDeviceId = AccountSession.features(session).shareDeviceId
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
                relay.post("roster/tags", body)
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
        if (AccountSession.features(session).anonymousPresence) {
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
            presence = runCatching { relay.presence(idsByHandle.keys.toSet()) }.getOrDefault(emptyMap())
        }
        // Statuses for handles that map to no known contact are dropped.
        return presence.entries.mapNotNull { (handle, status) ->
            idsByHandle[handle]?.let { id -> Pair(id, status) }
        }.toMap()
    }

    /** Seals a group owned by this account with a fresh secret and signing key. */
    fun sealGroup(groupId: String): Group {
        val keys = groupKeys
        if (keys.sealedKey(groupId) != null) {
            throw IllegalArgumentException("that group is already sealed")
        }
        val directory = groups
        val group = directory.list().firstOrNull { it.id.equals(groupId) }
            ?: throw IllegalStateException("unknown group")
        val self = selfId
        if (group.owner != self) {
            throw IllegalArgumentException("only the group's owner can seal it")
        }
        // Duplicates are removed so each member gets exactly one key.
        val members = group.members.distinct().toList()
        var name = keys.groupName(groupId)
        if (name == null) {
            name = ""
        }
        val secret = ByteArray(32)
        GroupCrypto.random.nextBytes(secret)
        val signingKeys = SigningKeys.generate()
        // Ids are normalised through Long, e.g. "0042" becomes "42", so the lookup by selfId below
        // matches. A non-numeric member throws here, before anything is published.
        val memberKeys = members.associateTo(LinkedHashMap<String, String>()) { member ->
            member.toLong().toString() to GroupCrypto.newMemberKey()
        }
        val envelope = GroupCrypto.seal(GroupManifest(members, memberKeys, name), secret)
        val privateKey = signingKeys.privateKey
        // Version 1 here must match the version stored in the GroupKey below.
        val signature = GroupCrypto.sign(privateKey, groupId, 1, envelope)
        // Publishing happens before the key is stored locally. If it throws, no local key exists,
        // and the group can be sealed again later.
        directory.publishSealed(
            groupId,
            Base64.getEncoder().encodeToString(signingKeys.publicKey),
            envelope,
            memberKeys.values.toList(),
            signature,
        )
        keys.putGroupKey(groupId, GroupKey(1, memberKeys[self.toString()] ?: "", secret, privateKey))
        if (name.length > 0) {
            keys.setGroupName(groupId, name)
        }
        sendDeliveryKeys(groupId, memberKeys, secret, name, members)
        return Group(groupId, name, selfId, members)
    }

    /** The latest message of each contact's thread, keyed by contact id. */
    fun lastMessages(contactIds: ArrayList<Long>): Map<Long, PreviewMessage> =
        contactIds.mapNotNull { contactId ->
            val entry = getThreadMessages(ThreadIds.forContact(contactId)).lastOrNull()
            if (entry != null) {
                var text = entry.text()
                if (text.isBlank()) {
                    // A blank message with an attachment is previewed as "Photo".
                    text = if (entry.attachment != null) "Photo" else ""
                }
                Pair(contactId, PreviewMessage(entry.sender, text, entry.sentAt))
            } else {
                null
            }
        }.toMap()

    /** Seals the first owned group that has no group key yet. */
    fun sealLegacyGroup() {
        val all = runCatching { groups.list() }.getOrDefault(emptyList())
        // Only one group is sealed per call.
        val legacy = all.firstOrNull { group ->
            group.owner == selfId && groupKeys.sealedKey(group.id) == null
        } ?: return
        val groupId = legacy.id
        val result = runCatching { sealGroup(groupId).id }
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.w("fnmsg-groups", "could not seal legacy group " + groupId.take(8) + ": " + error.message)
        }
    }

    fun sendOtr(contactId: Long, enabled: Boolean) {
        session.sendControl(
            contactId,
            "{\"fnc\":1,\"kind\":" + WireMessage.quote("otr") + ",\"ctl\":1,\"otr\":" + (if (enabled) 1 else 0) + "}",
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
            (if (privately) message.privateReactions else message.reactions).entries
                .firstOrNull { it.value.contains(self) }
                ?.key
        } ?: ""
        // The reaction is applied locally first. On a failed or throwing send, the previous one is
        // restored, which is an empty string when there was none.
        if (!sendReaction(selfId, threadId, messageId, emoji, privately)) {
            return false
        }
        val reference = Reference(author, messageId, "")
        val payload = WireMessage.encode(
            kind = "react",
            text = emoji,
            groupId = group?.id,
            reference = reference,
            isPrivate = privately,
        )
        val sent = if (privately) {
            runCatching { session.sendTo(author, payload).result() as Boolean }.getOrDefault(false)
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
        if (story.own) {
            return
        }
        val storyKey = story.key
        val author = story.author
        session.sendControl(
            author,
            WireMessage.encode(
                kind = "react",
                text = emoji,
                reference = Reference(author, storyKey, ""),
                isStory = true,
            ),
        )
        // This is recorded only after sendControl returns, so a throwing send leaves no local
        // reaction.
        setStoryReaction(selfId, storyKey, emoji)
    }
}
