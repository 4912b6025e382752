/*
 * Turns a MessengerViewModel into a no-argument callback whose action depends on kind. Kind 0
 * starts a SessionCloser coroutine in the view model's scope. Kinds 1 and 2 reduce state with a
 * KeyFilter, and any other kind reduces state with a ClearEvent.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.KeyFilter;


public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final MessengerViewModel manager;

    public ActionDispatcher(MessengerViewModel manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 act alike, as do 3 and every other value. Only kind 0 starts asynchronous
        // work, and invoke returns Unit before that work finishes.
        switch (kind) {
            case 0:
                CoroutineScope scope = ViewModelKt.getViewModelScope(manager);
                // The job runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SessionCloser(manager, false, null));
                return Unit.INSTANCE;
            case 1:
                manager.reduceState(new KeyFilter(25));
                return Unit.INSTANCE;
            case 2:
                manager.reduceState(new KeyFilter(25));
                return Unit.INSTANCE;
            case 3:
                manager.reduceState(new ClearEvent(8));
                return Unit.INSTANCE;
            default:
                manager.reduceState(new ClearEvent(8));
                return Unit.INSTANCE;
        }
    }
}
