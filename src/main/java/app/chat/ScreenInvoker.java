/*
 * Replays a PinEntryDialog call for Compose: the two strings, two flags and two callbacks captured
 * here are passed back unchanged on each invoke.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenInvoker implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function1 onDismiss;
    public final int flags;

    public ScreenInvoker(String str, String str2, boolean z, boolean z2, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function1 function1, int i) {
        this.title = str;
        this.subtitle = str2;
        this.enabled = z;
        this.visible = z2;
        this.onClick = function0;
        this.onDismiss = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first invoke argument is the Composer and the second is ignored. flags get bit 1 set
        // before updateChangedFlags, so 4 becomes 5.
        ScreenComposables.PinEntryDialog(this.title, this.subtitle, this.enabled, this.visible, this.onClick, this.onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
