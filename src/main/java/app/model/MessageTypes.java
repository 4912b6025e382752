/*
 * Fixed sets of message type names and of the JSON keys a message may carry; LinkedHashSet keeps
 * each set in insertion order.
 */
package app.model;

import androidx.annotation.NonNull;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Message type and key names.
 */
public abstract class MessageTypes {

    /**
     * gmove and gend are in both this set and SHARE_TYPES.
     */
    public static final @NonNull Set<String> ACTION_TYPES =
            new LinkedHashSet<>(Arrays.asList("rsvp", "gmove", "gend",
                    "unpost"));

    public static final @NonNull Set<String> SHARE_TYPES =
            new LinkedHashSet<>(Arrays.asList("card", "event", "game",
                    "gmove", "gend"));

    /**
     * JSON keys a message may carry.
     */
    public static final @NonNull Set<String> KNOWN_KEYS =
            new LinkedHashSet<>();

    static {
        // Envelope keys go in first and content type names after them; every name in ACTION_TYPES
        // and SHARE_TYPES is also added here.
        KNOWN_KEYS.add("delivery_key");
        KNOWN_KEYS.add("kt_head");
        KNOWN_KEYS.add("sent");
        KNOWN_KEYS.add("avatar");
        KNOWN_KEYS.add("ttl");
        KNOWN_KEYS.add("shot");
        KNOWN_KEYS.add("bridge");
        KNOWN_KEYS.add("otr");
        KNOWN_KEYS.addAll(Arrays.asList("text", "react", "sticker", "pin",
                "edit", "image", "audio", "story", "file", "call-offer",
                "call-answer", "call-end", "call-reaction",
                "call-handoff", "call-handoff-taken", "poll", "pshare",
                "psum", "card", "event", "rsvp", "game", "gmove", "gend",
                "unpost"));
    }

}
