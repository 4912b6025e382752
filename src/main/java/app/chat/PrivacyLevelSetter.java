/*
 * A no-argument callback that writes one captured privacy level into a captured mutable state each
 * time it runs, then returns Unit.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setter callback. Both kinds write the same captured value, so kind only tells call sites apart.
 */
public final class PrivacyLevelSetter implements Function0 {
    public final int kind;
    public final MutableState state;
    public final PrivacyLevel value;

    /**
     * Kind is taken last here but stored first.
     */
    public PrivacyLevelSetter(MutableState mutableState, PrivacyLevel privacyLevel, int i) {
        this.kind = i;
        this.state = mutableState;
        this.value = privacyLevel;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 falls to the default branch, so no kind value throws.
        switch (this.kind) {
            case 0:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
