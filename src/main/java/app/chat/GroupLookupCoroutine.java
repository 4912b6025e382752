package app.chat;

import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import n2.Intrinsics;
import w2.CoroutineScope;
import Z1.Result;
import Z1.ResultKt;
import Z1.Unit;
import a2.z_2;

public final class GroupLookupCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final ChatSession session;
    public final String groupId;

    public GroupLookupCoroutine(ChatSession session, String groupId, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((GroupLookupCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        GroupLookupCoroutine coroutine = new GroupLookupCoroutine(session, groupId, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    /**
     * Loads the members of groupId. Every failure, including a null session or a null groupId,
     * comes back as a failed Result because the checks sit inside the try.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResultKt.throwOnFailure(obj);
        ChatSession account = session;
        String str = groupId;
        try {
            account.getClass();
            Intrinsics.checkNotNullParameter(str, "gid");
            Object loaded = account.loadGroupMembers(str);
            if (loaded == null) {
                // A null load is replaced with z_2.d, so success never carries null.
                loaded = z_2.d;
            }
            obj = loaded;
        } catch (Throwable e) {
            obj = ResultKt.createFailure(e);
        }
        return new Result(obj);
    }
}
