package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A lost R8 lambda group; kind 0 is the new card's "card-seal-switch" (SealedCardContent). Turned
 * on, the card is sealed and the day picker opens (its OK, SealDayButtons 0, turns the seal off
 * again when no day was picked); turned off, the picked day is dropped.
 */
public final class SealToggle implements Function1 {
    public final MutableState sealed;
    public final MutableState sealDate;
    public final MutableState pickingDay;
    public final int kind;

    public SealToggle(MutableState sealed, MutableState sealDate, MutableState pickingDay, int kind) {
        this.sealed = sealed;
        this.sealDate = sealDate;
        this.pickingDay = pickingDay;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean on = (Boolean) obj;
        this.sealed.setValue(on);
        if (on) {
            this.pickingDay.setValue(Boolean.TRUE);
        } else {
            this.sealDate.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
