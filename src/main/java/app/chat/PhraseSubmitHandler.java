package app.chat;

import android.content.Context;
import android.net.Uri;

/**
 * Submits a phrase: sets loading, then starts reading the URI text in the given scope.
 */
public final class PhraseSubmitHandler implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final U.Y_2 $loading;
    public final Context $context;
    public final ChatViewModel $thread;
    public final Uri $uri;
    public final U.Y_2 $errorState;
    public final U.Y_2 $resultState;

    public PhraseSubmitHandler(kotlinx.coroutines.CoroutineScope scope, U.Y_2 loading, Context context, ChatViewModel chatViewModel, Uri uri, U.Y_2 errorState, U.Y_2 resultState) {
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phrase, "phrase");
        // Set before launch so progress shows at once; the task gets loading, error and result
        // states to update when it ends.
        this.$loading.setValue(Boolean.TRUE);
        ChatViewModel chatViewModel = this.$thread;
        Uri uri = this.$uri;
        U.Y_2 errorState = this.$errorState;
        U.Y_2 loading = this.$loading;
        kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReadUriTextTask(this.$context, chatViewModel, phrase, uri, loading, errorState, this.$resultState, null));
        return kotlin.Unit.INSTANCE;
    }
}
