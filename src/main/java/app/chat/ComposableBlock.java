package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One Function2 serving several composable bodies, chosen by kind; what first and second hold, and
 * so their casts, depends on kind.
 */
public final class ComposableBlock implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixed to kind 2, which reads first as the state passed to the action and second as the view
     * model.
     */
    public ComposableBlock(U.Y_2 mutableState, ChatViewModel chatViewModel) {
        this.kind = 2;
        this.second = chatViewModel;
        this.first = mutableState;
    }

    public ComposableBlock(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        String text;
        switch (this.kind) {
            case 0: {
                U.q_2 composer = (U.q_2) composerArg;
                // When the low two changed bits equal 2 and composer.B() holds, the body is
                // skipped; the same check opens every branch.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    boolean requireKeyLog = ((SignedIn) this.first).requireKeyLog;
                    ChatViewModel chatViewModel = (ChatViewModel) this.second;
                    boolean changed = composer.h(chatViewModel);
                    Object onCheckedChange = composer.K();
                    // The toggle callback is rebuilt and stored only when the view model changed
                    // or the slot still holds U.m_2.a, so recomposition reuses one instance.
                    if (changed || onCheckedChange == U.m_2.a) {
                        onCheckedChange = new F0.p_2(1, chatViewModel, ChatViewModel.class, "setRequireKeyLog", "setRequireKeyLog(Z)V", 0, 6);
                        composer.f0(onCheckedChange);
                    }
                    // The "require-key-log" tag lets tests find this switch.
                    androidx.compose.material3.a_2.a(requireKeyLog, (Function1) onCheckedChange, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "require-key-log"), null, false, null, null, composer, 384, 120);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                U.q_2 composer = (U.q_2) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    g0.q_2 sizedModifier = androidx.compose.foundation.layout.c_2.g(g0.n_2.a, 44, 0.0f, 2);
                    Function1 onSend = (Function1) this.first;
                    boolean changed = composer.f(onSend);
                    Site site = (Site) this.second;
                    // Non-short-circuit | runs composer.h(site) even when onSend already changed,
                    // so both checks are made on every pass.
                    boolean invalid = changed | composer.h(site);
                    Object onClick = composer.K();
                    if (invalid || onClick == U.m_2.a) {
                        onClick = new GenericActionTask(onSend, 16, site);
                        composer.f0(onClick);
                    }
                    g0.q_2 modifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.f(sizedModifier, false, "Send to a chat", (Function0) onClick, 5), Dimens.itemPadding), "directory-send");
                    C0.F_2 measurePolicy = A.q_2.e(g0.b_2.h, false);
                    int compositeKey = composer.P;
                    U.i0_2 localMap = composer.m();
                    g0.q_2 materialized = g0.a_2.d(composer, modifier);
                    E0.k_2.a_3.getClass();
                    E0.i_2 nodeFactory = E0.j_2.b;
                    // Opens a layout node: created when composer.O is set, reused otherwise;
                    // composer.p(true) below closes it.
                    composer.Z();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    U.d_2.T(composer, measurePolicy, E0.j_2.f);
                    U.d_2.T(composer, localMap, E0.j_2.e);
                    E0.h_2 keySetter = E0.j_2.g;
                    // The composite key is written only on insert or when the stored value differs
                    // from it.
                    if (composer.O || !Intrinsics.areEqual(composer.K(), compositeKey)) {
                        c.b_2.o(compositeKey, composer, compositeKey, keySetter);
                    }
                    U.d_2.T(composer, materialized, E0.j_2.d);
                    // The label embeds site.title, e.g. "Send Docs to a chat".
                    R.w1_2.a(r4.p, B1.J_2.t("Send ", site.title, " to a chat"), null, ((R.a0_2) composer.k(R.c0_2.a)).a, composer, 0, 4);
                    composer.p(true);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                U.q_2 composer = (U.q_2) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    String label = w0.c_2.M(2131690114, composer);
                    ChatViewModel chatViewModel = (ChatViewModel) this.second;
                    boolean changed = composer.h(chatViewModel);
                    Object onClick = composer.K();
                    if (changed || onClick == U.m_2.a) {
                        // Rebuilt only when the view model changes; the state in first is captured
                        // as it was then.
                        onClick = new LookupCallback(chatViewModel, (U.Y_2) this.first, 8);
                        composer.f0(onClick);
                    }
                    // The "start-fresh-confirm" tag lets tests find this button.
                    ScreenComposables.LabeledButton(label, (Function0) onClick, null, false, "start-fresh-confirm", true, composer, 221184, 12);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                U.q_2 composer = (U.q_2) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    V1.DeviceCode deviceCode = (V1.DeviceCode) this.first;
                    // With no device code, a fixed resource string is shown instead of an ID.
                    if (deviceCode == null) {
                        text = B1.J_2.h(composer, 1011889955, 2131690357, composer, false);
                    } else {
                        boolean booleanValue = ((Boolean) ((U.Y_2) this.second).getValue()).booleanValue();
                        String deviceId = deviceCode.deviceId;
                        if (booleanValue) {
                            // Each branch uses its own group key and closes it with p(false), so
                            // the two texts never share slot state.
                            composer.V(1012008034);
                            text = w0.c_2.N(2131690338, new Object[]{StringsKt.take(deviceId, 8)}, composer);
                            composer.p(false);
                        } else {
                            composer.V(1012140900);
                            text = w0.c_2.N(2131690337, new Object[]{StringsKt.take(deviceId, 8)}, composer);
                            composer.p(false);
                        }
                    }
                    R.F2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                U.q_2 composer = (U.q_2) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    g0.n_2 modifierCompanion = g0.n_2.a;
                    A.A_2 measurePolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
                    int compositeKey = composer.P;
                    U.i0_2 localMap = composer.m();
                    g0.q_2 materialized = g0.a_2.d(composer, modifierCompanion);
                    E0.k_2.a_3.getClass();
                    E0.i_2 nodeFactory = E0.j_2.b;
                    composer.Z();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    U.d_2.T(composer, measurePolicy, E0.j_2.f);
                    U.d_2.T(composer, localMap, E0.j_2.e);
                    E0.h_2 keySetter = E0.j_2.g;
                    if (composer.O || !Intrinsics.areEqual(composer.K(), compositeKey)) {
                        c.b_2.o(compositeKey, composer, compositeKey, keySetter);
                    }
                    U.d_2.T(composer, materialized, E0.j_2.d);
                    R.F2_2.b(w0.c_2.N(2131690316, new Object[]{StringsKt.take((String) this.first, 8)}, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    A.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, Dimens.itemSpacing));
                    // Null shows a fallback resource string; both branches open a group closed by
                    // the single p(false) below.
                    String linkNumber = (String) ((U.Y_2) this.second).getValue();
                    if (linkNumber == null) {
                        composer.V(-1410923222);
                        linkNumber = w0.c_2.M(2131690381, composer);
                    } else {
                        composer.V(-1410923532);
                    }
                    composer.p(false);
                    R.F2_2.b(linkNumber, androidx.compose.ui.platform.a_2.a(modifierCompanion, "link-number"), 0L, N2.k_2.w(16), null, null, S0.q_2.c, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130996);
                    // Closes the column node opened above.
                    composer.p(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
