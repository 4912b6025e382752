package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An action that does nothing: a message line's plain tap (ThreadListItemRenderer). */
public final class NoOpAction implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
