/*
 * Stores the arguments of one shareSheet call so the call can be repeated later with only a
 * Composer and an integer. Both branches of invoke call shareSheet with the same saved state,
 * items, title, toggle callbacks and changed flags; the integer passed in is unboxed and then
 * ignored.
 */
package app.chat;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All fields are set once in the constructor and read on every invoke, so repeated calls always
 * see the same arguments.
 */
public final class SettingsBlockContent implements Function2 {
    /**
     * Holds the changed flags from the first call; bit 0 is forced on before each reuse.
     */
    public final int $$changed;
    public final List $items;
    public final Function1 $onToggle;
    public final Function0 $onTogglePrivacy;
    /**
     * Picks the branch in invoke; any value other than 0 takes the default branch.
     */
    public final int classId;
    public final Site $state;
    public final String $title;

    public SettingsBlockContent(Site site, List list, String str, Function1 function1, Function0 function0, int i, int i2) {
        this.classId = i2;
        this.$state = site;
        this.$items = list;
        this.$title = str;
        this.$onToggle = function1;
        this.$onTogglePrivacy = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Setting bit 0 before updateChangedFlags marks this re-invocation as forced, so shareSheet
                // does not skip on stale flags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Site site = this.$state;
                List list = this.$items;
                String str = this.$title;
                Function1 function1 = this.$onToggle;
                Function0 function0 = this.$onTogglePrivacy;
                ScreenComposables.shareSheet(site, list, str, function1, function0, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // Uses the same forced flags as case 0, so both branches behave the same.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Site site2 = this.$state;
                List list2 = this.$items;
                String str2 = this.$title;
                Function1 function12 = this.$onToggle;
                Function0 function02 = this.$onTogglePrivacy;
                ScreenComposables.shareSheet(site2, list2, str2, function12, function02, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
