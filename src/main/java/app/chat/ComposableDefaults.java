package app.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Default slot contents of the shared composables.
 */
public abstract class ComposableDefaults {
    /** A header's actions when none are given: an empty row. */
    public static final ComposableLambda emptyActions = ComposableLambdaKt.composableLambdaInstance(-1170211442, false, (Function3) (row, composer, changed) -> Unit.INSTANCE);
}
