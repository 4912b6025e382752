package app.chat;

import app.model.Story;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import java.util.List;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;
import Z1.k_2;

/**
 * Deletes a story together with a list of items through ChatService.deleteStory and returns the
 * outcome as a Result.
 */
public final class ProcessListSuspend extends SuspendLambda implements Function2 {
    public final Story account;
    /**
     * Typed as Object but only ever set from the List constructor parameter, so the List casts
     * below hold.
     */
    public final Object items;
    public Object result;
    public final ChatService repo;

    public ProcessListSuspend(ChatService chatService, Story story, List list, Continuation continuation) {
        this.repo = chatService;
        this.account = story;
        this.items = list;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessListSuspend) k((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        Object list = this.items;
        ProcessListSuspend processListSuspend = new ProcessListSuspend(this.repo, this.account, (List) list, continuation);
        processListSuspend.result = obj;
        return processListSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        k_2.throwOnFailure(obj);
        ChatService chatService = this.repo;
        Story story = this.account;
        Object list = this.items;
        try {
            obj2 = chatService.deleteStory(story, (List) list);
        } catch (Throwable th) {
            obj2 = k_2.createFailure(th);
        }
        return new Result(obj2);
    }
}
