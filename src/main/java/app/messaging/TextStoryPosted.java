/*
 * Result of posting a text story: a key, an expiry as a double, and counts of recipients reached
 * and missed.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;
import app.hashing.HashCombiner;

public final class TextStoryPosted {

  public final String key;

  public final double expires;

  public final int reached;

  public final int missed;

  public TextStoryPosted(String key, double expires, int reached, int missed) {
    this.key = key;
    this.expires = expires;
    this.reached = reached;
    this.missed = missed;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TextStoryPosted)) {
      return false;
    }
    TextStoryPosted other = (TextStoryPosted) o;
    if (!Intrinsics.areEqual(key, other.key)) {
      return false;
    }
    // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
    // Double.hashCode below so equal objects hash alike.
    if (Double.compare(expires, other.expires) != 0) {
      return false;
    }
    if (reached != other.reached) {
      return false;
    }
    return missed == other.missed;
  }

  @Override
  public final int hashCode() {
    // key is dereferenced with no null check, and the constructor accepts any value for it.
    int result = key.hashCode() * 31;
    result = (Double.hashCode(expires) + result) * 31;
    result = HashCombiner.combine(reached, result, 31);
    return Integer.hashCode(missed) + result;
  }

  @Override
  public final String toString() {
    return "TextStoryPosted(key=" + key + ", expires=" + expires + ", reached=" + reached
        + ", missed=" + missed + ")";
  }
}
