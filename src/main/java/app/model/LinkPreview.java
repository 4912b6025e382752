/*
 * Holds a link's URL with an optional title and description and turns them into an org.json
 * JSONObject; equality and hashing use all three fields.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link with its title and description.
 */
public final class LinkPreview {

    /**
     * the link
     */
    public final @NonNull String url;

    /**
     * the page's title
     */
    public final @Nullable String title;

    /**
     * the page's description
     */
    public final @Nullable String desc;

    public LinkPreview(final @NonNull String url,
                       final @Nullable String title,
                       final @Nullable String desc) {
        this.url = url;
        this.title = title;
        this.desc = desc;
    }

    // Casts

    public @NonNull JSONObject toJson() {
        try {
            // put with a null value leaves that key out, so a preview with no title or description
            // yields an object holding only url.
            return new JSONObject()
                    .put("url", url)
                    .put("title", title)
                    .put("desc", desc);
        } catch (final JSONException e) {
            // JSONException is checked, so it is passed through sneakyThrow to keep toJson free of
            // a throws clause; writing throw before the call tells the compiler that the branch
            // ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows thrown unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            final Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the checked exception escapes
        // undeclared. The cast is unchecked at run time, the original exception object is thrown,
        // and the method never returns.
        throw (T) thrown;
    }

    // Definers

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof final LinkPreview that)) {
            return false;
        }

        if (!url.equals(that.url)) {
            return false;
        }

        if (!Objects.equals(title, that.title)) {
            return false;
        }

        return Objects.equals(desc, that.desc);

    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        // A null title or desc adds 0 at its step.
        result = 31 * result + (title != null
                ? title.hashCode() : 0);
        result = 31 * result + (desc != null
                ? desc.hashCode() : 0);
        return result;
    }

    @Override
    public @NonNull String toString() {
        return "LinkPreview(url=" + url + ", title=" + title +
                ", desc=" + desc + ")";
    }

}
