package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * variant 0 renders a button labelled ContactScreens.buttonLabel. Any other value renders
 * MessageInputField bound to the three states.
 */
public final class ChatBarContent implements Function2 {

    public final int variant;

    public final U.Y_2 textState;

    public final U.Y_2 secondState;

    public final U.Y_2 thirdState;

    public ChatBarContent(U.Y_2 mutableState, U.Y_2 mutableState2, U.Y_2 mutableState3, int i) {
        this.variant = i;
        this.textState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                U.q_2 composer2 = (U.q_2) obj;
                // When the low two bits of the int argument equal 2 and B() holds, P() is called
                // and nothing below runs.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    // The action is built only when K() returns the U.m_2.a marker and is then
                    // passed to f0. Otherwise the stored object is reused.
                    Object K3 = composer2.K();
                    if (K3 == U.m_2.a) {
                        K3 = new ToggleStateAction2(this.textState, this.secondState, this.thirdState, 0);
                        composer2.f0(K3);
                    }
                    R.c2_2.g((Function0) K3, null, false, null, null, null, null, null, null, ContactScreens.buttonLabel, composer2, 805306374, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                U.q_2 composer3 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    U.Y_2 mutableState = this.textState;
                    String str = (String) mutableState.getValue();
                    boolean zF = composer3.f(mutableState);
                    Object objK = composer3.K();
                    U.S_2 composerEmpty = U.m_2.a;
                    if (zF || objK == composerEmpty) {
                        objK = new TextChangeHandler(mutableState, 22);
                        composer3.f0(objK);
                    }
                    Function1 function1 = (Function1) objK;
                    U.Y_2 mutableState2 = this.secondState;
                    U.Y_2 mutableState3 = this.thirdState;
                    // Uses | rather than || so that f is called for both states on every pass.
                    boolean zF2 = composer3.f(mutableState2) | composer3.f(mutableState3);
                    Object objK2 = composer3.K();
                    if (zF2 || objK2 == composerEmpty) {
                        objK2 = new ToggleStateAction(13, mutableState2, mutableState3);
                        composer3.f0(objK2);
                    }
                    ScreenComposables.MessageInputField(str, function1, (Function0) objK2, composer3, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
