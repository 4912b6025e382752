package app.chat;

import android.content.Context;

import java.util.List;

// Saves the entered name, clears the pending state and reloads the saved areas.
public final class ReloadListAction implements kotlin.jvm.functions.Function0 {
    public final Context $context;
    public final int $page;
    public final U.Y_2 $saveName$delegate;
    public final U.Y_2 $state$delegate;
    public final U.Y_2 $vm$delegate;

    /**
     * The int is the page given to the store. The holders are, in order, the entered name, the
     * pending state and the loaded list.
     */
    public ReloadListAction(int variant, U.Y_2 first, U.Y_2 second, U.Y_2 third, Context fourth) {
        this.$context = fourth;
        this.$page = variant;
        this.$saveName$delegate = first;
        this.$state$delegate = second;
        this.$vm$delegate = third;
    }

    @Override
    public final Object invoke() {
        String value = (String) this.$saveName$delegate.getValue();
        int page = this.$page;
        Context context = this.$context;
        SavedAreaStore.saveAreaName(page, context, value);
        this.$state$delegate.setValue(null);
        // The list is loaded only after the save call has returned.
        List listLoadSavedAreas = SavedAreaStore.loadSavedAreas(context);
        this.$vm$delegate.setValue(listLoadSavedAreas);
        return kotlin.Unit.INSTANCE;
    }
}
