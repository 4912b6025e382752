/*
 * Restart callback for ScreenComposables.searchDirectory. It stores every argument of one call
 * and, when invoked with a Composer, repeats that call and returns Unit. The second invoke
 * argument is not read.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StoryContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects a switch branch, but all four branches, including the default, make the same
     * searchDirectory call with the same fields.
     */
    public final int kind;
    /**
     * Holds the ColumnScope passed first to the constructor and is forwarded as the first argument
     * to searchDirectory.
     */
    public final ColumnScope modifier;
    public final HostRuleIndex state;
    public final String title;
    public final String subtitle;
    public final String label;
    public final kotlin.jvm.functions.Function1 leadingIcon;
    public final kotlin.jvm.functions.Function1 trailingIcon;
    public final kotlin.jvm.functions.Function1 headerSlot;
    public final kotlin.jvm.functions.Function1 footerSlot;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Gets its lowest bit set and goes through updateChangedFlags before each repeated call.
     */
    public final int changedFlags;
    /**
     * Passed on unchanged, unlike changedFlags.
     */
    public final int defaultFlags;

    /**
     * Argument order matters: the three strings become title, subtitle and label, the four
     * Function1 values become leadingIcon, trailingIcon, headerSlot and footerSlot in that order,
     * and kind comes last.
     */
    public StoryContentLambda(ColumnScope contentScope, HostRuleIndex hostRuleIndex, String str, String str2, String str3, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function1 function13, kotlin.jvm.functions.Function1 function14, kotlin.jvm.functions.Function0 function0, int i, int i2, int kind) {
        this.kind = kind;
        this.modifier = contentScope;
        this.state = hostRuleIndex;
        this.title = str;
        this.subtitle = str2;
        this.label = str3;
        this.leadingIcon = function1;
        this.trailingIcon = function12;
        this.headerSlot = function13;
        this.footerSlot = function14;
        this.onClick = function0;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                // For example, stored changedFlags 6 becomes 7 before the conversion.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ScreenComposables.searchDirectory(this.modifier, this.state, this.title, this.subtitle, this.label, this.leadingIcon, this.trailingIcon, this.headerSlot, this.footerSlot, this.onClick, composer, changed, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ScreenComposables.searchDirectory(this.modifier, this.state, this.title, this.subtitle, this.label, this.leadingIcon, this.trailingIcon, this.headerSlot, this.footerSlot, this.onClick, composer, changed2, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ScreenComposables.searchDirectory(this.modifier, this.state, this.title, this.subtitle, this.label, this.leadingIcon, this.trailingIcon, this.headerSlot, this.footerSlot, this.onClick, composer2, changed3, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ScreenComposables.searchDirectory(this.modifier, this.state, this.title, this.subtitle, this.label, this.leadingIcon, this.trailingIcon, this.headerSlot, this.footerSlot, this.onClick, composer3, changed4, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
