/*
 * Sends one chat entry to a group as a coroutine body and returns a Boolean-style outcome. The
 * entry's card takes priority: with a card, the entry goes through sendCardMessage; otherwise its
 * call event goes through sendEventMessage. With neither, the result is false. A throwable from
 * any of these steps becomes a Result failure, which the last line turns into FALSE.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.Group;
import app.model.CallState;
import app.model.Card;

public final class DeliveryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatEntry message;
    public final ChatSession owner;
    public final Long timestamp;
    public final Group target;
    /**
     * Set by create; invokeSuspend casts it into a local that is not used further.
     */
    public Object scope;

    public DeliveryCoroutine(ChatEntry message, ChatSession owner, Long timestamp, Group target, Continuation continuation) {
        super(2, continuation);
        this.message = message;
        this.owner = owner;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        return ((DeliveryCoroutine) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        Long timestamp = this.timestamp;
        Group target = this.target;
        DeliveryCoroutine deliveryCoroutine = new DeliveryCoroutine(message, owner, timestamp, target, continuation);
        deliveryCoroutine.scope = obj;
        return deliveryCoroutine;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        ChatEntry message = this.message;
        Object result;
        // The outer try also covers reading the entry's fields, so a null message ends as FALSE
        // instead of throwing.
        try {
            Card card = message.card;
            CallState callState = message.event;
            ChatSession session = owner;
            Long timestamp = this.timestamp;
            Group target = this.target;
            try {
                // If both card and event are set, only the card is sent. If both are null, the
                // result is false and no session method is called.
                if (card != null) {
                    result = session.sendCardMessage(card, timestamp, target);
                } else {
                    result = callState != null ? session.sendEventMessage(target, callState.event, timestamp): false;
                }
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Any result of type Result.Failure is reported as FALSE; every other result is returned
        // unchanged.
        return result instanceof Result.Failure ? Boolean.FALSE : result;
    }
}
