/*
 * Coroutine body that loads the member set of one group from a ChatSession and returns it as a
 * Kotlin Result, with any thrown error captured as a failure rather than propagated. invoke builds
 * a fresh instance through create and runs it straight away with Unit, and create copies the
 * session and group id and records the scope. The body has no suspension point, so the lookup runs
 * on the coroutine's thread.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;


public final class GroupLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((GroupLookupCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GroupLookupCoroutine coroutine = new GroupLookupCoroutine(session, groupId, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // On the first run the resumed value is Unit and passes; a failed Result here would be
        // rethrown.
        ResultKt.throwOnFailure(obj);
        ChatSession account = session;
        String str = groupId;
        try {
            // A null session throws NullPointerException inside the try, so it ends as a failure
            // result and is not thrown to the caller.
            account.getClass();
            // A null group id also throws inside the try and becomes a failure result.
            Intrinsics.checkNotNullParameter(str, "gid");
            Object loaded = account.loadGroupMembers(str);
            if (loaded == null) {
                // A null load is replaced with SetsKt.emptySet(), so success never carries null.
                loaded = SetsKt.emptySet();
            }
            obj = loaded;
        } catch (Throwable e) {
            obj = ResultKt.createFailure(e);
        }
        // boxResult receives either the member set (possibly the empty set) or the failure object
        // built by createFailure.
        return KotlinResults.boxResult(obj);
    }
}
