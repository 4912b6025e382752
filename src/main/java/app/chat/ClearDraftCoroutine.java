/*
 * Copies a pending string from one Compose state into another and resets related state, inside a
 * coroutine started elsewhere. invoke builds a fresh instance through create and runs its body
 * straight away, and the body makes no suspending calls.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Moves the string held in sourceState into textState, clears clearedState, sets flagState and
 * calls rosterState.setValue(null).
 */
public final class ClearDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Its rosterState is set to null as the last step of the body.
     */
    public final MessengerViewModel viewModel;

    public final MutableState sourceState;

    public final MutableState clearedState;

    public final MutableState textState;
    public final MutableState flagState;

    public ClearDraftCoroutine(MessengerViewModel messengerViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Continuation continuation) {
        super(2, continuation);
        this.viewModel = messengerViewModel;
        this.sourceState = mutableState;
        this.clearedState = mutableState2;
        this.textState = mutableState3;
        this.flagState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ClearDraftCoroutine coroutine = (ClearDraftCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's result is dropped, and invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearDraftCoroutine(this.viewModel, this.sourceState, this.clearedState, this.textState, this.flagState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = (String) this.sourceState.getValue();
        Unit unit = Unit.INSTANCE;
        // When sourceState holds null, none of the four states is changed.
        if (str == null) {
            return unit;
        }
        this.clearedState.setValue(null);
        this.textState.setValue(str);
        this.flagState.setValue(Boolean.TRUE);
        this.viewModel.rosterState.setValue(null);
        return unit;
    }
}
