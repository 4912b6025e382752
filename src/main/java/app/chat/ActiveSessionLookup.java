/*
 * A coroutine body bound to one MessengerViewModel. invoke builds a fresh instance through create,
 * which keeps the scope argument in the scope field, and runs it at once with Unit as the resume
 * value, so the throwOnFailure check never fires on that path.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Fetches TURN credentials through the view model's chat service; null when there is none or it fails. */
public final class ActiveSessionLookup extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MessengerViewModel viewModel;

    public ActiveSessionLookup(MessengerViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        return ((ActiveSessionLookup) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ActiveSessionLookup lookup = new ActiveSessionLookup(viewModel, continuation);
        lookup.scope = scope;
        return lookup;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MessengerViewModel viewModel = this.viewModel;
        Object credentials;
        try {
            // The account is read when the body runs, not when the lambda is built, so an account
            // set after construction is still seen.
            ChatSession service = viewModel.account;
            if (service != null) {
                credentials = service.getTurnCredentials();
            } else {
                credentials = null;
            }
        } catch (Throwable th) {
            credentials = ResultKt.createFailure(th);
        }
        // A thrown error is first wrapped as a Result failure and then mapped to null here, so
        // callers cannot tell a failed fetch from a missing account.
        return !(credentials instanceof Result.Failure) ? credentials : null;
    }
}
