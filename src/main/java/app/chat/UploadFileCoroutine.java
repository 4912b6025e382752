/*
 * Sends a stored vault file into a chat from inside a coroutine. It reads the node's bytes while
 * holding the store's lock and takes the name and access label from the node entry. It then
 * branches on whether the chat is a group, and every throwable along the way ends up as a failed
 * kotlin.Result.
 */
package app.chat;

import app.files.VaultStore;
import app.messaging.AccountSession;
import app.messaging.Group;
import app.messaging.NodeEntry;
import app.messaging.VaultNode;
import app.model.Label;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Reads a vault node's content and sends it to the chat. Group chats go through sendFile, and
 * one-to-one chats get an uploaded blob sent to the peer. Failures come back inside kotlin.Result rather
 * than being thrown.
 */
public final class UploadFileCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final VaultStore vaultStore;

    public final NodeEntry nodeEntry;

    public final Chat chat;
    public final ChatSession session;

    public UploadFileCoroutine(VaultStore vaultStore, NodeEntry nodeEntry, Chat chat, ChatSession chatSession, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.vaultStore = vaultStore;
        this.nodeEntry = nodeEntry;
        this.chat = chat;
        this.session = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((UploadFileCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        UploadFileCoroutine uploadFileCoroutine = new UploadFileCoroutine(this.vaultStore, this.nodeEntry, this.chat, this.session, continuation);
        uploadFileCoroutine.scope = obj;
        return uploadFileCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object result;
        kotlin.ResultKt.throwOnFailure(obj);
        VaultStore vaultStore = this.vaultStore;
        NodeEntry nodeEntry = this.nodeEntry;
        Chat chat = this.chat;
        ChatSession chatSession = this.session;
        try {
            VaultNode node = nodeEntry.node;
            // The store's lock covers only the read and is released in finally, so an exception
            // from readContent cannot leave it held; the sending below runs without it.
            ReentrantLock lock = (ReentrantLock) vaultStore.lock;
            lock.lock();
            byte[] bytes;
            try {
                bytes = vaultStore.readContent(node);
            } finally {
                lock.unlock();
            }
            String str = nodeEntry.name;
            // A node with no name is sent as "file".
            if (str == null) {
                str = "file";
            }
            Label d = nodeEntry.node.toAccessInfo();
            Group group = chat.group;
            // Both branches sort the compartments before sending, so the order does not depend on
            // the set's iteration order.
            Set setR0 = d.compartments;
            if (group == null) {
                Long l = chat.peerId;
                // A direct chat without a peerId raises FederationTextOnlyException, which is
                // caught and returned as a failure.
                if (l == null) {
                    throw new FederationTextOnlyException();
                }
                long peerId = l;
                short classification = d.classification;
                List list = kotlin.collections.CollectionsKt.sorted((Iterable) setR0);
                // Only this branch packs the bytes with packBytes before upload; the group branch
                // passes the raw bytes to sendFile.
                byte[] payload = ScreenComposables.packBytes(bytes).payload;
                // The payload is uploaded as application/octet-stream with the node's
                // classification and sorted compartments, and the returned attachment is then sent
                // to the peer as a message.
                result = chatSession.sendMessage(peerId, chatSession.messageSender.uploadAttachment(payload, "application/octet-stream", 0, 0, "file", str, classification, list, null));
            } else {
                result = ChatMediaKt.sendFile(chatSession, group, bytes, str, d.classification, kotlin.collections.CollectionsKt.sorted((Iterable) setR0));
            }
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}
