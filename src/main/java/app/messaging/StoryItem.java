/*
 * Holds JPEG bytes together with a width and height. Equality and hash compare the bytes by
 * content.
 */
package app.messaging;

import app.fragment.Strings;
import java.util.Arrays;
import app.hashing.HashCombiner;

public final class StoryItem {

  /** JPEG image bytes. */
  public final byte[] data;

  public final int width;
  public final int height;

  public StoryItem(byte[] data, int width, int height) {
    this.data = data;
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StoryItem)) {
      return false;
    }
    StoryItem other = (StoryItem) o;
    if (!Arrays.equals(this.data, other.data)) {
      return false;
    }
    if (width != other.width) {
      return false;
    }
    return height == other.height;
  }

  @Override
  public final int hashCode() {
    // A fixed constant is folded in between data and width. The hash stays consistent with equals
    // because the constant is the same for every instance.
    int result = (Arrays.hashCode(data) * 31 - 1487394660) * 31;
    result = HashCombiner.combine(width, result, 31);
    return Integer.hashCode(height) + result;
  }

  @Override
  public final String toString() {
    String bytes = Arrays.toString(data);
    // The mime text is fixed output, not a field, and plays no part in equals.
    return Strings.appendIntAndClose(new StringBuilder("StoryItem(data=").append(bytes)
        .append(", mime=image/jpeg, width=").append(width)
        .append(", height="), height, ")");
  }
}
