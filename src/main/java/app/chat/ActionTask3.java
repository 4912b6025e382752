/*
 * Runs one of four small UI actions when invoked, picked by kind, and returns Unit. The three
 * constructors put their arguments into the same four fields. invoke casts target and state back
 * to whatever that kind stored there, so a field holding the wrong type for its kind fails with
 * ClassCastException. Kind 1 and the fallback branch only launch a job on the view model's scope,
 * and they return before that job runs.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import java.util.LinkedHashSet;
import java.util.Set;

import app.model.Poll;

/**
 * Small click handlers, chosen by [kind]: story lifetime setting, a
 * confirmed dialog choice, toggling a value in a selection, and a poll vote.
 */
public final class ActionTask3 implements Function0 {
    /**
     * Branches exist for 0, 1 and 2, and every other value runs the poll-vote branch. The
     * three-argument constructors fix kind to 0 or 1.
     */
    public final int kind;
    public final Object target;
    public final Object state;
    public final int value;

    public ActionTask3(int value, int kind, Object target, Object state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.value = value;
    }

    public ActionTask3(int value, MutableState state, MediaSettingsStore settings) {
        this.kind = 0;
        this.value = value;
        this.target = settings;
        this.state = state;
    }

    public ActionTask3(MutableState state, MessengerViewModel viewModel, int value) {
        this.kind = 1;
        this.target = viewModel;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The hour count goes into both the UI state and the preference key. apply()
                    // changes the in-memory preferences at once and writes to disk asynchronously.
                    int hours = this.value;
                    ((MutableState) this.state).setValue(Integer.valueOf(hours));
                    ((MediaSettingsStore) this.target).prefs.edit().putInt("stories.lifetimeHours", hours).apply();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MessengerViewModel viewModel = (MessengerViewModel) this.target;
                    // Because launch returns at once, the dialog state is set to false before the
                    // choice job has run.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmChoiceJob(viewModel, this.value, null));
                    ((MutableState) this.state).setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Integer item = Integer.valueOf(this.value);
                    Set selected = (Set) this.state;
                    // Example: with selected {2, 5}, value 5 yields {2} and value 3 yields {2, 5,
                    // 3}. A new set goes to the callback, and selected itself is left unchanged.
                    boolean contains = selected.contains(item);
                    // Toggle the value in the selection.
                    LinkedHashSet set = (LinkedHashSet) (contains ? SetsKt.minus(selected, item) : SetsKt.plus(selected, item));
                    ((Function1) this.target).invoke(set);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String pollId = ((Poll) this.state).pollId;
                    MessengerViewModel viewModel = (MessengerViewModel) this.target;
                    Intrinsics.checkNotNullParameter(pollId, "pollId");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VotePollJob(viewModel, pollId, this.value, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
