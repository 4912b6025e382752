package app.chat;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

import java.util.Calendar;

/**
 * The web search's actions (WebSearchBar); the constructor used fixes the mode. $stateOrEmail is
 * the card's CoroutineScope and $messageOrGdpr a String. Mode 0 searches the first page, mode 1
 * the page after the one shown ($countOrAgeCheck holds that page number).
 */
public final class SignupSubmitAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object $stateOrEmail;
    public final MutableState $countOrAgeCheck;
    public final MutableState $birthYear$delegate;
    public final MutableState $errorMsg$delegate;
    public final MessengerViewModel $viewModel;
    public final String $birthYearInvalid;
    public final String $birthYearDiffError;
    public final MutableState $handle$delegate;
    public final MutableState $passphrase$delegate;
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
     * The overloads differ only in parameter order, so reordering arguments at a call site selects
     * a different mode.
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
            default:
                {
                    MutableState counter = this.$countOrAgeCheck;
                    // Mode 1 passes the counter's next value, so a stored 2 gives 3, and hands
                    // over the counter itself in the eighth position. The counter is not written
                    // here.
                    int attempt = ((Number) counter.getValue()).intValue() + 1;
                    CoroutineScope callScope = (CoroutineScope) this.$stateOrEmail;
                    MessengerViewModel viewModel = this.$viewModel;
                    MutableState passphrase = this.$passphrase$delegate;
                    String message = (String) this.$messageOrGdpr;
                    ScreenComposables.submitWebSearch(callScope, this.$birthYear$delegate, this.$errorMsg$delegate, this.$handle$delegate, viewModel, $birthYearInvalid, $birthYearDiffError, counter, passphrase, message, attempt);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
