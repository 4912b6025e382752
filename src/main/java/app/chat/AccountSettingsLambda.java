/*
 * One Function3 holds four composable bodies, and `variant` picks which one runs. Variant 0 draws
 * the display-name and password editing section. Variant 1 draws the sign-out, erase and
 * account-deletion rows. Variant 2 and every other value pass the name value and a remembered
 * submit action to CallPanels.PortalForm. Every body takes a ColumnScope, the Composer and an int
 * of change bits, and returns Unit. The two MutableState fields are shared with the callbacks
 * built here, and each callback is cached through rememberedValue/updateRememberedValue. Callbacks
 * that capture the view model are rebuilt whenever changedInstance reports a different instance.
 */
package app.chat;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import app.R;
import app.util.ComposeAdapters;
import kotlin.text.StringsKt;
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
 * The caller chooses the branch by passing a fixed `variant`, so one instance always draws the
 * same body.
 */
public final class AccountSettingsLambda implements Function3 {
    /**
     * Selects the branch in invoke: 0 and 1 are their own cases, and every other value runs the
     * default case, which matches case 2 except for its action code.
     */
    public final int variant;
    /**
     * Read as a String in every branch and handed to the password, passphrase and portal
     * callbacks.
     */
    public final MutableState password;
    public final MessengerViewModel viewModel;
    public final SignedIn account;
    /**
     * In variants 0, 2 and default this state holds a String. In variant 1 it is cast to Boolean,
     * so its content must match the variant the instance is built with.
     */
    public final MutableState displayName;

    /**
     * This constructor always fixes `variant` at 0. Note that it takes the session before the
     * model, the reverse of the other constructor.
     */
    public AccountSettingsLambda(SignedIn session, MessengerViewModel model, MutableState nameState, MutableState passwordState) {
        variant = 0;
        account = session;
        viewModel = model;
        displayName = nameState;
        password = passwordState;
    }

    /**
     * Any `variant` other than 0, 1 or 2 runs the default branch.
     */
    public AccountSettingsLambda(MessengerViewModel model, SignedIn session, MutableState nameState, MutableState passwordState, int variant) {
        this.variant = variant;
        viewModel = model;
        account = session;
        displayName = nameState;
        password = passwordState;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        // This is the base modifier that every fillMaxWidth, testTag and height chain below starts
        // from.
        Modifier.Companion modifier = Modifier.Companion;
        // rememberedValue returns this sentinel when its slot holds nothing yet, so each `==
        // empty` test means a callback is being made for the first time at that slot.
        Object empty = Composer.Companion.getEmpty();
        switch (variant) {
            case 0: {
                ColumnScope scope = (ColumnScope) o1;
                Composer composer = (Composer) o2;
                int bits = (Integer) o3;
                // Fails fast if the receiver scope is null, before anything is drawn.
                Intrinsics.checkNotNullParameter(scope, "$this$SettingsSection");
                // Skips only when the bits masked with 17 equal 16 and composer.getSkipping() allows it. Any
                // other mix redraws the whole section.
                if (((bits & 17) != 16 || !composer.getSkipping())) {
                    CallPanels.LabeledRow(StringResources_androidKt.stringResource(R.string.contact_card_placeholder, composer, 0), null, null, null, AccountSettingsSlots.lambda27, composer, 24576, 14);
                    String name = (String) displayName.getValue();
                    Modifier fill = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0f), "display-name");
                    // This setter is keyed on nothing, so it is created once per slot and keeps
                    // the displayName state it captured then. That is enough because the field is
                    // final.
                    Object nameSetter = composer.rememberedValue();
                    if (nameSetter == empty) {
                        nameSetter = new TextInputSetter(displayName, 8);
                        composer.updateRememberedValue(nameSetter);
                    }

                    // The name field has no visual transformation, unlike the password field
                    // below, and it carries the test tag "display-name".
                    TextFieldKt.TextField(name, (Function1) nameSetter, fill, false, false,
                            null, null, AccountSettingsSlots.lambda28,
                            null, null, null, null, null, false,
                            null, null, null, true, 0, 0, null,
                            null, null, composer, 12583344, 12582912, 0, 8257400);

                    // Holds Dimens.itemGap (8). It is read once and reused for the spacers after
                    // the name field and after the password field.
                    float gap = Dimens.itemGap;
                    SpacerKt.Spacer(ComposeAdapters.height(modifier, gap), composer, 0);
                    String saveLabel = StringResources_androidKt.stringResource(R.string.save_button, composer, 0);
                    MutableState read = displayName;
                    SignedIn sess = account;
                    String loaded = (String) read.getValue();
                    // Save is enabled only when StringsKt.isBlank returns false for the current name and
                    // account.busy is false.
                    boolean enabled = !StringsKt.isBlank(loaded) && !sess.busy;
                    Modifier saveMod = SizeKt.fillMaxWidth(modifier, 1.0f);
                    MessengerViewModel vm2 = viewModel;
                    // When the view model instance changes, the save action is rebuilt so it never
                    // keeps calling the previous view model. It is also built on first use (empty
                    // slot).
                    boolean changedVM = composer.changedInstance(vm2);
                    Object saveNameAction = composer.rememberedValue();
                    if (changedVM || saveNameAction == empty) {
                        saveNameAction = new ScreenActions(vm2, displayName, 2);
                        composer.updateRememberedValue(saveNameAction);
                    }
                    ScreenComposables.GradientButton(saveLabel, (Function0) saveNameAction, saveMod, enabled, "save-display-name", composer, 24960, 0);

                    // Dimens.sectionGap (24) separates the name block from the password block. It
                    // is larger than the 8 used between a field and its button.
                    SpacerKt.Spacer(ComposeAdapters.height(modifier, Dimens.sectionGap), composer, 0);
                    CallPanels.LabeledRow(
                            StringResources_androidKt.stringResource(R.string.password, composer, 0),
                            StringResources_androidKt.stringResource(R.string.password_setup_subtitle, composer, 0),
                            null, null,
                            AccountSettingsSlots.lambda29,
                            composer, 24576, 12
                    );

                    String pwVal = (String) password.getValue();
                    // A new PasswordVisualTransformation is made on every recomposition. It masks
                    // the characters shown, while the state keeps the plain text.
                    PasswordVisualTransformation secret = new PasswordVisualTransformation();
                    Modifier pwMod = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0f), "new-password");

