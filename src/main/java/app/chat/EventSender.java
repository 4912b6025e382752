/*
 * Callback that forwards a String argument to the stored Function2 together with state.id, then
 * returns Unit.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EventSender implements Function1 {
    // Selects which parameter name is checked before sending.
    public final int variant;
    public final Function2 sender;
    public final app.chat.ChatState state;

    public EventSender(Function2 function2, app.chat.ChatState state, int i3) {
        this.variant = i3;
        this.sender = function2;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variant 0 uses the "move" check, and any other value takes the default branch with
        // "ending"; both then make the same sender call.
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                // A null argument throws here, so sender is never invoked with null; a non-String
                // argument fails earlier, at the cast.
                Intrinsics.checkNotNullParameter(str, "move");
                this.sender.invoke(this.state.id, str);
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "ending");
                this.sender.invoke(this.state.id, str2);
                return Unit.INSTANCE;
        }
    }
}
