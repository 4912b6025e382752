/*
 * Coroutine body that sends a card to the chat described by cardInfo and returns the outcome boxed
 * through KotlinResults. A group takes precedence over a peer: the card is encoded with a fresh id
 * and the group's stored name, sent through notifyGroupSent, and recorded in the group thread by a
 * callback. Without a group it sends to peerId through sendEncryptedSignal, and with neither it
 * fails. Every throwable, including that last case, is returned as a failure rather than thrown.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.Group;
import app.model.Card;
import app.model.MessageEncodersKt;
import app.model.WireCodec2;

public final class LoadCardOrEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat cardInfo;
    public final ChatSession repository;
    public final Card card;
    public Object scope;

    public LoadCardOrEntryCoroutine(Chat cardInfo, ChatSession repository, Card card, Continuation continuation) {
        super(2, continuation);
        this.cardInfo = cardInfo;
        this.repository = repository;
        this.card = card;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // A fresh instance bound to the continuation runs at once with Unit as its resume value.
        return ((LoadCardOrEntryCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChatSession chatSession = this.repository;
        Card card = this.card;
        LoadCardOrEntryCoroutine coroutine = new LoadCardOrEntryCoroutine(this.cardInfo, chatSession, card, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        final Chat cardInfo = this.cardInfo;
        try {
            final Group group = cardInfo.group;
            try {
                final ChatSession chatSession = this.repository;
                final Card card = this.card;
                if (group != null) {
                    // Dereferencing the session here throws if it is null, and the catch below
                    // turns that into a failure result.
                    chatSession.getClass();
                    Intrinsics.checkNotNullParameter(card, "card");
                    // One new UUID per send goes into both the payload and the
                    // appended message, so both carry the same id.
                    String newUuid = ChatSession.newUuid();
                    String id = group.id;
                    // The group's stored name is read from the session's store and encoded into
                    // the card payload together with the group id.
                    String loadGroupName = chatSession.store.loadGroupName(id);
                    // The callback receives the send result and its timestamp, and stores
                    // DELIVERED when the result reports delivery and PENDING otherwise.
                    return KotlinResults.boxResult(chatSession.notifyGroupSent(group, MessageEncodersKt.encodeCard(card, newUuid, id, loadGroupName), (sent, sentAt) -> {
                        // The card is appended to the group thread, authored by this account, with
                        // the time the send reports; no CallState is passed.
                        chatSession.appendMessage(WireCodec2.groupKey(group.id), "", true, null, null, chatSession.selfId, sentAt,
                                sent.hasDelivered() ? DeliveryStatus.DELIVERED : DeliveryStatus.PENDING, null, newUuid, null, 0, false, false, card, null, null);
                        return Unit.INSTANCE;
                    }));
                }
                // Reached only when there is no group; a direct chat is addressed by its numeric
                // peer id.
                final Long peerId = cardInfo.peerId;
                if (peerId != null) {
                    return KotlinResults.boxResult(chatSession.sendEncryptedSignal(peerId, card));
                }
                // A chat with neither a group nor a peer id cannot take a card; the exception is
                // caught just below and returned as a failure.
                throw new FederationTextOnlyException();
            } catch (Throwable th) {
                obj = ResultKt.createFailure(th);
                return KotlinResults.boxResult(obj);
            }
        } catch (Throwable th2) {
            obj = ResultKt.createFailure(th2);
            return KotlinResults.boxResult(obj);
        }
    }
}
