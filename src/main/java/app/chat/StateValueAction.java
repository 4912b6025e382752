/*
 * A zero-argument action that reads a Compose state and passes its value to a callback, with kind
 * choosing the cast and any extra step. The state is read when the action runs, not when it is
 * built, so the callback always gets the latest value. Kind 2 instead clears a boolean state and
 * sends the fixed text "resign".
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import app.messaging.Buddy;
import java.util.Set;

public final class StateValueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Read each time the action runs; its value type must match the kind's cast.
     */
    public final MutableState state;

    public StateValueAction(kotlin.jvm.functions.Function1 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String value = (String) this.state.getValue();
                this.callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Buddy buddy = (Buddy) this.state.getValue();
                // When no buddy is set, nothing is sent to the callback.
                if (buddy != null) {
                    this.callback.invoke(buddy);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                // The state is cleared before the callback runs, so the callback already sees it
                // as false.
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke("resign");
                return kotlin.Unit.INSTANCE;
            case 3: {
                String str = (String) this.state.getValue();
                this.callback.invoke(str);
                return kotlin.Unit.INSTANCE;
            }
            case 4:
                // The text goes through StringsKt.trim and toString before it reaches the callback.
                this.callback.invoke(kotlin.text.StringsKt.trim((String) this.state.getValue()).toString());
                return kotlin.Unit.INSTANCE;
            // Any kind above 4 passes the value as a Set.
            default: {
                Set set = (Set) this.state.getValue();
                this.callback.invoke(set);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
