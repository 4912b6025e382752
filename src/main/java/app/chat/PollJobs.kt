package app.chat

import app.messaging.DataSupplier
import app.messaging.Group
import app.model.Content
import app.model.Poll
import app.model.PollStore
import app.model.WireCodec2
import app.model.encodeMessage
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom

// A group's polls. A poll is asked in the group ("poll" {id, q, opts, members}); a vote
// is one count per option, split into one random piece per member so that the pieces add up
// (mod 2^32) to the vote, each piece sent to its member alone ("pshare" {id, p}); a member who
// holds a piece from every member publishes their sum to the group ("psum" {id, s}), and once
// every member's sum is in, the sums add up to the counts. Poll's piecesHeld, sumsPublished and
// didPublish are these steps; the "polls" record holds them in the layout DataSupplier 0 reads.

private val pollLock = Any()
private val pieceRandom = SecureRandom()

/** The stored polls (DataSupplier 0 reads the "polls" record). */
fun ChatSession.loadPolls(): PollStore = DataSupplier(messageSender, 0).invoke() as PollStore

/** Writes [poll] back into the "polls" record, in the layout DataSupplier 0 reads. */
private fun ChatSession.savePoll(poll: Poll) {
    val record = store.readRecord("polls") ?: JSONObject()
    val json = JSONObject().put("gid", poll.groupId).put("q", poll.question).put("opts", JSONArray(poll.options))
        .put("members", JSONArray(poll.members)).put("didPublish", poll.didPublish)
        .put("held", PollStore.toJson(poll.piecesHeld)).put("sums", PollStore.toJson(poll.sumsPublished))
    poll.myChoice?.let { json.put("choice", it) }
    record.put(poll.pollId, json)
    store.writeRecord("polls", record)
}

private fun Poll.memberIds(): List<Long> = members.map { (it as Number).toLong() }

/** The group of [poll]'s members, to send to them all. */
private fun Poll.group(): Group = Group(groupId, "", 0L, memberIds())

/**
 * Sends the poll [pollId] that FetchPayload filed (ClearAndNotify) to the other members of
 * [group]; whether it reached any.
 */
fun ChatSession.sendPoll(group: Group, pollId: String): Boolean {
    val poll = loadPolls().polls[pollId] as Poll? ?: return false
    val body = JSONObject().put("id", poll.pollId).put("q", poll.question).put("opts", JSONArray(poll.options))
        .put("members", poll.memberIds().joinToString(","))
    val payload = encodeMessage("poll", "", group.id, store.loadGroupName(group.id), ChatSession.newUuid(), null, false,
        JSONObject().put("poll", body))
    return deliverToGroup(group, null, payload, WireCodec2.groupKey(group.id))
}

/**
 * Votes for option [option] of the poll [pollId] (VotePollJob): one piece of the vote to each
 * other member, the own piece kept. False when the poll is not stored, the option is not one of
 * it, or a piece reached nobody (nothing is kept then; a vote again
 * sends new pieces, which replace the old).
 */
fun ChatSession.votePoll(pollId: String, option: Int): Boolean = synchronized(pollLock) {
    val poll = loadPolls().polls[pollId] as Poll? ?: return false
    val members = poll.memberIds()
    // An own vote already cast stands: nothing is sent again.
    if (poll.myChoice != null) return true
    if (option !in poll.options.indices || selfId !in members) return false
    val size = poll.options.size
    val pieces = members.associateWith { IntArray(size) { pieceRandom.nextInt() } }
    // The own piece makes the pieces add up to the vote: 1 for the chosen option, 0 for the rest.
    val own = pieces.getValue(selfId)
    for (i in 0 until size) {
        own[i] = (if (i == option) 1 else 0) - pieces.filterKeys { it != selfId }.values.sumOf { it[i] }
    }
    for ((member, piece) in pieces) {
        if (member == selfId) continue
        val payload = encodeMessage("pshare", extra = JSONObject().put("poll", JSONObject().put("id", pollId).put("p", JSONArray(piece.toList()))))
        if (!trySend(member, payload)) return false
    }
    poll.myChoice = option
    poll.piecesHeld[selfId] = own
    publishIfComplete(poll)
    savePoll(poll)
    true
}

/** Publishes the sum of the pieces held once there is one from every member ("psum" to the group). */
private fun ChatSession.publishIfComplete(poll: Poll) {
    val members = poll.memberIds()
    if (poll.didPublish || !poll.piecesHeld.keys.containsAll(members)) return
    val sum = IntArray(poll.options.size) { i -> members.sumOf { (poll.piecesHeld[it] as IntArray)[i] } }
    val payload = encodeMessage("psum", "", poll.groupId, null, null, null, false,
        JSONObject().put("poll", JSONObject().put("id", poll.pollId).put("s", JSONArray(sum.toList()))))
    if (!deliverToGroup(poll.group(), null, payload, WireCodec2.groupKey(poll.groupId))) return
    poll.sumsPublished[selfId] = sum
    poll.didPublish = true
}

/** The counts of [poll]'s options once every member's sum is in, else null. */
fun pollTotals(poll: Poll): IntArray? {
    val members = poll.memberIds()
    if (!poll.sumsPublished.keys.containsAll(members)) return null
    return IntArray(poll.options.size) { i -> members.sumOf { (poll.sumsPublished[it] as IntArray)[i] } }
}

/**
 * Files a received poll, vote piece or published sum from [sender] (applyIncoming); whether a
 * poll changed. A poll must come from one of its members in its group and name this account
 * among them; a piece or sum from a member of a stored poll, one number per option.
 */
internal fun ChatSession.applyPollMessage(sender: Long, groupId: String?, content: Content): Boolean = synchronized(pollLock) {
    if (content.kind == "poll") {
        val pollId = content.pollId ?: return false
        if (groupId == null) return false
        val polls = loadPolls()
        val filed = PollStore()
        if (polls.polls.containsKey(pollId) ||
            !filed.addPoll(pollId, groupId, content.pollQuestion ?: "", ArrayList(content.pollOptions), content.pollMemberSet ?: "")
        ) return false
        val poll = filed.polls[pollId] as Poll
        if (sender !in poll.memberIds() || selfId !in poll.memberIds()) return false
        savePoll(poll)
        return true
    }
    val body = content.raw?.optJSONObject("poll") ?: return false
    val poll = loadPolls().polls[body.optString("id")] as Poll? ?: return false
    if (sender !in poll.memberIds()) return false
    val values = body.optJSONArray(if (content.kind == "pshare") "p" else "s") ?: return false
    if (values.length() != poll.options.size) return false
    val numbers = IntArray(values.length()) { values.optInt(it) }
    if (content.kind == "pshare") {
        poll.piecesHeld[sender] = numbers
        publishIfComplete(poll)
    } else {
        poll.sumsPublished[sender] = numbers
    }
    savePoll(poll)
    true
}
