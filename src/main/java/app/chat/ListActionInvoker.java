/*
 * Recomposition callback that re-runs ScreenComposables.showDiagnosticReports with a captured
 * column scope, list and changed mask, using the Composer it receives.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListActionInvoker implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int variant;
    /**
     * contactId holds the ColumnScope content scope, name holds the list, and stack holds the changed
     * mask.
     */
    public final ColumnScope contactId;
    public final java.util.List name;
    public final int stack;

    public ListActionInvoker(ColumnScope contentScope, java.util.List list, int i3, int i4) {
        this.variant = i4;
        this.contactId = contentScope;
        this.name = list;
        this.stack = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        // Variant 0 and every other value make the identical call, so the value of variant does
        // not change what runs.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ColumnScope contentScope = this.contactId;
                java.util.List list = this.name;
                int i3 = this.stack;
                // stack is ORed with 1 before updateChangedFlags; for example, a captured mask of
                // 4 becomes 5 before the update.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
                ScreenComposables.showDiagnosticReports(contentScope, list, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ColumnScope contentScope2 = this.contactId;
                java.util.List list2 = this.name;
                int i4 = this.stack;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i4 | 1);
                ScreenComposables.showDiagnosticReports(contentScope2, list2, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
