/*
 * Stores the captured contact in a MutableState when invoked. Both branches of the mode switch
 * have identical bodies, so every mode value gives the same result.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import app.messaging.Buddy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetContactAction implements Function0 {
    public final int mode;
    public final Buddy contact;
    public final MutableState state;

    public SetContactAction(Buddy contact, MutableState state, int mode) {
        this.mode = mode;
        this.contact = contact;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                state.setValue(contact);
                return Unit.INSTANCE;
            default:
                state.setValue(contact);
                return Unit.INSTANCE;
        }
    }
}
