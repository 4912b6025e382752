/*
 * Runs a daily reset as a coroutine body bound to a MessengerViewModel: it clears ActionButton's
 * cache for the application, then calls DailyReset.resetToday and returns the reset's outcome
 * boxed as a Result. invoke builds a fresh copy through create, which stores the scope as
 * receiver, then runs invokeSuspend on that copy.
 */
package app.chat;

import androidx.lifecycle.AndroidViewModel;
import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TodayResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object receiver;

    public final MessengerViewModel owner;

    public TodayResetCoroutine(MessengerViewModel owner, Continuation continuation) {
        // Arity 2 matches the two arguments invoke takes, the scope and the continuation.
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        CoroutineScope scope = (CoroutineScope) first;
        return ((TodayResetCoroutine) create(scope, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TodayResetCoroutine coroutine = new TodayResetCoroutine(this.owner, continuation);
        // invokeSuspend casts this back to CoroutineScope.
        coroutine.receiver = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AndroidViewModel viewModel = this.owner;
        CoroutineScope scope = (CoroutineScope) this.receiver;
        // Rethrows if the resume value is a failed Result; invoke passes Unit, so that path
        // continues.
        ResultKt.throwOnFailure(obj);
        // A failing cache clear is caught and dropped, so the daily reset still runs.
        try {
            ActionButton.clearCache(viewModel.getApplication());
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }

        Object outcome;
        try {
            DailyReset.resetToday(viewModel.getApplication());
            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }

        // The outcome is wrapped in Result either way: unit on success, or ResultKt.createFailure(error) when
        // the reset throws.
        return KotlinResults.boxResult(outcome);
    }
}
