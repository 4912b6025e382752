/*
 * Holds the suspended state of BridgeSupport.checkForUpdate between resumptions: on resume it
 * stores the result, sets the top bit of label, and re-enters checkForUpdate with null and false
 * arguments and this continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

public final class ContextSuspendContinuation extends ContinuationImpl {

    public Context context;

    public int label;

    public Object result;

    public final BridgeSupport owner;

    public ContextSuspendContinuation(BridgeSupport bridgeSupport, ContinuationImpl completion) {
        super(completion);
        this.owner = bridgeSupport;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkForUpdate(null, null, false, this);
    }
}
