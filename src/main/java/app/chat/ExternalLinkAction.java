package app.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Variant 0 opens the donate page. Variant 1 opens the system full-screen-intent settings for this
 * app's package.
 */
public final class ExternalLinkAction implements m2.a_2 {
    public final int $variant;
    public final Context $context;

    public ExternalLinkAction(Context context) {
        this.$variant = 0;
        this.$context = context;
    }

    /**
     * The content scope argument only selects variant 1 and is not stored.
     */
    public ExternalLinkAction(A.B_2 contentScope, Context context) {
        this.$variant = 1;
        this.$context = context;
    }

    @Override
    public final Object a() {
        Z1.o_2 unit = Z1.o_2.a;
        switch (this.$variant) {
            case 0: {
                Context context = this.$context;
                n2.j_2.e(context, "context");
                try {
                    // The new-task flag lets a non-activity context start the activity. Any
                    // failure, such as no matching handler, is caught and never reaches the
                    // caller.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/donate")).addFlags(268435456));
                } catch (Throwable th) {
                    Z1.k_2.r(th);
                }
                return unit;
            }
            default: {
                Context context = this.$context;
                try {
                    context.startActivity(new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.fromParts("package", context.getPackageName(), null)).addFlags(268435456));
                } catch (Throwable th) {
                    Z1.k_2.r(th);
                }
                return unit;
            }
        }
    }
}
