/*
 * Result of posting a story: a blob reference, counts of recipients reached and missed, and an
 * optional set id. equals and hashCode cover all four fields.
 */
package app.messaging;

import app.model.BlobRef;
import kotlin.jvm.internal.Intrinsics;
import app.hashing.HashCombiner;

public final class StoryPosted {

  public final BlobRef ref;

  public final int reached;

  public final int missed;

  public final String setId;

  public StoryPosted(BlobRef ref, int reached, int missed, String setId) {
    this.ref = ref;
    this.reached = reached;
    this.missed = missed;
    this.setId = setId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StoryPosted)) {
      return false;
    }
    StoryPosted other = (StoryPosted) o;
    if (!Intrinsics.areEqual(ref, other.ref)) {
      return false;
    }
    if (reached != other.reached) {
      return false;
    }
    if (missed != other.missed) {
      return false;
    }
    // setId may be null on both sides and still compare equal.
    if (!Intrinsics.areEqual(setId, other.setId)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // ref is dereferenced directly, unlike equals, which uses null-tolerant areEqual. A null setId
    // contributes 0 on the last line.
    int result = ref.hashCode() * 31;
    result = HashCombiner.combine(reached, result, 31);
    result = HashCombiner.combine(missed, result, 31);
    return result + (setId == null ? 0 : setId.hashCode());
  }

  @Override
  public final String toString() {
    return "StoryPosted(ref=" + ref + ", reached=" + reached + ", missed=" + missed
        + ", setId=" + setId + ")";
  }
}
