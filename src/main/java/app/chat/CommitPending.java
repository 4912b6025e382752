/*
 * Adds an introduced user as a contact from inside a coroutine: invoke makes a fresh instance
 * through create and runs invokeSuspend at once, and invokeSuspend makes no suspending calls. A
 * user with no handle is skipped, as is any user when the session's isAllowed is false. Any
 * Throwable thrown while adding the contact becomes a failure result instead of escaping.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.IntroducedUser;

public final class CommitPending extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final IntroducedUser person;
    public final ChatSession session;

    public CommitPending(IntroducedUser person, ChatSession session, Continuation continuation) {
        // The 2 passed to super is the lambda's parameter count, matching invoke's scope and
        // continuation.
        super(2, continuation);
        this.person = person;
        this.session = session;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((CommitPending) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        CommitPending pending = new CommitPending(person, session, continuation);
        pending.scope = scope;
        return pending;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // If the coroutine was resumed with a failure, it is rethrown here before any contact is
        // added.
        ResultKt.throwOnFailure(result);
        IntroducedUser person = this.person;
        ChatSession session = this.session;
        Object outcome;
        try {
            String handle = person.handle;
            if (handle != null && session.isAllowed()) {
                // The handle is passed as both the second and the third argument. Example: userId
                // 7 with handle "ann" gives addContact(7, "ann", "ann").
                session.addContact(person.userId, handle, handle);
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // Both Unit and the failure value go through KotlinResults.boxResult before being
        // returned.
        return KotlinResults.boxResult(outcome);
    }
}
