/*
 * Click handler that either requests a page of web search results or submits the sign-up form. In
 * the search modes it passes its captured states to ScreenComposables.submitWebSearch along with a
 * page number. In the sign-up mode it checks the birth year when the age check is on, trims the
 * inputs and publishes a SignedOutState to the view model's uiState. When identity keys exist, it
 * then launches a SignupTask in the view model's scope. Nothing is kept between calls, and each
 * invoke reads the current MutableState values.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

import java.util.Calendar;

/**
 * A group R8 merged: the web search's actions (WebSearchBar) and the sign-up form's Create account;
 * the constructor used fixes the mode. In modes 0 and 1 $stateOrEmail is the card's CoroutineScope
 * and $messageOrGdpr a String: mode 0 searches the first page, mode 1 the page after the one shown
 * ($countOrAgeCheck holds that page number). In mode 2 $stateOrEmail is the email state,
 * $messageOrGdpr the GDPR state and $countOrAgeCheck the age-check flag.
 */
public final class SignupSubmitAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    /**
     * Typed Object because its type depends on the mode. Each branch casts it, so a value of the
     * wrong type fails with ClassCastException.
     */
    public final Object $stateOrEmail;
    /**
     * Read as a Number in mode 1 and as a Boolean in mode 2, so it must hold the matching type.
     */
    public final MutableState $countOrAgeCheck;
    public final MutableState $birthYear$delegate;
    public final MutableState $errorMsg$delegate;
    public final MessengerViewModel $viewModel;
    public final String $birthYearInvalid;
    public final String $birthYearDiffError;
    public final MutableState $handle$delegate;
    public final MutableState $passphrase$delegate;
    /**
     * A String in modes 0 and 1, and a MutableState holding a Boolean in mode 2.
     */
    public final Object $messageOrGdpr;

    public SignupSubmitAction(CoroutineScope state, MutableState countOrAgeCheck, MutableState birthYear, MutableState errorMsg, MessengerViewModel viewModel, String birthYearInvalid, String birthYearDiffError, MutableState handle, MutableState passphrase, String message) {
        this.mode = 0;
        this.$stateOrEmail = state;
        this.$countOrAgeCheck = countOrAgeCheck;
        this.$birthYear$delegate = birthYear;
        this.$errorMsg$delegate = errorMsg;
        this.$viewModel = viewModel;
        this.$birthYearInvalid = birthYearInvalid;
        this.$birthYearDiffError = birthYearDiffError;
        this.$handle$delegate = handle;
        this.$passphrase$delegate = passphrase;
        this.$messageOrGdpr = message;
    }

    /**
     * The parameter order differs from the mode-0 constructor, so the order used at the call site
     * fixes the mode.
     */
    public SignupSubmitAction(MutableState countOrAgeCheck, CoroutineScope state, MutableState birthYear, MutableState errorMsg, MutableState handle, MessengerViewModel viewModel, String birthYearInvalid, String birthYearDiffError, MutableState passphrase, String message) {
        this.mode = 1;
        this.$countOrAgeCheck = countOrAgeCheck;
        this.$stateOrEmail = state;
        this.$birthYear$delegate = birthYear;
        this.$errorMsg$delegate = errorMsg;
        this.$handle$delegate = handle;
        this.$viewModel = viewModel;
        this.$birthYearInvalid = birthYearInvalid;
        this.$birthYearDiffError = birthYearDiffError;
        this.$passphrase$delegate = passphrase;
        this.$messageOrGdpr = message;
    }

    public SignupSubmitAction(String birthYearInvalid, String birthYearDiffError, MessengerViewModel viewModel, MutableState countOrAgeCheck, MutableState birthYear, MutableState errorMsg, MutableState handle, MutableState passphrase, MutableState email, MutableState gdprAccepted) {
        this.mode = 2;
        this.$birthYearInvalid = birthYearInvalid;
        this.$birthYearDiffError = birthYearDiffError;
        this.$viewModel = viewModel;
        this.$countOrAgeCheck = countOrAgeCheck;
        this.$birthYear$delegate = birthYear;
        this.$errorMsg$delegate = errorMsg;
        this.$handle$delegate = handle;
        this.$passphrase$delegate = passphrase;
        this.$stateOrEmail = email;
        this.$messageOrGdpr = gdprAccepted;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    CoroutineScope callScope = (CoroutineScope) this.$stateOrEmail;
                    MessengerViewModel viewModel = this.$viewModel;
                    MutableState passphrase = this.$passphrase$delegate;
                    String message = (String) this.$messageOrGdpr;
                    // Fields go to submitWebSearch in the order stored, not matched by name, and
                    // the trailing argument (the page) is fixed at 1.
                    ScreenComposables.submitWebSearch(callScope, this.$countOrAgeCheck, this.$birthYear$delegate, this.$errorMsg$delegate, viewModel, $birthYearInvalid, $birthYearDiffError, this.$handle$delegate, passphrase, message, 1);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState counter = this.$countOrAgeCheck;
                    // The next page is the shown page plus one. With page 3 showing, page 4 is
                    // requested.
                    int attempt = ((Number) counter.getValue()).intValue() + 1;
                    CoroutineScope callScope = (CoroutineScope) this.$stateOrEmail;
                    MessengerViewModel viewModel = this.$viewModel;
                    MutableState passphrase = this.$passphrase$delegate;
                    String message = (String) this.$messageOrGdpr;
                    // The states go to submitWebSearch in a different order than in mode 0, with
                    // counter eighth. Reordering these arguments would hand the states to the
                    // wrong parameters.
                    ScreenComposables.submitWebSearch(callScope, this.$birthYear$delegate, this.$errorMsg$delegate, this.$handle$delegate, viewModel, $birthYearInvalid, $birthYearDiffError, counter, passphrase, message, attempt);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    MutableState ageCheck = this.$countOrAgeCheck;
                    if ((Boolean) ageCheck.getValue()) {
                        // A blank or non-numeric birth year parses to null and becomes 0, which
                        // then fails the 1900 check.
                        Integer parsedYear = kotlin.text.StringsKt.toIntOrNull((String) this.$birthYear$delegate.getValue());
                        int birthYear;
                        if (parsedYear != null) {
                            birthYear = parsedYear;
                        } else {
                            birthYear = 0;
                        }
                        // Calendar field 1 is Calendar.YEAR, so age is the current year minus the
                        // birth year, ignoring month and day. A birth year exactly 14 below the
                        // current year passes.
                        int age = Calendar.getInstance().get(1) - birthYear;
                        MutableState errorMsg = this.$errorMsg$delegate;
                        // The invalid-year message takes precedence. A year below 1900 shows
                        // $birthYearInvalid, an age under 14 shows $birthYearDiffError, and in
                        // both cases the form is not submitted.
                        if (birthYear < 1900 || age < 14) {
                            errorMsg.setValue(birthYear < 1900 ? $birthYearInvalid : $birthYearDiffError);
                            return kotlin.Unit.INSTANCE;
                        }
                        // Clears any earlier error once the check passes.
                        errorMsg.setValue(null);
                    }
                    // handle and email go through StringsKt.trim before use; the passphrase is taken as
                    // entered.
                    String handle = kotlin.text.StringsKt.trim((String) this.$handle$delegate.getValue()).toString();
                    String passphrase = (String) this.$passphrase$delegate.getValue();
                    // Read again from the same state, so this is true when the validation above
                    // ran and false when it was skipped.
                    boolean ageChecked = (Boolean) ageCheck.getValue();
                    String email = kotlin.text.StringsKt.trim((String) ((MutableState) this.$stateOrEmail).getValue()).toString();
                    boolean gdprAccepted = (Boolean) ((MutableState) this.$messageOrGdpr).getValue();
                    MessengerViewModel viewModel = this.$viewModel;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handle, "handle");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passphrase, "passphrase");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
                    app.model.PreKeyStore session = viewModel.session;
                    kotlinx.coroutines.flow.MutableStateFlow signupStatus = viewModel.uiState;
                    // Without identity keys, only a status built from viewModel.getString is published,
                    // and no signup task starts.
                    if (session == null) {
                        SignedOutState status = new SignedOutState(viewModel.getString(app.R.string.signup_no_session), 1, false);
                        signupStatus.setValue(status);
                    } else {
                        // Set before the launch, so this status is in place before SignupTask
                        // starts.
                        SignedOutState status = new SignedOutState(null, 2, true);
                        signupStatus.setValue(status);
                        // Runs in the view model's scope, so the task is cancelled when the view
                        // model is cleared.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new SignupTask(viewModel, session, handle, passphrase, ageChecked, email, gdprAccepted, null));
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
