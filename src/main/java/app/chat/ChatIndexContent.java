package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatIndexContent implements Function2 {
    public final int kind;
    public final int index;

    public ChatIndexContent(int i, int i2) {
        this.kind = i2;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                U.q_2 composer = (U.q_2) obj;
                ((Integer) obj2).intValue();
                // index | 1 always has the low bit set. An index of 4 passes 5, while an index of
                // 5 passes 5 unchanged.
                ContactScreens.showDivider(U.d_2.X(this.index | 1), composer);
                return Unit.INSTANCE;
            case 1:
                U.q_2 composer2 = (U.q_2) obj;
                ((Integer) obj2).intValue();
                ScreenComposables.ParentalControlScreen(U.d_2.X(this.index | 1), composer2);
                return Unit.INSTANCE;
            default:
                U.q_2 composer3 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    // The shown number is index + 1, so index 0 is formatted as 1.
                    R.F2_2.b(w0.c_2.N(2131690374, new Object[]{this.index + 1}, composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
