package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.messaging.Buddy;

/**
 * Button content for three screens: send (0), game-resign confirm (1) and story text post (other
 * values). The two-argument constructor always selects 1.
 */
public final class ActionButtonLambda implements Function2 {
    public final int classId;
    public final U.Y_2 state;
    public final Function1 action;

    public ActionButtonLambda(U.Y_2 mutableState, Function1 function1) {
        this.classId = 1;
        this.state = mutableState;
        this.action = function1;
    }

    public ActionButtonLambda(Function1 function1, U.Y_2 mutableState, int i) {
        this.classId = i;
        this.action = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        U.Y_2 mutableState = this.state;
        Function1 function1 = this.action;
        switch (this.classId) {
            case 0:
                U.q_2 composer = (U.q_2) obj;
                // The body runs unless the low flag bits equal 2 and the composer allows skipping.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.B()) {
                    boolean changed = composer.f(function1);
                    Object rememberedValue = composer.K();
                    // The remembered action is rebuilt when function1 changes. The state object is
                    // not part of this key.
                    if (changed || rememberedValue == U.m_2.a) {
                        rememberedValue = new StateValueAction(function1, mutableState, 1);
                        composer.f0(rememberedValue);
                    }
                    // Send is enabled only while a buddy is selected, that is, while the state
                    // holds a non-null value.
                    ScreenComposables.GradientButton("Send", (Function0) rememberedValue, null, ((Buddy) mutableState.getValue()) != null, "send-site", composer, 24582, 4);
                } else {
                    composer.P();
                }
                return unit;
            case 1:
                U.q_2 composer2 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer2.B()) {
                    // Here the action is keyed on both the state and function1, so replacing
                    // either one rebuilds it.
                    boolean changed2 = composer2.f(mutableState) | composer2.f(function1);
                    Object rememberedValue2 = composer2.K();
                    if (changed2 || rememberedValue2 == U.m_2.a) {
                        rememberedValue2 = new StateValueAction(function1, mutableState, 2);
                        composer2.f0(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    R.c2_2.g(function0, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "game-resign-confirm"), false, null, null, null, null, null, null, ContactScreens.lambda102, composer2, 805306416, 508);
                } else {
                    composer2.P();
                }
                return unit;
            default:
                U.q_2 composer3 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer3.B()) {
                    boolean isBlank = StringsKt.isBlank((String) mutableState.getValue());
                    g0.q_2 modifier = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "story-text-post");
                    boolean changed3 = composer3.f(function1);
                    Object rememberedValue3 = composer3.K();
                    if (changed3 || rememberedValue3 == U.m_2.a) {
                        rememberedValue3 = new StateValueAction(function1, mutableState, 4);
                        composer3.f0(rememberedValue3);
                    }
                    Function0 function02 = (Function0) rememberedValue3;
                    // Posting is enabled only when isBlank is false for the current text.
                    R.c2_2.g(function02, modifier, !isBlank, null, null, null, null, null, null, ContactScreens.lambda204, composer3, 805306416, 504);
                } else {
                    composer3.P();
                }
                return unit;
        }
    }
}
