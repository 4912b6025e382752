/*
 * Coroutine block that uploads a JPEG picture and sends it into a chat, returning the outcome
 * boxed as a kotlin Result. For a group chat it uploads the picture, sends an encoded attachment
 * message to the group and appends the picture to the group thread when the send reports back. For
 * a one-to-one chat it sends the uploaded picture to the peer through ChatSession.sendMessage. A
 * chat with neither a group nor a peer id fails with FederationTextOnlyException. Every error
 * becomes a failure value rather than a thrown exception.
 */
package app.chat;

import app.messaging.AccountSession;
import app.messaging.Group;
import app.messaging.Sent;
import app.model.BlobRef;
import app.model.MessageEncodersKt;
import app.model.WireCodec2;

public final class PhotoSendJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Decides the route: group chats take the group branch, others need a peer id.
     */
    public final Chat chat;
    public final ChatSession client;
    /**
     * Raw JPEG bytes; width and height are passed unchanged to the upload as the picture's size.
     */
    public final byte[] imageBytes;
    public final int width;
    public final int height;

    public PhotoSendJob(Chat chat, ChatSession client, byte[] imageBytes, int width, int height, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
        this.client = client;
        this.imageBytes = imageBytes;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        return ((PhotoSendJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scopeArg, kotlin.coroutines.Continuation continuation) {
        byte[] bytes = this.imageBytes;
        int imageWidth = this.width;
        int imageHeight = this.height;
        // The copy carries the same bytes array and size, bound to the new continuation and scope.
        PhotoSendJob photoSendJob = new PhotoSendJob(this.chat, this.client, bytes, imageWidth, imageHeight, continuation);
        photoSendJob.scope = scopeArg;
        return photoSendJob;
    }

    @Override
    protected final Object invokeSuspend(Object state) {
        Object result;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // A failure delivered as the resume state is thrown before any upload begins.
        kotlin.ResultKt.throwOnFailure(state);
        Chat chat = this.chat;
        try {
            Group group = chat.group;
            byte[] bytes = this.imageBytes;
            ChatSession chatSession = this.client;
            int imageWidth = this.width;
            int imageHeight = this.height;
            try {
                if (group != null) {
                    chatSession.getClass();
                    // The same attachment object goes to the group message, the sent callback and
                    // Sent.withAttachment, so it is created once here.
                    BlobRef attachment = chatSession.messageSender.uploadAttachment(bytes, "image/jpeg", imageWidth, imageHeight, "image", "", 0, kotlin.collections.CollectionsKt.emptyList(), null);
                    String groupId = group.id;
                    // The group message encodes the attachment together with the group id and the
                    // stored group name, and Sent.withAttachment pairs the send outcome with the
                    // uploaded attachment.
                    result = Sent.withAttachment(chatSession.notifyGroupSent(group, MessageEncodersKt.encodeAttachment(attachment, null, groupId, null, chatSession.store.loadGroupName(groupId), null, false), (sent, sentAt) -> {
                        // The image is appended to the group thread, authored by this account, with
                        // the time the send reports, as ChatSession.sendMessage files a direct one.
                        chatSession.appendMessage(WireCodec2.groupKey(group.id), "", true, attachment, null, chatSession.selfId, sentAt,
                                sent.hasDelivered() ? DeliveryStatus.DELIVERED : DeliveryStatus.PENDING, null, null, null, 0, false, false, null, null, null);
                        return kotlin.Unit.INSTANCE;
                    }), attachment);
                } else {
                    Long peerId = chat.peerId;
                    if (peerId == null) {
                        // Without a group or a peer id there is nowhere to send a picture, so this
                        // branch fails before uploading anything.
                        throw new FederationTextOnlyException();
                    }
                    long longValue = peerId.longValue();
                    chatSession.getClass();
                    // The upload runs first; its attachment is then sent to the peer id.
                    result = chatSession.sendMessage(longValue, chatSession.messageSender.uploadAttachment(bytes, "image/jpeg", imageWidth, imageHeight, "image", "", 0, kotlin.collections.CollectionsKt.emptyList(), null));
                }
            } catch (Throwable error) {
                // Any Throwable is passed to ResultKt.createFailure and its outcome becomes result, so m does
                // not throw from these calls.
                result = kotlin.ResultKt.createFailure(error);
            }
        } catch (Throwable error) {
            // Catches errors raised outside the inner block, such as when the chat's fields are
            // read.
            result = kotlin.ResultKt.createFailure(error);
        }
        // Every outcome, success or failure, leaves the coroutine through the same boxing call.
        return app.util.KotlinResults.boxResult(result);
    }
}
