package app.chat

import app.messaging.BridgeDnsResolver
import app.messaging.Received
import app.messaging.RecordParser
import app.model.Delivery
import app.model.DeviceCode
import app.model.EncryptedStore
import app.model.LinkCodec
import app.model.LinkOffer
import app.model.Member
import app.model.PeerBundle
import app.model.WireCodec2
import app.model.WireMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Base64

// Linking a new device. Every device of the account has a device code: its id, its
// identity signing key and a secret kept in the vault's "client/link-pending" record, shown as a
// link in the settings' devices section (ownDeviceCode, deviceLink; LinkCodec.parseLinkUrl reads
// it back). On a device already linked, the link typed in the home's field shows the code and its
// confirm (ComposableBlock 3, StorySettingsScreen 1), whose SettingsSubmitLambda 2 runs
// [linkDeviceJob]: a LinkOffer with the code's secret, the account's devices and the delivery key
// goes to the own devices as "sync" ops do, and the device goes into "linked-devices". The new
// device's sync pass holds an offer with its own secret in "client/link-held" (holdLinkOffers);
// its card (WalletScreens 0) takes it (CheckFlagAction, takeLinkOffer) or drops it
// (RemoveHeldLinkTask).

/** This device's code; its secret (16 random bytes) is made the first time and kept in "client/link-pending". */
fun ChatSession.ownDeviceCode(): DeviceCode {
    val record = store.loadClientState("link-pending") ?: JSONObject()
        .put("secret", LinkCodec.encodeBase64Url(ByteArray(16).also { EncryptedStore.random.nextBytes(it) }))
        .also { store.writeRecord("client/link-pending", it) }
    return DeviceCode(identity.deviceId, identity.signingKey.publicKey, LinkCodec.decodeBase64Url(record.getString("secret")))
}

/** The link of [code], in the form LinkCodec.parseLinkUrl reads. */
fun deviceLink(code: DeviceCode): String = "flamenet:link?deviceId=" + code.deviceId +
    "&ikSig=" + LinkCodec.encodeBase64Url(code.ikSig) + "&secret=" + LinkCodec.encodeBase64Url(code.secret)

/**
 * Sends the device of [code] a LinkOffer through the own-device route (AccountSession.sendMessage
 * to the own account, as syncPending sends "sync" ops): the code's secret, every device the relay
 * lists for the account with its signing key, and the delivery key ("dk", as SyncPayloadBuilder
 * writes it). The device is then kept in "linked-devices" under its key.
 */
fun ChatSession.sendLinkOffer(code: DeviceCode) {
    val set = ArrayList<Member>()
    for (bundle in messageSender.client.fetchKeys(selfId).bundles as List<PeerBundle>) {
        set.add(Member(bundle.deviceId, LinkCodec.encodeBase64Url(bundle.identitySigning)))
    }
    val dk = store.loadDeliveryKey()?.key?.let { BridgeDnsResolver.encodeBase64(it) }
    val offer = LinkOffer(LinkCodec.encodeBase64Url(code.secret), set, dk, System.currentTimeMillis())
    messageSender.sendMessage(selfId, WireMessages.encodeLinkOffer(offer))
    @Suppress("UNCHECKED_CAST")
    val linked = LinkedHashMap(store.loadLinkedDevices() as Map<String, String>)
    linked[code.deviceId] = LinkCodec.encodeBase64Url(code.ikSig)
    store.saveLinkedDevices(linked)
}

/** The confirm of a device code's [link] (SettingsSubmitLambda 2): the offer sent, the linked devices reloaded, or why not. */
suspend fun linkDeviceJob(viewModel: MessengerViewModel, link: String) {
    val session = viewModel.account ?: return
    val code = LinkCodec.parseLinkUrl(link) ?: return
    withContext(Dispatchers.IO) { runCatching { session.sendLinkOffer(code) } }
        .onFailure { error -> viewModel.setStatusText(viewModel.describeError(error)) }
    viewModel.refreshRoster()
}

/** Holds each "link_offer" from another device of the account whose secret is this device's own, under that device's id. */
internal fun ChatSession.holdLinkOffers(items: List<Received>) {
    for (r in items) {
        if (r.content.kind != "link_offer" || r.fromUser != selfId || r.fromAddress != null) continue
        val offer = WireMessages.decodeLinkOffer(r.content.raw) ?: continue
        if (offer.secret == null || offer.secret != store.loadClientState("link-pending")?.optString("secret")) continue
        val held = store.loadClientState("link-held") ?: JSONObject()
        store.writeRecord("client/link-held", held.put(r.fromDevice, r.content.raw))
    }
}

/** The held offers of "client/link-held", each key read by RecordParser 0 into (device id, LinkOffer). */
@Suppress("UNCHECKED_CAST")
fun ChatSession.heldLinkOffers(): List<Pair<String, LinkOffer>> {
    val record = store.loadClientState("link-held") ?: return emptyList()
    val parse = RecordParser(record, 0)
    return record.keys().asSequence().mapNotNull { parse.invoke(it) as Pair<String, LinkOffer>? }.toList()
}

/** The number the held card shows: the safety number of this device's key and the offering device's, null while that one is not in the set. */
fun ChatSession.heldLinkNumber(from: String, offer: LinkOffer): String? {
    val key = (offer.set as List<Member>).firstOrNull { it.deviceId == from }?.let { LinkCodec.decodeBase64Url(it.ikSig) } ?: return null
    return WireCodec2.safetyNumberFor(identity.signingKey.publicKey, key)
}

/** Accepts the held offer of [from]: its set goes into "linked-devices", its delivery key becomes this device's. */
fun ChatSession.takeLinkOffer(from: String) {
    val offer = heldLinkOffers().firstOrNull { it.first == from }?.second ?: return
    store.saveLinkedDevices((offer.set as List<Member>).associate { it.deviceId to it.ikSig })
    val dk = offer.dk ?: return
    val key = Base64.getDecoder().decode(dk)
    // Not yet published from here: the next republish registers the account's key again.
    val own = store.loadDeliveryKey()
    store.saveDeliveryKey(if (own != null) Delivery.copy(own, key, false, null, null, null, null, 60)
        else Delivery(key, false, emptyMap<Any, Any>(), LinkedHashSet<Any>(), emptyMap<Any, Any>(), emptyMap<Any, Any>()))
}
