package app.chat;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * The web search field's keyboard Search action (WebSearchBar). It makes the same
 * submitWebSearch call as SignupSubmitAction mode 0: the first page.
 */
public final class KeyboardDoneAction implements Function1 {
    public final CoroutineScope $state;
    public final MutableState $handle$delegate;
    public final MutableState $email$delegate;
    public final MutableState $passphrase$delegate;
    public final MessengerViewModel $emailSubmitViewModel;
    public final String $birthYearInvalid;
    public final String $birthYearDiffError;
    public final MutableState $gdprAccepted$delegate;
    public final MutableState $birthYear$delegate;
    public final String $errorMsg$delegate;

    public KeyboardDoneAction(CoroutineScope state, MutableState handle, MutableState email, MutableState passphrase, MessengerViewModel viewModel, String birthYearInvalid, String birthYearDiffError, MutableState gdprAccepted, MutableState birthYear, String errorMsg) {
        this.$state = state;
        this.$handle$delegate = handle;
        this.$email$delegate = email;
        this.$passphrase$delegate = passphrase;
        this.$emailSubmitViewModel = viewModel;
        this.$birthYearInvalid = birthYearInvalid;
        this.$birthYearDiffError = birthYearDiffError;
        this.$gdprAccepted$delegate = gdprAccepted;
        this.$birthYear$delegate = birthYear;
        this.$errorMsg$delegate = errorMsg;
    }

    @Override
    public final Object invoke(Object keyboardActions) {
        Intrinsics.checkNotNullParameter((KeyboardActionScope) keyboardActions, "$this$KeyboardActions");
        // Arguments are passed in constructor order: scope, query, searching, problem, view model,
        // the unavailable and no-results texts, page, results, the busy text; then page 1.
        ScreenComposables.submitWebSearch(this.$state, this.$handle$delegate, this.$email$delegate, this.$passphrase$delegate, this.$emailSubmitViewModel, this.$birthYearInvalid, this.$birthYearDiffError, this.$gdprAccepted$delegate, this.$birthYear$delegate, this.$errorMsg$delegate, 1);
        return Unit.INSTANCE;
    }
}
