/*
 * Click callback whose kind is set by the constructor used. Kind 0 sets a buddy's presence through
 * the view model to the opposite of enabled. Kind 1 adds or removes a city's key in a set held in
 * Compose state.
 */
package app.chat;

import app.messaging.Buddy;
import app.messaging.City;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean enabled;

    public ToggleAction(MessengerViewModel messengerViewModel, Buddy buddy, boolean z) {
        this.kind = 0;
        this.target = messengerViewModel;
        this.payload = buddy;
        this.enabled = z;
    }

    public ToggleAction(boolean z, City city, MutableState mutableState) {
        this.kind = 1;
        this.enabled = z;
        this.target = city;
        this.payload = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Buddy buddy = (Buddy) this.payload;
                ((MessengerViewModel) this.target).setPresence(buddy.userId, !this.enabled);
                return Unit.INSTANCE;
            default:
                City city = (City) this.target;
                MutableState selection = (MutableState) this.payload;
                if (this.enabled) {
                    // SetsKt.minus and plus return new sets, so a new value is written to the
                    // state instead of the old set being changed. enabled true removes the key;
                    // false adds it.
                    selection.setValue(kotlin.collections.SetsKt.minus((Set) selection.getValue(), city.cityKey()));
                } else {
                    selection.setValue(kotlin.collections.SetsKt.plus((Set) selection.getValue(), city.cityKey()));
                }
                return Unit.INSTANCE;
        }
    }
}