                    Object pwSetter = composer.rememberedValue();
                    if (pwSetter == empty) {
                        pwSetter = new TextInputSetter(password, 9);
                        composer.updateRememberedValue(pwSetter);
                    }

                    TextFieldKt.TextField(pwVal, (Function1) pwSetter, pwMod, false, false,
                            null, null, AccountSettingsSlots.lambda30,
                            null, null, null, null, null, false,
                            secret, null, null, true, 0, 0, null,
                            null, null, composer, 12583344, 12582912, 0, 8241016);

                    SpacerKt.Spacer(ComposeAdapters.height(modifier, gap), composer, 0);
                    String pwLabel = StringResources_androidKt.stringResource(R.string.settings_update, composer, 0);
                    MutableState pwState = password;
                    SignedIn sess2 = account;
                    // Enabled only when the password has at least 8 characters and the account is
                    // not busy. For example, "abc12345" (length 8) enables the button, and
                    // "abc1234" (7) does not. Unlike the name check, spaces count and there is no
                    // blank test.
                    boolean pwEnabled = ((String) pwState.getValue()).length() >= 8 && !sess2.busy;
                    Modifier pwBtnMod = SizeKt.fillMaxWidth(modifier, 1.0f);
                    MessengerViewModel vm3 = viewModel;
                    boolean changedVM2 = composer.changedInstance(vm3);
                    Object savePasswordAction = composer.rememberedValue();
                    if (changedVM2 || savePasswordAction == empty) {
                        savePasswordAction = new ScreenActions(vm3, password, 3);
                        composer.updateRememberedValue(savePasswordAction);
                    }
                    ScreenComposables.GradientButton(pwLabel, (Function0) savePasswordAction, pwBtnMod, pwEnabled, "save-password", composer, 24960, 0);
                } else {
                    // When skipping, the section keeps its previous output and no callbacks are
                    // rebuilt.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ColumnScope scope = (ColumnScope) o1;
                Composer composer = (Composer) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$SettingsSection");
                // This is the same skip rule as variant 0, written with 0x11 (17) and with the
                // branches swapped.
                if ((bits & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String signOutTitle = StringResources_androidKt.stringResource(R.string.sign_out_title, composer, 0);
                    String signOutSubtitle = StringResources_androidKt.stringResource(R.string.sign_out_subtitle, composer, 0);
                    boolean changedVM = composer.changedInstance(viewModel);
                    Object signOutAction = composer.rememberedValue();
                    if (changedVM || signOutAction == empty) {
                        // The sign-out callback captures only the view model, so it is rebuilt
                        // only when changedInstance reports a new one.
                        signOutAction = new ViewModelAction(viewModel, 5);
                        composer.updateRememberedValue(signOutAction);
                    }
                    CallPanels.LabeledRow(signOutTitle, signOutSubtitle, "sign-out", (Function0) signOutAction, null, composer, 384, 16);
                    int eraseGroupKey;
                    int eraseTitleId;
                    // Here the displayName state must hold a Boolean. True selects the
                    // erase-confirm text and false selects the plain erase title.
                    if ((Boolean) displayName.getValue()) {
                        eraseGroupKey = 418291876;
                        eraseTitleId = R.string.sign_out_erase_confirm;
                    } else {
                        eraseGroupKey = 418379234;
                        eraseTitleId = R.string.sign_out_erase_title;
                    }
                    // Each branch uses its own group key, so switching between the two strings
                    // replaces the group instead of reusing the other branch's slots.
                    composer.startReplaceGroup(eraseGroupKey);
                    String groupLabel = StringResources_androidKt.stringResource(eraseTitleId, composer, 0);
                    composer.endReplaceGroup();
                    String eraseTitle = groupLabel;
                    String eraseSubtitle = StringResources_androidKt.stringResource(R.string.sign_out_erase_subtitle, composer, 0);
                    boolean changedVM2 = composer.changedInstance(viewModel);
                    Object eraseAction = composer.rememberedValue();
                    if (changedVM2 || eraseAction == empty) {
                        // The erase callback captures the Boolean displayName state together with
                        // the view model.
                        eraseAction = new ScreenActions(viewModel, displayName, 0);
                        composer.updateRememberedValue(eraseAction);
                    }
                    CallPanels.LabeledRow(eraseTitle, eraseSubtitle, "sign-out-erase", (Function0) eraseAction, null, composer, 384, 16);
                    // Null means no deletion is in progress. In that case the host stays "" and
                    // the passphrase and cancel controls are left out.
                    DeletionPrompt deletion = account.deletion;
                    String host = "";
                    String url;
                    String parsedHost;
                    if (deletion != null && (url = deletion.accountService) != null) {
                        Object hostResult;
                        try {
                            // This is a runCatching pattern. A URISyntaxException or any other
                            // Throwable becomes a Result failure instead of escaping the
                            // composable.
                            hostResult = new URI(url).getHost();
                        } catch (Throwable error) {
                            hostResult = ResultKt.createFailure(error);
                        }
                        // Both a parse failure and a URI with no host (getHost returns null) end
                        // up as "". Only the no-deletion path leaves parsedHost null.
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
                    // There are three titles: none pending (no deletion), account_delete_done
                    // while deletion.busy, and account_delete_pending otherwise. Each has its own
                    // group key.
                    if (deletion == null) {
                        deleteGroupKey = -263568200;
                        deleteTitleId = R.string.account_delete_title;
                    } else if (deletion.busy) {
                        deleteGroupKey = -263565582;
                        deleteTitleId = R.string.account_delete_done;
                    } else {
                        deleteGroupKey = -263563433;
                        deleteTitleId = R.string.account_delete_pending;
                    }
                    composer.startReplaceGroup(deleteGroupKey);
                    String groupLabel2 = StringResources_androidKt.stringResource(deleteTitleId, composer, 0);
                    composer.endReplaceGroup();
                    String deleteTitle = groupLabel2;
                    String deletionUrl = deletion != null ? deletion.accountService : null;
                    String handle = account.handle;
                    String deleteSubtitle;
                    // The subtitle with the host is chosen whenever an accountService exists, even
                    // if its host came out as "". Otherwise only the handle is formatted in.
                    if (deletionUrl != null) {
                        composer.startReplaceGroup(419612879);
                        deleteSubtitle = StringResources_androidKt.stringResource(R.string.account_delete_subtitle_host, new Object[]{handle, host}, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(419751945);
                        deleteSubtitle = StringResources_androidKt.stringResource(R.string.account_delete_subtitle, new Object[]{handle}, composer, 0);
                        composer.endReplaceGroup();
                    }
                    // Non-short-circuit `|` makes both changedInstance calls run, so each compared
                    // value is recorded in its slot on every pass.
                    boolean changedDeletion = composer.changedInstance(deletion) | composer.changedInstance(viewModel);
                    Object deleteAction = composer.rememberedValue();
                    if (changedDeletion || deleteAction == empty) {
                        // The delete callback captures the deletion, which may be null, along with
                        // the view model and the password state, and it is rebuilt when either
                        // instance changes.
                        deleteAction = new ActionLambda(deletion, viewModel, password, 5);
                        composer.updateRememberedValue(deleteAction);
                    }
                    CallPanels.LabeledRow(deleteTitle, deleteSubtitle, "delete-account", (Function0) deleteAction, AccountSettingsSlots.lambda31, composer, 24960, 0);
                    // The passphrase hint and field appear only while a deletion with an
                    // accountService URL exists.
                    if (deletion != null && deletion.accountService != null) {
                        composer.startReplaceGroup(420460450);
                        String passphraseHint = StringResources_androidKt.stringResource(R.string.account_delete_passphrase_hint, composer, 0);
                        // Typography is read through composer.consume of LocalTypography, and its
                        // bodySmall style is used for the hint.
                        TextStyle style = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                        ComposeAdapters.text(passphraseHint, null, ColorValues.secondaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                                composer, 0, 0, 65530);
                        String passphrase = (String) password.getValue();
                        // The field is read-only while deletion.busy is true, so the passphrase
                        // cannot change during that state.
                        boolean editable = !deletion.busy;
                        PasswordVisualTransformation secret = new PasswordVisualTransformation();
                        Modifier passphraseMod = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0f), "delete-account-passphrase");
                        Object passphraseSetter = composer.rememberedValue();
                        if (passphraseSetter == empty) {
                            // This setter is keyed on nothing and feeds the same password state
                            // that variant 0's new-password field uses.
                            passphraseSetter = new TextInputSetter(password, 7);
                            composer.updateRememberedValue(passphraseSetter);
                        }
                        TextFieldKt.TextField(passphrase, (Function1) passphraseSetter, passphraseMod, editable, false,
                                null, AccountSettingsSlots.lambda32, null,
                                null, null, null, null, null, false,
                                secret, null, null, true, 0, 0, null,
                                null, null, composer, 1573296, 12582912, 0, 8241072);
                        composer.endReplaceGroup();
                    } else {
                        // The empty group keeps the slot layout aligned, so both outcomes occupy
                        // one group at this position.
                        composer.startReplaceGroup(421217718);
                        composer.endReplaceGroup();
                    }
                    // Cancel is offered only while a deletion exists and is not busy.
                    if (deletion != null && !deletion.busy) {
                        composer.startReplaceGroup(421276463);
                        String cancelLabel = StringResources_androidKt.stringResource(R.string.cancel, composer, 0);
                        boolean changedVM3 = composer.changedInstance(viewModel);
                        Object cancelAction = composer.rememberedValue();
                        if (changedVM3 || cancelAction == empty) {
                            // The cancel callback gets the password state, which the passphrase
                            // field also writes through its setter.
                            cancelAction = new ScreenActions(viewModel, password, 1);
                            composer.updateRememberedValue(cancelAction);
                        }
                        ScreenComposables.SecondaryButton(cancelLabel, false, (Function0) cancelAction, null, "delete-account-cancel", null, composer, 24624, 40);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(421590710);
                        composer.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ColumnScope scope = (ColumnScope) o1;
                Composer composer = (Composer) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                // If the caller passed no scope bits (bits & 6 == 0), they are computed here: 4 if
                // the scope changed and 2 if it did not. For example, 16 becomes 18 or 20.
                if ((bits & 6) == 0) {
                    bits |= composer.changed(scope) ? 4 : 2;
                }
                // Skips only when the bits masked with 0x13 equal 18 and composer.getSkipping() allows it.
                if ((bits & 0x13) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String value = (String) displayName.getValue();
                    Object submit = composer.rememberedValue();
                    if (submit == empty) {
                        // The submit callback is keyed on nothing, so it is built once with code
                        // 11 and both state fields.
                        submit = new PortalAction(11, password, displayName);
                        composer.updateRememberedValue(submit);
                    }
                    Function0 onSubmit = (Function0) submit;
                    List entries = MessengerViewModel.EmptyList;
                    // Only the scope bits (bits & 0xe) are forwarded, combined with fixed flags.
                    // For example, bits 18 give 2 | 0x6240 = 0x6242.
                    CallPanels.PortalForm(scope, this.viewModel, this.account, value, onSubmit, composer, bits & 0xe | 0x6240);
                }
                return Unit.INSTANCE;
            }
            // This branch is identical to case 2 except that PortalAction gets code 12.
            default: {
                ColumnScope scope = (ColumnScope) o1;
                Composer composer = (Composer) o2;
                int bits = (Integer) o3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                if ((bits & 6) == 0) {
                    bits |= composer.changed(scope) ? 4 : 2;
                }
                // Example: incoming 16 with an unchanged scope becomes 18, and 18 & 0x13 = 18, so
                // it may skip. A changed scope gives 20, and 20 & 0x13 = 16, so the body redraws.
                if ((bits & 0x13) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String value = (String) displayName.getValue();
                    Object submit = composer.rememberedValue();
                    if (submit == empty) {
                        submit = new PortalAction(12, password, displayName);
                        composer.updateRememberedValue(submit);
                    }
                    Function0 onSubmit = (Function0) submit;
                    List entries = MessengerViewModel.EmptyList;
                    CallPanels.PortalForm(scope, this.viewModel, this.account, value, onSubmit, composer, bits & 0xe | 0x6240);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
