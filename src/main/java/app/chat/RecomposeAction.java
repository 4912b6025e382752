/*
 * Replays one of two composables with stored arguments. Kind 0 calls CallPanels.FileItem with a
 * BlobRef, the flag and a Function0 taken from extra, and any other kind calls
 * ScreenComposables.WeatherCityCard with a City, the flag and an Instant taken from extra. The
 * saved changed flags get bit 0 set and pass through updateChangedFlags.
 */
package app.chat;

import java.time.Instant;
import app.model.BlobRef;
import app.messaging.City;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Object extra;
    public final int changed;

    /**
     * changed comes first here; the caller must pair kind with a subject and extra of the matching
     * types, or the casts in invoke fail.
     */
    public RecomposeAction(int changed, int kind, Object subject, Object extra, boolean flag) {
        this.kind = kind;
        this.subject = subject;
        this.flag = flag;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateFlags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallPanels.FileItem((BlobRef) this.subject, this.flag, (kotlin.jvm.functions.Function0) this.extra, composer, updateFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenComposables.WeatherCityCard((City) this.subject, this.flag, (Instant) this.extra, composer2, updateFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
