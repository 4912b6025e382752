package app.chat

import app.messaging.Received
import app.messaging.RecordParser
import app.model.BridgeOffer
import app.model.SortComparator
import org.json.JSONObject

// The bridge offers: a line a contact shares (SendBridgeCoroutine, the control message
// "bridge") is held in the vault's "bridge-offers" record, one per sender under its user id, until it
// is taken (MultiTask 3) or declined (ActionLambda 18); both drop it (DeclineInviteCoroutine,
// RemoveBridgeOffer).

/** Holds the line of each "bridge" message in [items] from a contact on this relay, the newest per sender. */
internal fun ChatSession.holdBridgeOffers(items: List<Received>) {
    for (r in items) {
        val line = r.content.raw?.optString("line")
        if (r.content.kind != "bridge" || r.fromAddress != null || r.fromUser == selfId || line.isNullOrBlank()) continue
        val offers = store.readRecord("bridge-offers") ?: JSONObject()
        offers.put(r.fromUser.toString(), JSONObject().put("line", line).put("at", r.at))
        store.writeRecord("bridge-offers", offers)
    }
}

/** The held bridge offers, newest first: each key read by RecordParser 2, sorted by SortComparator 4. */
@Suppress("UNCHECKED_CAST")
fun ChatSession.bridgeOffers(): List<BridgeOffer> {
    val record = store.readRecord("bridge-offers") ?: return emptyList()
    val parse = RecordParser(record, 2)
    return record.keys().asSequence().mapNotNull { parse.invoke(it) as BridgeOffer? }
        .sortedWith(SortComparator(4) as Comparator<BridgeOffer>).toList()
}
