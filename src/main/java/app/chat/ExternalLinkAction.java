/*
 * A no-argument callback that opens one of two outside screens, chosen by which constructor built
 * it. The one-argument form opens a donation web link. The two-argument form opens this app's
 * system setting for full-screen intents. Launch failures are caught and dropped, so invoke
 * returns Unit without throwing.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ExternalLinkAction implements Function0 {
    /**
     * 0 selects the web link and 1 the settings screen; the constructors set no other value.
     */
    public final int $variant;
    public final Context $context;

    public ExternalLinkAction(Context context) {
        this.$variant = 0;
        this.$context = context;
    }

    /**
     * The column scope is accepted but not stored.
     */
    public ExternalLinkAction(ColumnScope contentScope, Context context) {
        this.$variant = 1;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.$variant) {
            case 0: {
                Context context = this.$context;
                Intrinsics.checkNotNullParameter(context, "context");
                try {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an
                    // Activity start the screen.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/donate")).addFlags(268435456));
                } catch (Throwable th) {
                    // The failure value is built and discarded, so a missing handler app only
                    // means nothing opens.
                    ResultKt.createFailure(th);
                }
                return unit;
            }
            default: {
                Context context = this.$context;
                try {
                    context.startActivity(new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.fromParts("package", context.getPackageName(), null)).addFlags(268435456));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return unit;
            }
        }
    }
}
