/*
 * Acts as one of two one-argument callbacks, chosen by the constructor used. One sets a sticker's
 * name as the content description on a semantics receiver. The other copies a Boolean into a
 * toggle holder's enabled field.
 */
package app.chat;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import toggles.ToggleHolder;

public final class SemanticsAction implements Function1 {
    public final int variant;
    public Object target;

    /**
     * Leaves target null. A ToggleHolder must be assigned to it afterwards for invoke to have any
     * effect.
     */
    public SemanticsAction() {
        this.variant = 1;
    }

    public SemanticsAction(Sticker sticker) {
        this.variant = 0;
        this.target = sticker;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                    SemanticsPropertiesKt.setContentDescription(semantics, ((Sticker) this.target).name);
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean booleanValue = (Boolean) obj;
                    ToggleHolder toggleHolder = (ToggleHolder) this.target;
                    // If no holder has been assigned, the call does nothing and just returns Unit.
                    if (toggleHolder != null) {
                        toggleHolder.enabled = booleanValue;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
