/*
 * Re-invokes CallPanels.ChatContent with a captured view model, chat snapshot, key, lists, maps,
 * stamp and label, so it can serve as a restart block that takes a Composer and an Integer. The
 * two stored flag words are adjusted before the call.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import java.util.Map;

public final class SettingsApplier implements kotlin.jvm.functions.Function2 {
    public final MessengerViewModel owner;
    public final Chat snapshot;
    public final String key;
    public final List entries;
    public final Map byKey;
    public final long stamp;
    public final List tags;
    public final Map byTag;
    public final Map byName;
    public final String label;
    public final int mode;
    public final int flags;

    public SettingsApplier(MessengerViewModel owner, Chat snapshot, String key, List entries, Map byKey, long stamp, List tags, Map byTag, Map byName, String label, int mode, int flags) {
        this.owner = owner;
        this.snapshot = snapshot;
        this.key = key;
        this.entries = entries;
        this.byKey = byKey;
        this.stamp = stamp;
        this.tags = tags;
        this.byTag = byTag;
        this.byName = byName;
        this.label = label;
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // The Integer argument is only null-checked; the stored mode and flags are used instead.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Only the first flag word, mode, gets its lowest bit set before updateChangedFlags; flags
        // is adjusted as stored. For example, mode 0 becomes 1 before that call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(mode | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(flags);
        MessengerViewModel owner = this.owner;
        Map byName = this.byName;
        String label = this.label;
        CallPanels.ChatContent(owner, snapshot, key, entries, byKey, stamp, tags, byTag, byName, label, composer, changed, changed1);
        return kotlin.Unit.INSTANCE;
    }
}
