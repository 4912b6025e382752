package app.model;

import androidx.annotation.NonNull;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Sets of message kinds that Content asks about, drawn from the names in MessageTypes.
 */
public abstract class ContentKinds {

    /**
     * Kinds that steer the app rather than carry a message: the keys MessageTypes.KNOWN_KEYS holds
     * besides the message kinds.
     */
    public static final @NonNull Set<String> control =
            new LinkedHashSet<>(Arrays.asList("delivery_key", "kt_head", "sent", "avatar", "ttl",
                    "shot", "bridge", "otr"));

    /**
     * Kinds that act on an earlier message or item (an answer, a move, a take-down); a
     * disappearing-message timer does not apply to them.
     */
    public static final @NonNull Set<String> untimed = MessageTypes.ACTION_TYPES;

    /**
     * Every known message kind other than "text" and the control kinds.
     */
    public static final @NonNull Set<String> nonText = new LinkedHashSet<>();

    static {
        nonText.addAll(MessageTypes.KNOWN_KEYS);
        nonText.removeAll(control);
        nonText.remove("text");
    }
}
