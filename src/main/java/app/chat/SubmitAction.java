/*
 * Submits one of two forms from values held in Compose state by launching the work as a coroutine
 * in the view model's scope. Mode 0 reads a relay and a passphrase, starts FileSendTask and then
 * resets the form. Any other mode builds a StoryAudience from the chosen privacy level and set,
 * then starts PendingItemsCoroutine with the entered text.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitAction implements Function0 {
    public final int mode;
    public final MessengerViewModel viewModel;
    /**
     * Always read as a String: the relay in mode 0 and the text otherwise.
     */
    public final MutableState primaryField;
    public final MutableState secondaryField;
    /**
     * A Boolean that mode 0 sets to false; the other mode casts it to a Set.
     */
    public final MutableState extraField;

    public SubmitAction(MessengerViewModel viewModel, MutableState primaryField, MutableState secondaryField, MutableState extraField, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.primaryField = primaryField;
        this.secondaryField = secondaryField;
        this.extraField = extraField;
    }

    @Override
    public final Object invoke() {
        // Mode 0 adds a mailbox on another relay with a passphrase (FileSendTask). Any other mode
        // posts a story to an audience.
        switch (mode) {
            case 0:
                {
                    String relay = (String) primaryField.getValue();
                    String passphrase = (String) secondaryField.getValue();
                    MessengerViewModel model = this.viewModel;
                    Intrinsics.checkNotNullParameter(relay, "relay");
                    Intrinsics.checkNotNullParameter(passphrase, "passphrase");
                    // The null checks run before the launch, so a null relay or passphrase throws
                    // and no field is cleared.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FileSendTask(model, relay, passphrase, null));
                    // Clearing right after the launch does not affect the task, because relay and
                    // passphrase were already read into locals and passed to it.
                    secondaryField.setValue("");
                    primaryField.setValue("");
                    extraField.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String text = (String) primaryField.getValue();
                    // In this mode secondaryField must hold a PrivacyLevel and extraField a Set.
                    // Unlike mode 0, no field is cleared.
                    StoryAudience audience = new StoryAudience((PrivacyLevel) secondaryField.getValue(), (Set) extraField.getValue());
                    MessengerViewModel model = this.viewModel;
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PendingItemsCoroutine(model, audience, text, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
