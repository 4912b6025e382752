package app.chat;

import app.messaging.Buddy;
import app.model.WireCodec2;

/**
 * Buddy actions chosen by [kind]: place a call, or open the buddy's thread.
 */
public final class KindTask implements m2.a_2 {
    public final int kind;
    public final MessengerViewModel viewModel;
    public final Buddy buddy;

    public KindTask(MessengerViewModel viewModel, Buddy buddy, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.buddy = buddy;
    }

    @Override
    public final Object a() {
        Z1.o_2 unit = Z1.o_2.a;
        MessengerViewModel viewModel = this.viewModel;
        Buddy buddy = this.buddy;
        // Kind 0 places a call. Every other kind opens the thread keyed by WireCodec2.userKey of
        // the buddy's userId.
        switch (kind) {
            case 0:
                viewModel.placeMessageCall(buddy.userId, false);
                return unit;
            default:
                String threadId = WireCodec2.userKey(buddy.userId);
                n2.j_2.e(threadId, "threadId");
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel), null, null, new OpenThreadJob(viewModel, null, threadId), 3);
                return unit;
        }
    }
}
