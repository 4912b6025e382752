package app.model

import org.json.JSONObject

// The message encoders: each writes one wire message as the app's readers take it back. Every
// message carries fnc 1 and its kind; the fields are the ones Content (text, kind, gid, mid,
// secs, fwd, ctl), the thread store (att with the kind next to it, stk, lnk, re, reStory, card,
// ev, game) and applyIncoming (gname) read. WireMessages.serialize fixes the key order.

/**
 * The common shape of a message: fnc 1, [kind] and [text], then the optional group id ("gid"),
 * group name ("gname", so members learn a renamed group), message id ("mid"), the message it
 * answers or reacts to ("re") and the forwarded flag ("fwd"). [extra] adds kind-specific keys.
 */
fun encodeMessage(
    kind: String,
    text: String = "",
    groupId: String? = null,
    groupName: String? = null,
    messageId: String? = null,
    reference: Reference? = null,
    forwarded: Boolean = false,
    extra: JSONObject? = null,
): String {
    val json = JSONObject().put("fnc", 1).put("kind", kind).put("text", text)
    if (groupId != null) json.put("gid", groupId)
    if (!groupName.isNullOrEmpty()) json.put("gname", groupName)
    if (messageId != null) json.put("mid", messageId)
    if (reference != null) json.put("re", reference.toJson())
    // Written only when set; readers take a missing "fwd" as not forwarded.
    if (forwarded) json.put("fwd", true)
    if (extra != null) {
        for (key in extra.keys()) json.put(key, extra.get(key))
    }
    return WireMessages.serialize(json)
}

/**
 * A text message. With [attachments] the first one goes as "att", and the message takes its kind
 * ("image", "audio", "file"), as getThreadMessages reads it back; [text] is then its caption.
 * [groupKey] is the group's name, sent along with a group message; [preview] the link preview
 * of the text, as "lnk".
 */
fun encodeText(
    text: String,
    groupId: String? = null,
    messageId: String? = null,
    replyTo: Reference? = null,
    forwarded: Boolean = false,
    groupKey: String? = null,
    attachments: List<*> = emptyList<Any>(),
    preview: LinkPreview? = null,
): String {
    val attachment = attachments.firstOrNull() as BlobRef?
    val extra = if (preview != null) JSONObject().put("lnk", preview.toJson()) else null
    return if (attachment == null) {
        encodeMessage("text", text, groupId, groupKey, messageId, replyTo, forwarded, extra)
    } else {
        if (extra != null) extra.put("att", attachment.toJson())
        encodeMessage(attachment.kind, text, groupId, groupKey, messageId, replyTo, forwarded,
            extra ?: JSONObject().put("att", attachment.toJson()))
    }
}

/** A message carrying one attachment under "att", the message kind being the attachment's. */
fun encodeAttachment(
    attachment: BlobRef,
    caption: String? = null,
    groupId: String? = null,
    messageId: String? = null,
    groupName: String? = null,
    replyTo: Reference? = null,
    forwarded: Boolean = false,
): String =
    encodeMessage(attachment.kind, caption ?: "", groupId, groupName, messageId, replyTo, forwarded,
        JSONObject().put("att", attachment.toJson()))

/** A sticker, as "stk" {pack, id}. */
fun encodeSticker(pack: String, stickerId: String, groupId: String? = null, messageId: String? = null): String =
    encodeMessage("sticker", "", groupId, null, messageId, null, false,
        JSONObject().put("stk", JSONObject().put("pack", pack).put("id", stickerId)))

/**
 * A message of [kind] whose body, the JSON text [json], goes under [key] ("card", "ev", "game").
 * [pin] pins the message itself in the thread: "pins" names its own id.
 */
fun encodeItem(
    kind: String,
    key: String,
    json: String,
    messageId: String,
    groupId: String? = null,
    groupName: String? = null,
    pin: Boolean = false,
): String {
    val extra = JSONObject().put(key, JSONObject(json))
    if (pin) extra.put("pins", messageId)
    return encodeMessage(kind, "", groupId, groupName, messageId, null, false, extra)
}

/** A greeting card, under "card". */
fun encodeCard(card: Card, messageId: String, groupId: String? = null, groupName: String? = null): String =
    encodeItem("card", "card", card.toJson(), messageId, groupId, groupName)

/** An event, under "ev". */
fun encodeEvent(event: Event, messageId: String, groupId: String? = null, groupName: String? = null): String =
    encodeItem("event", "ev", event.toJson(), messageId, groupId, groupName)
