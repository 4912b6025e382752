package app.chat;

import app.messaging.Group;
import app.model.Card;
import app.model.WireCodec;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import n2.Intrinsics;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;
import Z1.k_2;

/**
 * Sends the card to the chat's group if it has one, otherwise to peerId. With neither, the thrown
 * exception is caught, so a Result is always returned.
 */
public final class LoadCardOrEntryCoroutine extends SuspendLambda implements Function2 {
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
        return ((LoadCardOrEntryCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        ChatSession chatSession = this.repository;
        Card card = this.card;
        LoadCardOrEntryCoroutine coroutine = new LoadCardOrEntryCoroutine(this.cardInfo, chatSession, card, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k_2.R(obj);
        final Chat cardInfo = this.cardInfo;
        try {
            final Group group = cardInfo.group;
            try {
                final ChatSession chatSession = this.repository;
                final Card card = this.card;
                // The group takes priority, so a chat with both a group and a peerId takes this
                // path.
                if (group != null) {
                    chatSession.getClass();
                    Intrinsics.e(card, "card");
                    // One new UUID per send goes into both the payload and the
                    // ScreenContentLambda4 callback, so both carry the same id.
                    String newUuid = ChatSession.newUuid();
                    String id = group.id;
                    String loadGroupName = chatSession.store.loadGroupName(id);
                    int i = 16;
                    return new Result(chatSession.notifyGroupSent(group, WireCodec.cardJson(card, newUuid, id, loadGroupName, i), new ScreenContentLambda4(group, chatSession, newUuid, card, 8)));
                }
                final Long peerId = cardInfo.peerId;
                if (peerId != null) {
                    return new Result(chatSession.sendCard(peerId, card));
                }
                // Reached only when both group and peerId are null.
                throw new FederationTextOnlyException();
            } catch (Throwable th) {
                obj = k_2.r(th);
                return new Result(obj);
            }
        } catch (Throwable th2) {
            obj = k_2.r(th2);
            return new Result(obj);
        }
    }
}
