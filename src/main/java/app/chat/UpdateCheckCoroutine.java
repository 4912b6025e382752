package app.chat;

import android.content.Context;
import app.messaging.Release;
import app.messaging.ReleaseFetcher;
import java.util.ArrayList;

public final class UpdateCheckCoroutine extends f2.i_2 implements m2.e_2 {
    public final Context context;
    public final String url;

    public UpdateCheckCoroutine(Context context, String str, d2.c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.url = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((UpdateCheckCoroutine) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new UpdateCheckCoroutine(this.context, this.url, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        Context context = this.context;
        Object versionResult;
        try {
            // The long version code is narrowed to int.
            versionResult = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Throwable th) {
            versionResult = Z1.k_2.r(th);
        }
        Integer fallback = 0;
        // If the lookup failed, the installed version counts as 0, so any fetched release with a
        // positive versionCode counts as newer.
        int intValue = ((Number) (versionResult instanceof Z1.i_2 ? fallback : versionResult)).intValue();
        String str = this.url;
        // The configured source is tried first, then the default one.
        for (String str2 : (ArrayList<String>) a2.n_2.O(new String[]{str != null && !v2.j_2.v0(str) ? str : null, "https://updates.example"})) {
            Release fetchRelease = ReleaseFetcher.fetchRelease(str2, ReleaseFetcher.httpClient);
            if (fetchRelease == null) {
                continue;
            }
            // The check time is recorded only once some source returned a release. Failing sources
            // leave it untouched.
            context.getSharedPreferences("app-update", 0).edit().putLong("last-checked-at", System.currentTimeMillis()).apply();
            // Strictly greater: an equal version code reports up to date.
            if (fetchRelease.versionCode > intValue) {
                return new Available(fetchRelease, BridgeSupport.hostOf(str2));
            }
            return new UpToDateState(BridgeSupport.hostOf(str2));
        }
        // Reached only when every source returned null.
        return UpdateCheckFailed.INSTANCE;
    }
}
