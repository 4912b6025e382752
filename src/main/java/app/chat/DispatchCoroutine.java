/*
 * Suspend lambda that saves a story audience through the session. create makes a fresh copy
 * carrying the same session and audience, bound to the new continuation, and records the scope.
 * invoke builds that copy and runs its body at once. The body has no suspension point, so it
 * finishes in a single run.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession session;
    public final StoryAudience audience;
    public Object scope;

    public DispatchCoroutine(ChatSession chatSession, StoryAudience storyAudience, Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.audience = storyAudience;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((DispatchCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DispatchCoroutine dispatchCoroutine = new DispatchCoroutine(this.session, this.audience, continuation);
        dispatchCoroutine.scope = obj;
        return dispatchCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failed resume value is rethrown here, before the audience is saved.
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            this.session.saveStoryAudience(this.audience);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Either Unit or the wrapped failure is handed to KotlinResults.boxResult, and what that
        // returns becomes the coroutine's result.
        return KotlinResults.boxResult(result);
    }
}
