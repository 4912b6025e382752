/*
 * Holds the resume state for a suspended MessengerViewModel.loadBackupBytes call: on resume it
 * stores the input, sets the top bit of label and calls loadBackupBytes again with itself as
 * continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStep extends ContinuationImpl {
    public Object result;
    public Object input;
    public int label;
    public final MessengerViewModel owner;
    public SuspendStep(MessengerViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadBackupBytes(null, this);
    }
}
