package app.chat;

import io.galretia.messenger.app.MessengerService;

public final class MessengerServiceContinuation extends f2.c_2 {
    public final MessengerService service;
    public Object result;
    public ChatSession session;
    public int label;

    public MessengerServiceContinuation(MessengerService messengerService, f2.c_2 completion) {
        super(completion);
        this.service = messengerService;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // The stored result and the flagged label reach MessengerService.next through this same
        // object.
        return MessengerService.next(this.service, this);
    }
}
