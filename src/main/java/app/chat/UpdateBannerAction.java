/*
 * Handles two actions for a Release, chosen by mode. Mode 0 opens the release's download URL
 * through an ACTION_VIEW intent. Any other mode saves the release's version code as dismissed in
 * the app-update preferences. Both modes then hide the banner by setting visible to false.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.messaging.Release;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;

public final class UpdateBannerAction implements Function0 {
    public final int mode;
    public final Context context;
    public final Release release;
    public final MutableState visible;

    public UpdateBannerAction(Context context, Release release, MutableState visible, int mode) {
        this.mode = mode;
        this.context = context;
        this.release = release;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    String url = this.release.downloadUrl;
                    Context context = this.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(268435456));
                    } catch (Throwable th) {
                        // A failure to start, such as no app able to handle the URL, is caught and
                        // dropped, and the banner still hides.
                        kotlin.ResultKt.createFailure(th);
                    }
                    visible.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Release release = this.release;
                    Context context = this.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // apply writes asynchronously, and the new version code replaces any earlier
                    // dismissed value.
                    context.getSharedPreferences("app-update", 0).edit().putInt("dismissed-version-code", release.versionCode).apply();
                    visible.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }
}
