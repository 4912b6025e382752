package app.chat;

import androidx.compose.runtime.MutableState;
import app.model.Card;
import java.time.LocalDate;
import java.time.ZoneId;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The new card's send ("card-send", CardSendComposable): the card of the picked design with its
 * message, to and from (blank ones left out) goes to callback; a sealed card opens at the start of
 * its day, in seconds.
 */
public final class CardSendAction implements Function0 {
    public final Function1 callback;
    public final MutableState sealed;
    public final MutableState sealDate;
    public final MutableState to;
    public final MutableState message;
    public final MutableState from;
    public final MutableState design;

    public CardSendAction(Function1 callback, MutableState sealed, MutableState sealDate, MutableState to, MutableState message, MutableState from, MutableState design) {
        this.callback = callback;
        this.sealed = sealed;
        this.sealDate = sealDate;
        this.to = to;
        this.message = message;
        this.from = from;
        this.design = design;
    }

    private static String orNull(MutableState state) {
        String text = ((String) state.getValue()).trim();
        return text.isEmpty() ? null : text;
    }

    @Override
    public final Object invoke() {
        LocalDate day = (Boolean) this.sealed.getValue() ? (LocalDate) this.sealDate.getValue() : null;
        Long open = day == null ? null : day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        String msg = ((String) this.message.getValue()).trim();
        this.callback.invoke(new Card((String) this.design.getValue(), msg, orNull(this.to), orNull(this.from), open));
        return Unit.INSTANCE;
    }
}
