/*
 * Coroutine body that hands a Story and a list to ChatSession.deleteStory. Any Throwable from that
 * call becomes a failure value instead of escaping. create copies the captured session, story and
 * list into a new instance and keeps the scope it receives in result. invoke does that and then
 * runs invokeSuspend once with Unit.
 */
package app.chat;

import app.model.Story;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;

/**
 * Deletes a story together with a list of items through ChatSession.deleteStory and returns the
 * outcome as a Result.
 */
public final class ProcessListSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Story account;
    /**
     * Typed as Object but only ever set from the constructor's List parameter, so the casts back
     * to List hold.
     */
    public final Object items;
    public Object result;
    public final ChatSession repo;

    public ProcessListSuspend(ChatSession chatService, Story story, List list, Continuation continuation) {
        super(2, continuation);
        this.repo = chatService;
        this.account = story;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessListSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Object list = this.items;
        ProcessListSuspend processListSuspend = new ProcessListSuspend(this.repo, this.account, (List) list, continuation);
        processListSuspend.result = obj;
        return processListSuspend;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // A failed resume value is rethrown here, outside the try, so that failure is not wrapped
        // like an error from deleteStory.
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatService = this.repo;
        Story story = this.account;
        Object list = this.items;
        try {
            obj2 = chatService.deleteStory(story, (List) list);
        } catch (Throwable th) {
            obj2 = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj2);
    }
}
