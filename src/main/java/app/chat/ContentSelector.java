/*
 * Callback that takes a name, a Short and a set of areas, clears the shared MutableState, and
 * launches a coroutine in the view model's scope for the pending file's URI. The kind given at
 * construction picks the coroutine: 0 launches RegisterClientCoroutine, and any other value
 * launches SessionStartCoroutine, both with the same arguments. The launch is fire-and-forget, and
 * invoke returns Unit at once.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import android.net.Uri;
import java.util.Set;

public final class ContentSelector implements Function3 {
    /**
     * 0 selects RegisterClientCoroutine. Every other value selects SessionStartCoroutine.
     */
    public final int kind;
    public final MessengerViewModel scope;
    public final PendingFile source;
    /**
     * Set to null on every invocation, before anything is launched.
     */
    public final MutableState result;

    public ContentSelector(MessengerViewModel messengerViewModel, PendingFile pendingFile, MutableState mutableState, int i) {
        this.kind = i;
        this.scope = messengerViewModel;
        this.source = pendingFile;
        this.result = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                // The second argument must be a boxed Short and the third a Set. Any other type
                // throws ClassCastException before the state is touched.
                short shortValue = ((Short) obj2).shortValue();
                Set areas = (Set) obj3;
                // checkNotNullParameter throws if name or areas is null, so a null input leaves
                // the state and the view model untouched.
                Intrinsics.checkNotNullParameter(str, "name");
                Intrinsics.checkNotNullParameter(areas, "areas");
                this.result.setValue(null);
                MessengerViewModel messengerViewModel = this.scope;
                PendingFile pendingFile = this.source;
                Uri uri = pendingFile.uri;
                Intrinsics.checkNotNullParameter(uri, "uri");
                // Launched in viewModelScope with the DEFAULT start. The job is therefore
                // cancelled when the view model is cleared, not when the caller's scope ends.
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterClientCoroutine(messengerViewModel, uri, str, shortValue, areas, null));
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                short shortValue2 = ((Short) obj2).shortValue();
                Set areas2 = (Set) obj3;
                Intrinsics.checkNotNullParameter(str2, "name");
                Intrinsics.checkNotNullParameter(areas2, "areas");
                this.result.setValue(null);
                MessengerViewModel messengerViewModel2 = this.scope;
                PendingFile pendingFile2 = this.source;
                Uri uri2 = pendingFile2.uri;
                Intrinsics.checkNotNullParameter(uri2, "uri");
                // Same path as kind 0. Only the coroutine class differs.
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionStartCoroutine(messengerViewModel2, uri2, str2, shortValue2, areas2, null));
                return Unit.INSTANCE;
        }
    }
}
