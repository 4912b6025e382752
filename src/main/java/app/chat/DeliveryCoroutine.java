package app.chat;

import app.messaging.Group;
import app.model.CallState;
import app.model.Card;

public final class DeliveryCoroutine extends f2.i_2 implements m2.e_2 {
    public final MessageLine message;
    public final ChatSession owner;
    public final Long timestamp;
    public final Group target;
    public Object scope;

    public DeliveryCoroutine(MessageLine message, ChatSession owner, Long timestamp, Group target, d2.c_2 continuation) {
        super(2, continuation);
        this.message = message;
        this.owner = owner;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        return ((DeliveryCoroutine) k((d2.c_2) o2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public d2.c_2 k(d2.c_2 continuation, Object obj) {
        Long timestamp = this.timestamp;
        Group target = this.target;
        // Copies every field into a new instance and attaches the scope.
        DeliveryCoroutine deliveryCoroutine = new DeliveryCoroutine(message, owner, timestamp, target, continuation);
        deliveryCoroutine.scope = obj;
        return deliveryCoroutine;
    }

    @Override
    public Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        MessageLine message = this.message;
        Object result;
        // The outer try catches failures while reading the message, such as a null message. The
        // inner try covers the send calls.
        try {
            Card card = message.card;
            CallState callState = message.event;
            ChatSession session = owner;
            Long timestamp = this.timestamp;
            Group target = this.target;
            try {
                // A card wins: when both card and event are set, only the card is sent. With
                // neither set, the result is false.
                if (card != null) {
                    result = session.sendCardMessage(card, timestamp, target);
                } else {
                    result = callState != null ? session.sendEventMessage(target, callState.event, timestamp): false;
                }
            } catch (Throwable th) {
                result = Z1.k_2.r(th);
            }
        } catch (Throwable th) {
            result = Z1.k_2.r(th);
        }
        // Any result of type Z1.i_2 is reported as FALSE; every other result is returned
        // unchanged.
        return result instanceof Z1.i_2 ? Boolean.FALSE : result;
    }
}
