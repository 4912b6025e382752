package app.chat;

import androidx.lifecycle.ViewModelKt;
import app.messaging.TrustState;
import m2.Function0;
import w2.v_2;
import Z1.Unit;

/**
 * Deferred click action on owner. The kind decides how value is read: kind 0 expects a Chat, any
 * other kind expects a String.
 */
public final class DeferredAction2 implements Function0 {
    public final int kind;
    public final Object value;
    public final MessengerViewModel owner;
    public final long id;

    public DeferredAction2(MessengerViewModel owner, long id, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Only VERIFIED counts as verified. Every other trust state passes true on to
                // DelayedPostCoroutine.
                boolean z = ((Chat) value).trust != TrustState.VERIFIED;
                v_2.q(ViewModelKt.getViewModelScope(owner), null, null, new DelayedPostCoroutine(id, owner, null, z), 3);
                return unit;
            default:
                this.owner.startPeerCall(this.id, (String) value);
                return unit;
        }
    }
}
