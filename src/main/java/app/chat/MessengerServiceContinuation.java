/*
 * Continuation frame for a suspending MessengerService step. It keeps the resume value, a
 * ChatSession slot and a label, and on resume it calls MessengerService.next again with itself.
 */
package app.chat;

import io.galretia.messenger.app.MessengerService;

public final class MessengerServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MessengerService service;
    public Object result;
    public ChatSession session;
    public int label;

    public MessengerServiceContinuation(MessengerService messengerService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = messengerService;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MessengerService.next(this.service, this);
    }
}
