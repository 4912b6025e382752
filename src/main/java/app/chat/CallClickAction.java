package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A call button (ChatLambda): kind 0 is a call-log row's video call back (the video call callback
 * with the row's peer), kind 1 the chat header's video call (the callback with the chat's peer),
 * kind 2 the header's voice call (the view model places it).
 */
public final class CallClickAction implements Function0 {
    public final Object target;
    public final int kind;
    public final Object subject;

    public CallClickAction(Object target, int kind, Object subject) {
        this.target = target;
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(((CallEntry) this.subject).peerId);
                break;
            case 1:
                ((Function1) this.target).invoke(((Chat) this.subject).peerId);
                break;
            default:
                ((MessengerViewModel) this.target).placeCall(((Chat) this.subject).peerId, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
