package callbacks;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A permission's answer (kind 1: the microphone, CallComposables.rememberRunAction): granted while
 * the request was shown, the action waiting on it runs; the shown flag goes back to false.
 */
public final class PermissionResultLambda implements Function1 {
    public final MutableState shown;
    public final int kind;
    public final Function0 action;

    public PermissionResultLambda(MutableState shown, int kind, Function0 action) {
        this.shown = shown;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object granted) {
        boolean waiting = Boolean.TRUE.equals(this.shown.getValue());
        this.shown.setValue(Boolean.FALSE);
        if (((Boolean) granted) && waiting) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
