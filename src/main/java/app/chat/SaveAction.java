package app.chat;

import app.core.Result;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.functions.Function2;
import app.model.Story;
import app.tasks.CoroutineScope;

/**
 * Runs reactToStory for name and item on the session. It returns Unit on success or a failure
 * Result for any Throwable, so nothing propagates to the caller.
 */
public final class SaveAction extends SuspendLambda implements Function2 {
    public Object result;
    public final ChatSession api;
    public final String name;
    public final Story item;

    public SaveAction(ChatSession chatSession, String str, Story story, Continuation continuation) {
        this.api = chatSession;
        this.name = str;
        this.item = story;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((SaveAction) create((Continuation) p1, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Captured values are copied into the new instance. The scope becomes result.
        SaveAction saveAction = new SaveAction(this.api, this.name, this.item, continuation);
        saveAction.result = obj;
        return saveAction;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // A failed resume value is rethrown before the session is touched.
        ResultKt.throwOnFailure(p0);
        ChatSession chatSession = this.api;
        String str = this.name;
        Story story = this.item;
        try {
            chatSession.reactToStory(str, story);
            p0 = Unit.INSTANCE;
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        return new Result(p0);
    }
}
