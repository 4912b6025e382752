package app.chat;

import java.util.Set;

public final class ActionDispatcher2 implements m2.a_2 {
    public final int variant;
    public final m2.f_2 handler;
    public final U.Y_2 firstArg;
    public final U.Y_2 secondArg;
    public final U.Y_2 thirdArg;

    public ActionDispatcher2(m2.f_2 handler, U.Y_2 firstArg, U.Y_2 secondArg, U.Y_2 thirdArg, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object a() {
        // Values are read from the holders at call time, so the handler always sees their current
        // contents.
        switch (this.variant) {
            case 0:
                this.handler.e((ChatRecord) this.firstArg.getValue(), (Boolean) this.secondArg.getValue(), (String) this.thirdArg.getValue());
                return Z1.o_2.a;
            default:
                // Any variant other than 0 takes this shape. A holder of another type fails the
                // cast here.
                this.handler.e((String) this.firstArg.getValue(), ((Number) this.secondArg.getValue()).shortValue(), (Set) this.thirdArg.getValue());
                return Z1.o_2.a;
        }
    }
}
