/*
 * Suspend lambda that calls session.setPinState with a captured string, a boxed Long and a Group.
 * It hands the outcome to KotlinResults.exceptionOrNull. Like its sibling coroutines, create
 * copies the captured values into a new instance tied to the given continuation and stores the
 * scope. invoke then runs that copy's body immediately without suspending.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.Group;

public final class LoadStoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kept as a boxed Long and passed to setPinState unchanged. No null check is made anywhere in
     * this class.
     */
    public final Long value;
    public final String text;
    public Object scope;
    public final Group group;
    public final ChatSession session;

    public LoadStoryCoroutine(ChatSession chatSession, String str, Long l, Group group, Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.text = str;
        this.value = l;
        this.group = group;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadStoryCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // All three call arguments and the session carry over to the copy, so each launch works on
        // the same captured values.
        LoadStoryCoroutine loadStoryCoroutine = new LoadStoryCoroutine(this.session, this.text, this.value, this.group, continuation);
        loadStoryCoroutine.scope = obj;
        return loadStoryCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows a failed resume value before setPinState is reached.
        ResultKt.throwOnFailure(obj);
        Object result;
        // Any Throwable from setPinState is caught and returned as the result rather than thrown.
        try {
            result = this.session.setPinState(this.text, this.value, this.group);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // The value passed on is either setPinState's return value or the wrapped failure from the
        // catch.
        return KotlinResults.exceptionOrNull(result);
    }
}
