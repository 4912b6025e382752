/*
 * Points to another message by its id, the author number and a text preview, and turns these into
 * an org.json JSONObject; equality and hashing use all three fields.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reference to another message (JSON-serialisable).
 */
public final class Reference {

    /**
     * the referenced message's id
     */
    public final @NonNull String messageId;

    /**
     * who wrote it
     */
    public final long author;

    /**
     * what it said
     */
    public final @NonNull String preview;

    /**
     * The constructor takes author first, unlike the field order, so callers must pass arguments
     * in this order.
     */
    public Reference(final long author, final @NonNull String messageId,
                     final @NonNull String preview) {
        this.messageId = messageId;
        this.author = author;
        this.preview = preview;
    }

    // Casts

    public @NonNull JSONObject toJson() {
        try {
            // The id is written under the key mid, and author goes out as a JSON number.
            return new JSONObject()
                    .put("mid", messageId)
                    .put("author", author)
                    .put("preview", preview);
        } catch (final JSONException e) {
            // Follows the same pattern as sneakyThrow below: throw lets the compiler treat the
            // catch as ending, while the checked exception passes undeclared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows thrown unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            final Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Definers

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof final Reference ref)) {
            return false;
        }

        if (!messageId.equals(ref.messageId)) {
            return false;
        }

        if (author != ref.author) {
            return false;
        }

        return preview.equals(ref.preview);

    }

    @Override
    public int hashCode() {
        int result = messageId.hashCode();
        // Long.hashCode folds the high and low 32 bits of author together, so both halves affect
        // the hash.
        result = 31 * result + Long.hashCode(author);
        result = 31 * result + preview.hashCode();
        return result;
    }

    @Override
    public @NonNull String toString() {
        return "Reference(messageId=" + messageId + ", author=" + author +
                ", preview=" + preview + ")";
    }

}
