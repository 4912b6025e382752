/*
 * Checks for an app update. It reads the installed version code, asks each release source in turn,
 * and returns Available, UpToDateState or UpdateCheckFailed. The first source that yields a
 * release decides the result, and that fetch also stores the check time in the app-update
 * preferences.
 */
package app.chat;

import android.content.Context;
import app.messaging.Release;
import app.messaging.ReleaseFetcher;
import java.util.ArrayList;

public final class UpdateCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final String url;

    public UpdateCheckCoroutine(Context context, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.url = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCheckCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateCheckCoroutine(this.context, this.url, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Context context = this.context;
        Object versionResult;
        try {
            // The long version code is narrowed to int. Any error while reading it becomes a
            // failure value.
            versionResult = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Throwable th) {
            versionResult = kotlin.ResultKt.createFailure(th);
        }
        Integer fallback = 0;
        // A failed read counts as version 0, so any fetched release with a versionCode above 0 is
        // reported as available.
        int intValue = ((Number) (versionResult instanceof kotlin.Result.Failure ? fallback : versionResult)).intValue();
        String str = this.url;
        // The configured source is tried first, then the default one.
        for (String str2 : (ArrayList<String>) kotlin.collections.ArraysKt.filterNotNull(new String[]{str != null && !kotlin.text.StringsKt.isBlank(str) ? str : null, "https://updates.example"})) {
            Release fetchRelease = ReleaseFetcher.fetchRelease(str2, ReleaseFetcher.httpClient);
            // A null fetch moves on to the next source. If no source returns a release, the loop
            // ends and UpdateCheckFailed is returned.
            if (fetchRelease == null) {
                continue;
            }
            context.getSharedPreferences("app-update", 0).edit().putLong("last-checked-at", System.currentTimeMillis()).apply();
            // The release must be strictly greater: installed 42 against release 42 is up to date,
            // while release 43 is Available.
            if (fetchRelease.versionCode > intValue) {
                return new Available(fetchRelease, BridgeSupport.hostOf(str2));
            }
            return new UpToDateState(BridgeSupport.hostOf(str2));
        }
        return UpdateCheckFailed.INSTANCE;
    }
}
