package app.chat;

import kotlin.text.StringsKt;
import R.F2_2;
import R.S1_2;
import R.k3;
import R.l3;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.ui.platform.a_2;
import app.fragment.Strings;
import java.net.URI;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * One composable body whose variant picks what it draws: 0 the name and password section, 1 the
 * sign-out and delete section, 2 and any other value a portal form. In variant 1 displayName holds
 * a Boolean, not a String.
 */
public final class AccountSettingsLambda implements Function3 {
    public final int variant;
    public final U.Y_2 password;
    public final MessengerViewModel viewModel;
    public final UiState account;
    public final U.Y_2 displayName;

    /**
     * This constructor always builds variant 0.
     */
    public AccountSettingsLambda(UiState session, MessengerViewModel model, U.Y_2 nameState, U.Y_2 passwordState) {
        variant = 0;
        account = session;
        viewModel = model;
        displayName = nameState;
        password = passwordState;
    }

    public AccountSettingsLambda(MessengerViewModel model, UiState session, U.Y_2 nameState, U.Y_2 passwordState, int variant) {
        this.variant = variant;
        viewModel = model;
        account = session;
        displayName = nameState;
        password = passwordState;
    }

    /**
     * Each branch casts its arguments to a scope, a composer and an int of change bits. The
     * receiver name checked differs by variant, so the caller must pass the matching scope.
     */
    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        g0.n_2 modifier = g0.n_2.a;
        U.S_2 empty = U.m_2.a;
        switch (variant) {
            case 0: {
                A.B_2 scope = (A.B_2) o1;
                U.q_2 composer = (U.q_2) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$SettingsSection");
                // Skips only when the bits masked with 17 equal 16 and composer.B() allows it. Any
                // other mix redraws the whole section.
                if (((bits & 17) != 16 || !composer.B())) {
                    CallPanels.LabeledRow(w0.c_2.M(R.string.contact_card_placeholder, composer), null, null, null, ComposableSingletons3.lambda27, composer, 24576, 14);
                    String name = (String) displayName.getValue();
                    g0.q_2 fill = a_2.a(c_2.c(modifier, 1.0f), "display-name");
                    // The setter is stored in the composer on the first pass, when the slot still
                    // holds the empty marker, and reused after that. It captures only displayName,
                    // which never changes, so no key check is needed.
                    Object nameSetter = composer.K();
                    if (nameSetter == empty) {
                        nameSetter = new TextInputSetter(displayName, 8);
                        composer.f0(nameSetter);
                    }

                    S1_2.b(name, (Function1) nameSetter, fill, false, false,
                            null, null, ComposableSingletons3.lambda28,
                            null, null, null, null, null, false,
                            null, null, null, true, 0, 0, null,
                            null, null, composer, 12583344, 12582912, 0, 8257400);

                    float gap = Spacing.itemGap;
                    String saveLabel = Strings.labelFor(modifier, gap, composer, R.string.save_button, composer);
                    U.Y_2 read = displayName;
                    UiState sess = account;
                    String loaded = (String) read.getValue();
                    // Save is enabled only when StringsKt.isBlank returns false for the current name and
                    // account.busy is false.
                    boolean enabled = !StringsKt.isBlank(loaded) && !sess.busy;
                    g0.q_2 saveMod = c_2.c(modifier, 1.0f);
                    MessengerViewModel vm2 = viewModel;
                    // The action captures the view model, so it is rebuilt whenever composer.h
                    // reports that the view model changed.
                    boolean changedVM = composer.h(vm2);
                    Object saveNameAction = composer.K();
                    if (changedVM || saveNameAction == empty) {
                        saveNameAction = new ScreenActions(vm2, displayName, 2);
                        composer.f0(saveNameAction);
                    }
                    ScreenComposables.GradientButton(saveLabel, (Function0) saveNameAction, saveMod, enabled, "save-display-name", composer, 24960, 0);

                    CallPanels.LabeledRow(
                            Strings.labelFor(modifier, Spacing.sectionGap, composer, R.string.password, composer),
                            w0.c_2.M(R.string.password_setup_subtitle, composer),
                            null, null,
                            ComposableSingletons3.lambda29,
                            composer, 24576, 12
                    );

                    String pwVal = (String) password.getValue();
                    T0.s_2 secret = new T0.s_2();
                    g0.q_2 pwMod = a_2.a(c_2.c(modifier, 1.0f), "new-password");

                    Object pwSetter = composer.K();
                    if (pwSetter == empty) {
                        pwSetter = new TextInputSetter(password, 9);
                        composer.f0(pwSetter);
                    }

                    S1_2.b(pwVal, (Function1) pwSetter, pwMod, false, false,
                            null, null, ComposableSingletons3.lambda30,
                            null, null, null, null, null, false,
                            secret, null, null, true, 0, 0, null,
                            null, null, composer, 12583344, 12582912, 0, 8241016);

                    String pwLabel = Strings.labelFor(modifier, gap, composer, R.string.settings_update, composer);
                    U.Y_2 pwState = password;
                    UiState sess2 = account;
                    // A new password needs at least 8 characters: seven keep the button disabled,
                    // eight enable it, unless the account is busy.
                    boolean pwEnabled = ((String) pwState.getValue()).length() >= 8 && !sess2.busy;
                    g0.q_2 pwBtnMod = c_2.c(modifier, 1.0f);
                    MessengerViewModel vm3 = viewModel;
                    boolean changedVM2 = composer.h(vm3);
                    Object savePasswordAction = composer.K();
                    if (changedVM2 || savePasswordAction == empty) {
                        savePasswordAction = new ScreenActions(vm3, password, 3);
                        composer.f0(savePasswordAction);
                    }
                    ScreenComposables.GradientButton(pwLabel, (Function0) savePasswordAction, pwBtnMod, pwEnabled, "save-password", composer, 24960, 0);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                A.B_2 scope = (A.B_2) o1;
                U.q_2 composer = (U.q_2) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$SettingsSection");
                if ((bits & 0x11) == 16 && composer.B()) {
                    composer.P();
                } else {
                    String signOutTitle = w0.c_2.M(2131689724, composer);
                    String signOutSubtitle = w0.c_2.M(2131689725, composer);
                    boolean changedVM = composer.h(viewModel);
                    Object signOutAction = composer.K();
                    if (changedVM || signOutAction == empty) {
                        signOutAction = new ViewModelAction(viewModel, 5);
                        composer.f0(signOutAction);
                    }
                    CallPanels.LabeledRow(signOutTitle, signOutSubtitle, "sign-out", (Function0) signOutAction, null, composer, 384, 16);
                    int eraseGroupKey;
                    int eraseTitleId;
                    // Here displayName carries a Boolean. It picks both the erase title and the
                    // group key passed to keyedString, so each title keeps its own key.
                    if ((Boolean) displayName.getValue()) {
                        eraseGroupKey = 418291876;
                        eraseTitleId = 2131689681;
                    } else {
                        eraseGroupKey = 418379234;
                        eraseTitleId = 2131689726;
                    }
                    String eraseTitle = Strings.keyedString(composer, eraseGroupKey, eraseTitleId, composer, false);
                    String eraseSubtitle = w0.c_2.M(2131689727, composer);
                    boolean changedVM2 = composer.h(viewModel);
                    Object eraseAction = composer.K();
                    if (changedVM2 || eraseAction == empty) {
                        eraseAction = new ScreenActions(viewModel, displayName, 0);
                        composer.f0(eraseAction);
                    }
                    CallPanels.LabeledRow(eraseTitle, eraseSubtitle, "sign-out-erase", (Function0) eraseAction, null, composer, 384, 16);
                    // Host shown in the delete subtitle. It stays empty when there is no deletion
                    // or URL, when URI parsing throws, or when getHost() returns null, as it does
                    // for a URI with no authority part.
                    DeletionRequest deletion = account.deletion;
                    String host = "";
                    String url;
                    String parsedHost;
                    if (deletion != null && (url = deletion.url) != null) {
                        Object hostResult;
                        try {
                            hostResult = new URI(url).getHost();
                        } catch (Throwable error) {
                            hostResult = ResultKt.createFailure(error);
                        }
                        parsedHost = (String) (hostResult instanceof Result.Failure ? null : hostResult);
                        if (parsedHost == null) {
                            parsedHost = "";
                        }
                    } else {
                        parsedHost = null;
                    }
                    if (parsedHost != null) {
                        host = parsedHost;
                    }
                    int deleteGroupKey;
                    int deleteTitleId;
                    // Three states give three titles: no deletion request, a confirmed one, and
                    // one still pending.
                    if (deletion == null) {
                        deleteGroupKey = -263568200;
                        deleteTitleId = 2131689569;
                    } else if (deletion.confirmed) {
                        deleteGroupKey = -263565582;
                        deleteTitleId = 2131689573;
                    } else {
                        deleteGroupKey = -263563433;
                        deleteTitleId = 2131689680;
                    }
                    String deleteTitle = Strings.keyedString(composer, deleteGroupKey, deleteTitleId, composer, false);
                    String deletionUrl = deletion != null ? deletion.url : null;
                    String handle = account.handle;
                    String deleteSubtitle;
                    // Each branch opens a group with its own key and closes it with p(false). The
                    // empty branches further down keep the same pairing, so every pass walks the
                    // composer the same way.
                    if (deletionUrl != null) {
                        composer.V(419612879);
                        deleteSubtitle = w0.c_2.N(2131689571, new Object[]{handle, host}, composer);
                        composer.p(false);
                    } else {
                        composer.V(419751945);
                        deleteSubtitle = w0.c_2.N(2131689570, new Object[]{handle}, composer);
                        composer.p(false);
                    }
                    // Plain | makes both h() calls run on every pass. Short-circuiting would skip
                    // the second check whenever the first one reports a change.
                    boolean changedDeletion = composer.h(deletion) | composer.h(viewModel);
                    Object deleteAction = composer.K();
                    if (changedDeletion || deleteAction == empty) {
                        // Rebuilt when either deletion or the view model changes, since the action
                        // captures both along with password.
                        deleteAction = new DeletionAction(deletion, viewModel, password, 5);
                        composer.f0(deleteAction);
                    }
                    CallPanels.LabeledRow(deleteTitle, deleteSubtitle, "delete-account", (Function0) deleteAction, ComposableSingletons3.lambda31, composer, 24960, 0);
                    // The passphrase field appears only when the deletion has a URL. It becomes
                    // read-only once the deletion is confirmed.
                    if (deletion != null && deletion.url != null) {
                        composer.V(420460450);
                        String passphraseHint = w0.c_2.M(2131689572, composer);
                        N0.I_2 style = ((k3) composer.k(l3.a)).l;
                        F2_2.b(passphraseHint, null, Palette.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                                composer, 0, 0, 65530);
                        String passphrase = (String) password.getValue();
                        boolean editable = !deletion.confirmed;
                        T0.s_2 secret = new T0.s_2();
                        g0.q_2 passphraseMod = a_2.a(c_2.c(modifier, 1.0f), "delete-account-passphrase");
                        Object passphraseSetter = composer.K();
                        if (passphraseSetter == empty) {
                            passphraseSetter = new TextInputSetter(password, 7);
                            composer.f0(passphraseSetter);
                        }
                        S1_2.b(passphrase, (Function1) passphraseSetter, passphraseMod, editable, false,
                                null, ComposableSingletons3.lambda32, null,
                                null, null, null, null, null, false,
                                secret, null, null, true, 0, 0, null,
                                null, null, composer, 1573296, 12582912, 0, 8241072);
                        composer.p(false);
                    } else {
                        composer.V(421217718);
                        composer.p(false);
                    }
                    // Cancel is offered only for a deletion that exists and is not yet confirmed.
                    if (deletion != null && !deletion.confirmed) {
                        composer.V(421276463);
                        String cancelLabel = w0.c_2.M(2131689780, composer);
                        boolean changedVM3 = composer.h(viewModel);
                        Object cancelAction = composer.K();
                        if (changedVM3 || cancelAction == empty) {
                            cancelAction = new ScreenActions(viewModel, password, 1);
                            composer.f0(cancelAction);
                        }
                        ScreenComposables.SecondaryButton(cancelLabel, false, (Function0) cancelAction, null, "delete-account-cancel", null, composer, 24624, 40);
                        composer.p(false);
                    } else {
                        composer.V(421590710);
                        composer.p(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                A.B_2 scope = (A.B_2) o1;
                U.q_2 composer = (U.q_2) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                // When the caller sent no information about the scope (the bits masked with 6 are
                // 0), compare it here: 4 if it changed, 2 if not.
                if ((bits & 6) == 0) {
                    bits |= composer.f(scope) ? 4 : 2;
                }
                // Skips only when the bits masked with 0x13 equal 18 and composer.B() allows it.
                if ((bits & 0x13) == 18 && composer.B()) {
                    composer.P();
                } else {
                    String value = (String) displayName.getValue();
                    Object submit = composer.K();
                    // The submit action is created once and passes 11 to PortalAction. The default
                    // branch is identical except that it passes 12.
                    if (submit == empty) {
                        submit = new PortalAction(11, password, displayName);
                        composer.f0(submit);
                    }
                    Function0 onSubmit = (Function0) submit;
                    List entries = MessengerViewModel.ENTRIES;
                    // Only the scope's change bits (mask 0xe) are forwarded, combined with the
                    // constant 0x6240.
                    CallPanels.PortalForm(scope, this.viewModel, this.account, value, onSubmit, composer, bits & 0xe | 0x6240);
                }
                return Unit.INSTANCE;
            }
            // Any variant other than 0, 1 or 2 lands here.
            default: {
                A.B_2 scope = (A.B_2) o1;
                U.q_2 composer = (U.q_2) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                if ((bits & 6) == 0) {
                    bits |= composer.f(scope) ? 4 : 2;
                }
                if ((bits & 0x13) == 18 && composer.B()) {
                    composer.P();
                } else {
                    String value = (String) displayName.getValue();
                    Object submit = composer.K();
                    if (submit == empty) {
                        submit = new PortalAction(12, password, displayName);
                        composer.f0(submit);
                    }
                    Function0 onSubmit = (Function0) submit;
                    List entries = MessengerViewModel.ENTRIES;
                    CallPanels.PortalForm(scope, this.viewModel, this.account, value, onSubmit, composer, bits & 0xe | 0x6240);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
