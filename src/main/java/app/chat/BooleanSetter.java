package app.chat;

/**
 * Kinds 0 through 5 all set the state to false. Any other kind, for example 6 or -1, sets it to
 * true.
 */
public final class BooleanSetter implements m2.a_2 {
    public final U.Y_2 state;
    public final int kind;

    public BooleanSetter(U.Y_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object a() {
        switch (kind) {
            case 0: {
                Boolean falseValue = Boolean.FALSE;
                state.setValue(falseValue);
                return Z1.o_2.a;
            }
            case 1: {
                state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
            }
            case 2: {
                state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
            }
            case 3: {
                state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
            }
            case 4: {
                state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
            }
            case 5: {
                state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
            }
            default: {
                Boolean trueValue = Boolean.TRUE;
                state.setValue(trueValue);
                return Z1.o_2.a;
            }
        }
    }
}
