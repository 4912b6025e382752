/*
 * Click callback that runs ActionButton's save and reload steps against three Compose state
 * holders and a Context.
 */
package app.chat;

import android.content.Context;

import java.util.List;
import androidx.compose.runtime.MutableState;

// Saves the entered name, clears the pending state and reloads the saved areas.
public final class ReloadListAction implements kotlin.jvm.functions.Function0 {
    public final Context $context;
    public final int $page;
    public final MutableState $saveName$delegate;
    public final MutableState $state$delegate;
    public final MutableState $vm$delegate;

    /**
     * first holds the name to save, second is the state cleared to null, third receives the
     * reloaded list, and fourth is the Context.
     */
    public ReloadListAction(int variant, MutableState first, MutableState second, MutableState third, Context fourth) {
        this.$context = fourth;
        this.$page = variant;
        this.$saveName$delegate = first;
        this.$state$delegate = second;
        this.$vm$delegate = third;
    }

    @Override
    public final Object invoke() {
        // Assumes the holder contains a String or null; any other type throws ClassCastException.
        String value = (String) this.$saveName$delegate.getValue();
        int page = this.$page;
        Context context = this.$context;
        ActionButton.saveAreaName(page, context, value);
        // Cleared after the save and before the reload, so the pending state is already null when
        // the new list lands in $vm$delegate.
        this.$state$delegate.setValue(null);
        List listLoadSavedAreas = ActionButton.loadSavedAreas(context);
        this.$vm$delegate.setValue(listLoadSavedAreas);
        return kotlin.Unit.INSTANCE;
    }
}
