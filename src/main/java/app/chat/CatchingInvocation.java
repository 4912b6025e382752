/*
 * Coroutine body that calls session.sendStory with the captured text and story and returns the
 * outcome boxed as a Kotlin Result: success with Unit, or failure with whatever was thrown, so the
 * caller gets a value instead of an exception. invoke builds a fresh instance through create,
 * bound to the given continuation, and runs it at once.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.Story;

public final class CatchingInvocation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;
    public final String text;
    public final Story story;

    public CatchingInvocation(ChatSession chatSession, String str, Story story, Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.text = str;
        this.story = story;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CatchingInvocation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CatchingInvocation catchingInvocation = new CatchingInvocation(this.session, this.text, this.story, continuation);
        catchingInvocation.scope = obj;
        return catchingInvocation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A resumption carrying a failure is rethrown here before the send is attempted.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.session;
        String str = this.text;
        Story story = this.story;
        try {
            chatSession.sendStory(str, story);
            return KotlinResults.boxResult(Unit.INSTANCE);
        } catch (Throwable th) {
            return KotlinResults.boxResult(ResultKt.createFailure(th));
        }
    }
}
