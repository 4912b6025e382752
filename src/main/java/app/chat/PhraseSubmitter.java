/*
 * A callback that starts a backup export for a given phrase. invoke marks the busy state, then
 * launches a BackupExportCoroutine in the captured scope with the view model, phrase, context,
 * activity-result launcher and the four states. It returns without waiting for the export to
 * finish.
 */
package app.chat;

import android.content.Context;
import androidx.compose.runtime.MutableState;

public final class PhraseSubmitter implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState busy;
    public final MessengerViewModel repository;
    public final Context context;
    /**
     * Holds the ActivityResultLauncher that is handed on to the export coroutine.
     */
    public final androidx.activity.result.ActivityResultLauncher navigator;
    public final MutableState error;
    public final MutableState message;
    public final MutableState loading;

    public PhraseSubmitter(kotlinx.coroutines.CoroutineScope callScope, MutableState mutableState, MessengerViewModel messengerViewModel, Context context, androidx.activity.result.ActivityResultLauncher launcher, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.scope = callScope;
        this.busy = mutableState;
        this.repository = messengerViewModel;
        this.context = context;
        this.navigator = launcher;
        this.error = mutableState2;
        this.message = mutableState3;
        this.loading = mutableState4;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null phrase throws here, before busy is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "phrase");
        // Set before launch, so busy is already true when control returns to the caller; the
        // launched coroutine holds the same state object.
        this.busy.setValue(Boolean.TRUE);
        MessengerViewModel messengerViewModel = this.repository;
        MutableState mutableState = this.error;
        MutableState mutableState2 = this.message;
        MutableState mutableState3 = this.loading;
        Context context = this.context;
        androidx.activity.result.ActivityResultLauncher launcher = this.navigator;
        MutableState mutableState4 = this.busy;
        // The coroutine receives busy first, then error, message and loading, an order that
        // differs from this constructor's. The trailing null fills its continuation parameter.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BackupExportCoroutine(messengerViewModel, str, context, launcher, mutableState4, mutableState, mutableState2, mutableState3, null));
        return kotlin.Unit.INSTANCE;
    }
}
