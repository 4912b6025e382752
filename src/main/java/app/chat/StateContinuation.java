/*
 * Resume point for MessengerViewModel.sendText. It keeps the resumed value and calls sendText
 * again with itself, so the suspended call can continue.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int labelIndex;
    public final MessengerViewModel repo;

    public StateContinuation(MessengerViewModel messengerViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repo = messengerViewModel;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next sendText call as a resumption of this frame, not a
        // new call.
        this.labelIndex |= Integer.MIN_VALUE;
        Object objSendText = this.repo.sendText(null, 0, this);
        // If sendText suspends again, the suspension marker is passed up unchanged.
        if (objSendText == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objSendText;
        }
        return app.util.KotlinResults.boxResult(objSendText);
    }
}
