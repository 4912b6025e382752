/*
 * Continuation state for MessengerViewModel.refreshAndReport. Its fields hold values across
 * suspensions. On resume it stores the result in tag, sets label's sign bit, and calls
 * refreshAndReport again with null and zero arguments and this continuation. It returns the result
 * as is.
 */
package app.chat;

public final class UploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public double ratio;
    public ChatSession client;
    public String key;
    public String name;
    public int offset;
    public byte[] payload;
    public final MessengerViewModel service;
    public Object tag;
    public int label;
    public String value;

    public UploadContinuation(MessengerViewModel service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.tag = result;
        label |= Integer.MIN_VALUE;
        return MessengerViewModel.refreshAndReport(service, null, null, null, 0, 0, null, 0.0, null, this);
    }
}
