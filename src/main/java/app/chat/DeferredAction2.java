/*
 * Click action bound to a MessengerViewModel and an id, with the kind deciding how the stored
 * value is read. Kind 0 treats the value as a Chat and launches a DelayedPostCoroutine in the view
 * model's scope. Any other kind treats the value as a String and calls onBuddyTapped at once.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import app.messaging.TrustState;

public final class DeferredAction2 implements Function0 {
    public final int kind;
    public final Object value;
    public final MessengerViewModel owner;
    public final long id;

    public DeferredAction2(MessengerViewModel owner, long id, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // The flag is true for every trust state other than VERIFIED, including a null
                // trust.
                boolean z = ((Chat) value).trust != TrustState.VERIFIED;
                // launch returns at once, and the work is cancelled along with the view model's
                // scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedPostCoroutine(id, owner, null, z));
                return unit;
            default:
                this.owner.onBuddyTapped(this.id, (String) value);
                return unit;
        }
    }
}
