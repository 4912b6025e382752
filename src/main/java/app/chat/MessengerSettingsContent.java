package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Function3 that serves several content lambdas, chosen by index. Indexes 0–4, 6 and the
 * default take (scope, Composer, Integer flags). Index 5 takes (Long, signal, Long) instead, so a
 * caller must pair each index with its argument shapes. A mismatch fails with ClassCastException.
 */
public final class MessengerSettingsContent implements Function3 {
    public final int index;
    public final ChatViewModel viewModel;

    public MessengerSettingsContent(ChatViewModel chatViewModel, int i) {
        this.index = i;
        this.viewModel = chatViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit unit = Unit.INSTANCE;
        Object composerEmpty = Composer.Companion.getEmpty();
        Modifier.Companion companion = Modifier.Companion;
        ChatViewModel viewModel = this.viewModel;
        switch (this.index) {
            case 0:
                A.B_2 contentScope = (A.B_2) p1;
                Composer composer = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
                // Skips only when the composer allows skipping and the flags mark no forced
                // recomposition. Otherwise it emits the body again.
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    String stringResource = w0.c_2.M(2131689633, composer);
                    boolean changed = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // The action object is cached in the composition slot. It is rebuilt only on
                    // first composition, when the slot holds the Empty sentinel, or when a
                    // different viewModel instance arrives. A stable reference keeps the button
                    // from recomposing on every pass.
                    if (changed || rememberedValue == composerEmpty) {
                        rememberedValue = new ScanViewModelActionRef(0, 1, ChatViewModel.class, viewModel, "markAllNotificationsRead", "markAllNotificationsRead()Lkotlinx/coroutines/Job;");
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ScreenComposables.ActionButton(stringResource, false, (Function0) rememberedValue, null, "mark-all-read", null, composer, 24624, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                A.B_2 contentScope2 = (A.B_2) p1;
                Composer composer2 = (Composer) p2;
                int intValue2 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope2, "$this$SettingsSection");
                if ((intValue2 & 17) != 16 || !composer2.getSkipping()) {
                    CardScreens.RosterForgetContent(viewModel, composer2, 8);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                A.B_2 contentScope3 = (A.B_2) p1;
                Composer composer3 = (Composer) p2;
                int intValue3 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope3, "$this$SettingsSection");
                int i = intValue3;
                // When bits 1–2 of the flags are zero, the receiver's state is unknown. It is
                // checked with changed() and recorded as 4 (changed) or 2 (same). Skipping below
                // needs the "same" bit.
                if ((intValue3 & 6) == 0) {
                    i = intValue3 | (composer3.changed(contentScope3) ? 4 : 2);
                }
                if ((i & 19) != 18 || !composer3.getSkipping()) {
                    // Passes the receiver's 3-bit slot (mask 14) through to the callee, with 64
                    // added.
                    CardScreens.showUpdateSection(contentScope3, viewModel, composer3, (i & 14) | 64);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                A.B_2 contentScope4 = (A.B_2) p1;
                Composer composer4 = (Composer) p2;
                int intValue4 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope4, "$this$SettingsSection");
                if ((intValue4 & 17) != 16 || !composer4.getSkipping()) {
                    String stringResource2 = w0.c_2.M(2131689714, composer4);
                    String stringResource3 = w0.c_2.M(2131689715, composer4);
                    boolean changed2 = composer4.changedInstance(viewModel);
                    Object rememberedValue2 = composer4.rememberedValue();
                    // Same caching rule as case 0: build the action once per viewModel instance.
                    if (changed2 || rememberedValue2 == composerEmpty) {
                        rememberedValue2 = new ViewModelAction(viewModel, 4);
                        composer4.updateRememberedValue(rememberedValue2);
                    }
                    CardScreens.LabeledRow(stringResource2, stringResource3, "open-web-search", (Function0) rememberedValue2, null, composer4, 384, 16);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                A.B_2 contentScope5 = (A.B_2) p1;
                Composer composer5 = (Composer) p2;
                int intValue5 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope5, "$this$SettingsSection");
                if ((intValue5 & 17) != 16 || !composer5.getSkipping()) {
                    ScreenComposables.showBackupSection(viewModel, composer5, 8);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                // Arguments here are a user id, a signal and a second long, not a composable
                // scope.
                long longValue = ((Long) p1).longValue();
                V1.t_2 callSignal = (V1.t_2) p2;
                long longValue2 = ((Long) p3).longValue();
                Intrinsics.checkNotNullParameter(callSignal, "signal");
                Z2.a_2.y("user:" + longValue);
                // Runs synchronously on the caller's thread, so it completes before
                // ProcessSignalAction is launched.
                viewModel.prepareForSignal();
                // The work is launched in the viewModel's own scope, so it is cancelled with that
                // scope rather than with the composition.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ProcessSignalAction(viewModel, longValue, callSignal, longValue2, null));
                return unit;
            case 6:
                A.B_2 contentScope6 = (A.B_2) p1;
                Composer composer6 = (Composer) p2;
                int intValue6 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope6, "$this$PortalBody");
                if ((intValue6 & 17) != 16 || !composer6.getSkipping()) {
                    R.F2_2.b(w0.c_2.M(2131690331, composer6), null, 0L, N2.k_2.w(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 3072, 0, 131062);
                    boolean changed3 = composer6.changedInstance(viewModel);
                    Object rememberedValue3 = composer6.rememberedValue();
                    // Caches the export action per viewModel instance, as in the other cases.
                    if (changed3 || rememberedValue3 == composerEmpty) {
                        rememberedValue3 = new ViewModelAction(viewModel, 27);
                        composer6.updateRememberedValue(rememberedValue3);
                    }
                    R.c2_2.g((Function0) rememberedValue3, androidx.compose.ui.platform.a_2.a(companion, "export-nudge"), false, null, null, null, null, null, null, ComposableLambdas.exportButtonContent, composer6, 805306416, 508);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            // Catches every index not listed above, not only 7. Any out-of-range index renders the
            // wallet-creation card.
            default:
                A.B_2 contentScope7 = (A.B_2) p1;
                Composer composer7 = (Composer) p2;
                int intValue7 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope7, "$this$Card");
                if ((intValue7 & 17) != 16 || !composer7.getSkipping()) {
                    String stringResource4 = w0.c_2.M(2131690132, composer7);
                    S0.k_2 fontWeight = S0.k_2.g;
                    R.F2_2.b(stringResource4, null, 0L, N2.k_2.w(16), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 199680, 0, 131030);
                    A.c_2.b(composer7, androidx.compose.foundation.layout.c_2.e(companion, Dimens.titleGap));
                    R.F2_2.b(w0.c_2.M(2131690133, composer7), null, ColorValues.mutedText, N2.k_2.w(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 3072, 0, 131058);
                    A.c_2.b(composer7, androidx.compose.foundation.layout.c_2.e(companion, Dimens.sectionGap));
                    String stringResource5 = w0.c_2.M(2131690128, composer7);
                    boolean changed4 = composer7.changedInstance(viewModel);
                    Object rememberedValue4 = composer7.rememberedValue();
                    // createWallet is wrapped once per viewModel instance, so the button receives
                    // the same Function0 across recompositions.
                    if (changed4 || rememberedValue4 == composerEmpty) {
                        rememberedValue4 = new ScanViewModelActionRef(0, 5, ChatViewModel.class, viewModel, "createWallet", "createWallet()Lkotlinx/coroutines/Job;");
                        composer7.updateRememberedValue(rememberedValue4);
                    }
                    ScreenComposables.GradientButton(stringResource5, (Function0) rememberedValue4, androidx.compose.foundation.layout.c_2.c(companion, 1.0f), false, "create-wallet", composer7, 24960, 8);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
        }
    }
}
