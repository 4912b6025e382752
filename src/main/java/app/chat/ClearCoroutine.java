/*
 * Runs as a coroutine body that removes one device from the chat session by its id and reports the
 * outcome as a boxed kotlin Result. invoke makes a fresh instance through create, which copies
 * session and deviceId and stores the CoroutineScope in scope. It then runs invokeSuspend with
 * Unit.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;
    public final String deviceId;

    public ClearCoroutine(ChatSession histroryLoad, String str, Continuation continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.deviceId = str;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ClearCoroutine clear = (ClearCoroutine) create(coroutineScope, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        return clear.invokeSuspend(unit);
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        ClearCoroutine clear = new ClearCoroutine(session, deviceId, continuation);
        clear.scope = obj;

        return clear;
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        Object outcome;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // throwOnFailure rethrows when the resume value is a failed Result; invoke always passes
        // Unit, so this does not throw on that path.
        ResultKt.throwOnFailure(obj);

        ChatSession histroryLoad = this.session;
        String str = this.deviceId;
        // The return value of removeDevice is not used, so success is reported as unit. A throw is
        // caught and returned inside the same Result.
        try {
            histroryLoad.removeDevice(str);

            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(outcome);
    }
}
