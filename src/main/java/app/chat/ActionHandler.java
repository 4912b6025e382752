/*
 * Builds one of three callbacks, picked by kind. Kind 0 fills accessibility semantics with a plain
 * description and a selected flag. Kind 1 turns a forward outcome into a new SignedIn state, with
 * the open chat's messages reloaded from a ChatSession. Any other kind fills semantics with a
 * spoken summary of a Day's high, low and sky. The fields are set once in a constructor and read
 * on every invoke, so one instance always runs the same branch.
 */
package app.chat;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.Day;
import java.util.Locale;

/**
 * Behaviour is chosen by kind. Kind 0 expects a String payload, kind 1 a ChatSession, and any
 * other kind a Day. A payload of the wrong type throws ClassCastException inside h.
 */
public final class ActionHandler implements Function1 {
    public final int kind;
    public final Object payload;
    public final boolean succeeded;

    /**
     * General constructor: kind picks the branch, and the payload's runtime type must match what
     * that branch casts it to.
     */
    public ActionHandler(Object obj, boolean z, int i) {
        this.kind = i;
        this.payload = obj;
        this.succeeded = z;
    }

    /**
     * Fixes kind 1, so the payload is always the ChatSession that the state branch reads messages
     * from.
     */
    public ActionHandler(boolean z, ChatSession chatService) {
        this.kind = 1;
        this.succeeded = z;
        this.payload = chatService;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics, (String) this.payload);
                SemanticsPropertiesKt.setSelected(semantics, this.succeeded);
                return Unit.INSTANCE;
            case 1:
                SignedIn updateState = (SignedIn) obj;
                Chat openChat = updateState.openChat;
                Chat updatedChat;
                // With no open chat, null is passed in the chat position of the state copy below.
                if (openChat != null) {
                    String threadId = openChat.threadId;
                    // The open chat is rebuilt from itself, taking the messages the session
                    // currently holds for its threadId.
                    updatedChat = Chat.copy$default(openChat, ((ChatSession) this.payload).getThreadMessages(threadId), null, null, null, null, null, null, false, 0, 0L, null, false, 65531);
                } else {
                    updatedChat = null;
                }
                // A false succeeded puts the fixed "could not be forwarded" text into the copy,
                // and a true one passes null in that position.
                return SignedIn.copy(updateState, null, null, null, null, null, null, false, null, null, null, null, false,
                        null, null, null, null, null,
                        null, null, null, null, null,
                        null, null, null, null, null,
                        null, null, null, null, null,
                        updatedChat, false, !this.succeeded ? "That could not be forwarded. Nothing was sent." : null, null, false, false,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        false, -1, 33554111);
            default:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics2, "$this$semantics");
                Day day = (Day) this.payload;
                String dayName = BridgeSupport.dayOfWeekShort(day.date);
                // succeeded serves here as formatTemperatureUnit's flag for both the high and the
                // low, so both values are formatted the same way.
                boolean z = this.succeeded;
                String formatTemperatureUnit = BridgeSupport.formatTemperatureUnit(day.high, z);
                String formatTemperatureUnit2 = BridgeSupport.formatTemperatureUnit(day.low, z);
                String conditionLabel = BridgeSupport.conditionLabel(day.sky);
                String str = "";
                if (conditionLabel != null) {
                    // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
                    String lowerCase = conditionLabel.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    String it = ", ".concat(lowerCase);
                    if (it != null) {
                        str = it;
                    }
                }
                // Example: with day name D, high H, low L and a null condition label, the
                // description is "D, high H, low L". A label C adds ", " followed by C in lower
                // case.
                SemanticsPropertiesKt.setContentDescription(semantics2, dayName + ", high " + formatTemperatureUnit + ", low " + formatTemperatureUnit2 + str);
                return Unit.INSTANCE;
        }
    }
}
