/*
 * Immutable position of a story within a set: the set id, this story's index and the size of the
 * set, with value equality and a compact JSON form from toJson. The constructor accepts any
 * values, and nothing ties index to count.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorySet {
    public final String storySetId;
    public final int index;
    public final int count;

    public StorySet(String storySetId, int index, int count) {
        this.storySetId = storySetId;
        this.index = index;
        this.count = count;
    }

    /** Builds the wire map {"id", "i", "n"}. */
    public final JSONObject toJson() {
        try {
            // With a null storySetId, put removes the key instead of storing null, so "id" is
            // absent from the output.
            JSONObject object = new JSONObject().put("id", storySetId).put("i", index).put("n", count);
            Intrinsics.checkNotNullExpressionValue(object, "put(...)");
            return object;
        } catch (JSONException e) {
            // JSONException is a checked exception; sneakyThrow rethrows the same object
            // unwrapped, and the throw keyword tells the compiler that this path ends here.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorySet)) {
            return false;
        }
        StorySet other = (StorySet) o;
        if (!Intrinsics.areEqual(storySetId, other.storySetId)) {
            return false;
        }
        if (index != other.index) {
            return false;
        }
        return count == other.count;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null storySetId.
        int result = storySetId.hashCode() * 31;
        result = (result + Integer.hashCode(index)) * 31;
        return Integer.hashCode(count) + result;
    }

    @Override
    public final String toString() {
        return "StorySet(id=" + storySetId + ", i=" + index + ", n=" + count + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original exception
        // propagates; the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
