/*
 * Callback run with a phrase. It marks loading, then starts a ReadUriTextTask in the given scope
 * with the context, view model, phrase, URI, and the loading, error and result states. It returns
 * without waiting for the task.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import androidx.compose.runtime.MutableState;

public final class PhraseSubmitHandler implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState $loading;
    public final Context $context;
    public final MessengerViewModel $thread;
    public final Uri $uri;
    public final MutableState $errorState;
    public final MutableState $resultState;

    public PhraseSubmitHandler(kotlinx.coroutines.CoroutineScope scope, MutableState loading, Context context, MessengerViewModel chatViewModel, Uri uri, MutableState errorState, MutableState resultState) {
        this.$scope = scope;
        this.$loading = loading;
        this.$context = context;
        this.$thread = chatViewModel;
        this.$uri = uri;
        this.$errorState = errorState;
        this.$resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        String phrase = (String) value;
        // A null phrase fails here, before loading is set or any task is started.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phrase, "phrase");
        // Loading is set before the launch, so it is already true when the task starts. Clearing
        // it is left to code outside this callback, which hands the task the same loading state.
        this.$loading.setValue(Boolean.TRUE);
        MessengerViewModel chatViewModel = this.$thread;
        Uri uri = this.$uri;
        MutableState errorState = this.$errorState;
        MutableState loading = this.$loading;
        kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReadUriTextTask(this.$context, chatViewModel, phrase, uri, loading, errorState, this.$resultState, null));
        return kotlin.Unit.INSTANCE;
    }
}
