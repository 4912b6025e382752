package app.chat;

import app.messaging.Buddy;
import java.util.Set;

/**
 * Each kind reads state and passes it to callback. Kind 1 skips a null buddy; kind 2 clears the
 * flag and sends "resign".
 */
public final class StateValueAction implements m2.a_2 {
    public final int kind;
    public final m2.c_2 callback;
    public final U.Y_2 state;

    public StateValueAction(m2.c_2 callback, U.Y_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                String value = (String) this.state.getValue();
                this.callback.h(value);
                return Z1.o_2.a;
            }
            case 1: {
                Buddy buddy = (Buddy) this.state.getValue();
                if (buddy != null) {
                    this.callback.h(buddy);
                }
                return Z1.o_2.a;
            }
            case 2:
                // State is set false before the callback runs, so the callback already sees it
                // cleared.
                this.state.setValue(Boolean.FALSE);
                this.callback.h("resign");
                return Z1.o_2.a;
            case 3: {
                String str = (String) this.state.getValue();
                this.callback.h(str);
                return Z1.o_2.a;
            }
            case 4:
                // The text goes through v2.j_2.K0 and toString before it reaches the callback.
                this.callback.h(v2.j_2.K0((String) this.state.getValue()).toString());
                return Z1.o_2.a;
            default: {
                Set set = (Set) this.state.getValue();
                this.callback.h(set);
                return Z1.o_2.a;
            }
        }
    }
}
