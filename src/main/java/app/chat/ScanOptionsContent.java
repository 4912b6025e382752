/*
 * Function2 that replays ScreenComposables.showCameraPermissionDialog with its four captured
 * arguments, the composer it is given, and the two stored flag ints. p2 is only null-checked.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScanOptionsContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlin.jvm.functions.Function0 onDone;
    public final String title;
    public final String subtitle;
    public final int $$changed;
    public final int $$default;

    public ScanOptionsContent(kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 function0, String str, String str2, int i, int i2) {
        this.onChange = function1;
        this.onDone = function0;
        this.title = str;
        this.subtitle = str2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The low bit is set first, so a $$changed of 0 becomes 1 and 6 becomes 7 before
        // updateChangedFlags.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String subtitle = this.subtitle;
        int defaults = this.$$default;
        // $$default is passed unchanged, after the composer and the updated flags.
        ScreenComposables.showCameraPermissionDialog(this.onChange, this.onDone, this.title, subtitle, composer, i, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
