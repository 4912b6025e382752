/*
 * Runs ChatSession.getSortedEntries inside a coroutine body and returns the outcome through
 * KotlinResults.boxResult. The outcome is either the entries or a failure built by
 * ResultKt.createFailure. invoke builds a fresh instance through create, which stores the
 * CoroutineScope in value, then runs invokeSuspend with Unit.INSTANCE. The body has no suspension
 * points, so it finishes in that one call.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

    public final class LoadPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public Object value;
        public final ChatSession this$0;

        public LoadPageCoroutine(ChatSession chatSession, Continuation continuation) {
            super(2, continuation);
            this.this$0 = chatSession;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            // A new instance per call keeps value separate for each run, so runs never share the
            // scope field.
            LoadPageCoroutine loadPageCoroutine = new LoadPageCoroutine(this.this$0, continuation);
            loadPageCoroutine.value = obj;
            return loadPageCoroutine;
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            CoroutineScope coroutineScope = (CoroutineScope) obj;
            return ((LoadPageCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineScope coroutineScope = (CoroutineScope) this.value;
            // throwOnFailure rethrows only when the incoming object is a failed Result. invoke
            // always passes Unit.INSTANCE, so from there it lets the body continue.
            ResultKt.throwOnFailure(obj);
            ChatSession chatSession = this.this$0;
            Object obj2;
            try {
                // Any Throwable, not only exceptions, is caught and passed to ResultKt.createFailure. A failed
                // read therefore comes back inside the Result result instead of being thrown from
                // m.
                obj2 = chatSession.getSortedEntries();
            } catch (Throwable th) {
                obj2 = ResultKt.createFailure(th);
            }
            return KotlinResults.boxResult(obj2);
        }
    }
