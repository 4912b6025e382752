/*
 * A coroutine body that sends the given CallSignal through the signed-in account's message sender,
 * addressed to the account's own id. When no account is signed in, nothing is sent. An error
 * thrown by the send, or one that the check at 535 finds in the returned value, is only logged
 * under the fnmsg-call tag and never rethrown. The body always ends with Unit.
 */
package app.chat;

import android.util.Log;
import app.model.CallSignal;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Tells the account's other devices to stop ringing; failures are only logged. */
public final class StopRingingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MessengerViewModel viewModel;
    public final CallSignal signal;

    public StopRingingAction(MessengerViewModel viewModel, CallSignal signal, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.signal = signal;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs its body directly with Unit.
        StopRingingAction action = (StopRingingAction) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies the view model and signal into the new instance, so one prepared action can be
        // started more than once.
        StopRingingAction action = new StopRingingAction(viewModel, signal, completion);
        action.scope = scope;
        return action;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // Rethrows if the value it was resumed with is a failure, before any send is tried.
        ResultKt.throwOnFailure(result);
        MessengerViewModel viewModel = this.viewModel;
        CallSignal signal = this.signal;
        Object outcome;
        try {
            ChatSession account = viewModel.account;
            if (account != null) {
                // Both what sendSignal returns and anything it throws reach the same error check
                // below.
                outcome = account.messageSender.sendSignal(account.selfId, signal);
            } else {
                outcome = null;
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        Throwable error = app.util.KotlinResults.exceptionOrNull(outcome);
        if (error != null) {
            // The log line gives the error's simple class name and then its message, so the
            // failure is visible without rethrowing.
            Log.w("fnmsg-call",
                    "could not tell this account's other devices to stop ringing: " + error.getClass().getSimpleName()
                    + ": " + error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
