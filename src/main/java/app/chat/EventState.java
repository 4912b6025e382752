package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A button that opens its panel (ChatLambda 2, kind 5: "new-poll" opens the poll composer; kind 4:
 * the new card's "card-seal-day" opens the day picker, SealedCardContent).
 */
public final class EventState implements Function0 {
    public final MutableState open;
    public final int kind;

    public EventState(MutableState open, int kind) {
        this.open = open;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.open.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
