/*
 * Turns a fixed action number into a string command and hands it to the sender function, ignoring
 * what the sender returns. Numbers 0 to 5 each map to their own string, and any other number sends
 * "draw-offer".
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Sends the game action picked by the variant to the given sender. */
public final class GameActionSender implements Function0 {
    /**
     * Chosen once at construction, so each instance always sends the same string.
     */
    public final int action;
    public final Function1 sender;

    public GameActionSender(int action, Function1 sender) {
        this.action = action;
        this.sender = sender;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                {
                    // Action 0 sends an empty string.
                    sender.invoke("");
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    sender.invoke("pass");
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    sender.invoke("draw-accept");
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    sender.invoke("draw-decline");
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    sender.invoke("decline");
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    sender.invoke("cancel");
                    return Unit.INSTANCE;
                }
            // Any action outside 0 to 5, negative values included, ends up here.
            default:
                {
                    sender.invoke("draw-offer");
                    return Unit.INSTANCE;
                }
        }
    }
}
