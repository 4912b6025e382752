package app.chat

import app.messaging.Group
import app.messaging.Sent
import app.model.WireCodec2
import app.model.encodeAttachment
import java.io.FileNotFoundException

/**
 * Reads the picked [file] and sends it to [chat] as a "file" attachment under its name, with the
 * type the resolver gives (else "application/octet-stream"): to the chat's group (sendFile) or
 * its peer. Throws what the read, the sealer (FileTooLargeException over 10 MB) or the relay throw.
 */
internal fun MessengerViewModel.sendFileTo(session: ChatSession, chat: Chat, file: PendingFile): Sent {
    val resolver = getContext().contentResolver
    val bytes = resolver.openInputStream(file.uri)?.use { it.readBytes() } ?: throw FileNotFoundException(file.fileName)
    val group = chat.group
    if (group != null) return session.sendFile(group, bytes, file.fileName, 0, emptyList<String>())
    // A chat with neither a group nor a peer can take no file, as PhotoSendJob says.
    val peer = chat.peerId ?: throw FederationTextOnlyException()
    val mime = resolver.getType(file.uri) ?: "application/octet-stream"
    return session.sendMessage(peer, session.messageSender.uploadAttachment(bytes, mime, 0, 0, "file", file.fileName, 0, emptyList<String>(), null))
}

/**
 * Sends [bytes] as a file named [name] to [group] (what UploadFileCoroutine calls for a group
 * chat), with the vault label's [classification] and [compartments]; the file is filed in the
 * group's thread as PhotoSendJob files a picture.
 */
internal fun ChatSession.sendFile(group: Group, bytes: ByteArray, name: String, classification: Int, compartments: List<*>): Sent {
    val attachment = messageSender.uploadAttachment(bytes, "application/octet-stream", 0, 0, "file", name, classification, compartments, null)
    val payload = encodeAttachment(attachment, null, group.id, null, store.loadGroupName(group.id), null, false)
    return Sent.withAttachment(notifyGroupSent(group, payload) { sent, sentAt ->
        appendMessage(
            WireCodec2.groupKey(group.id), "", true, attachment, null, selfId, sentAt,
            if (sent.hasDelivered()) DeliveryStatus.DELIVERED else DeliveryStatus.PENDING, null, null, null, 0, false, false, null, null, null,
        )
    }, attachment)
}
