/*
 * Coroutine body that sends a reaction to a story through the chat session, with the name string
 * as the first argument. It finishes in one call. Any Throwable from reactToStory becomes a
 * failure result, and Unit means success.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.model.Story;
import kotlinx.coroutines.CoroutineScope;

public final class SaveAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession api;
    public final String name;
    public final Story item;

    public SaveAction(ChatSession chatSession, String str, Story story, Continuation continuation) {
        super(2, continuation);
        this.api = chatSession;
        this.name = str;
        this.item = story;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((SaveAction) create(coroutineScope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start copies the session, the name and the story into a new instance bound to the
        // given continuation.
        SaveAction saveAction = new SaveAction(this.api, this.name, this.item, continuation);
        saveAction.result = obj;
        return saveAction;
    }

    @Override
    protected final Object invokeSuspend(Object p0) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(p0);
        ChatSession chatSession = this.api;
        String str = this.name;
        Story story = this.item;
        try {
            // Success counts only if the next line is reached; a throw here skips it and lands in
            // the catch.
            chatSession.reactToStory(str, story);
            p0 = Unit.INSTANCE;
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(p0);
    }
}
