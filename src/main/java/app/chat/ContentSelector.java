package app.chat;

import android.net.Uri;
import app.checks.Intrinsics;
import app.compose.MutableState;
import app.concurrent.Coroutines;
import app.core.Unit;
import app.functions.Function3;
import java.util.Set;

/**
 * Callback taking a name, a short and a set of areas for the pending file's uri. Kind 0 launches
 * RegisterClientCoroutine and any other kind launches SessionStartCoroutine.
 */
public final class ContentSelector implements Function3 {
    public final int kind;
    public final MessengerViewModel scope;
    public final PendingFile source;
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
                // Unboxing throws if the second argument is null.
                short shortValue = ((Short) obj2).shortValue();
                Set areas = (Set) obj3;
                // name and areas must be non-null. The checks throw before any state is changed.
                Intrinsics.checkNotNullParameter(str, "name");
                Intrinsics.checkNotNullParameter(areas, "areas");
                // The result state is cleared before the coroutine is launched, and the launch is
                // not awaited.
                this.result.setValue(null);
                MessengerViewModel messengerViewModel = this.scope;
                PendingFile pendingFile = this.source;
                Uri uri = pendingFile.uri;
                Intrinsics.checkNotNullParameter(uri, "uri");
                Coroutines.launch(androidx.lifecycle.S_2.h(messengerViewModel), null, null, new RegisterClientCoroutine(messengerViewModel, uri, str, shortValue, areas, null), 3);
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
                Coroutines.launch(androidx.lifecycle.S_2.h(messengerViewModel2), null, null, new SessionStartCoroutine(messengerViewModel2, uri2, str2, shortValue2, areas2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
