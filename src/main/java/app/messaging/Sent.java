/*
 * Outcome of a send: the recipients delivered to, a map of failures, an optional attachment and a
 * sealed flag. A mask constructor sets a null attachment and may default sealed, while
 * withAttachment builds a copy that reuses the same list and map references with a new attachment.
 */
package app.messaging;

import app.model.BlobRef;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Sent {

  public final List delivered;

  public final Map failed;

  public final BlobRef attachment;

  public final boolean sealed;

  public Sent(List delivered, Map failed, BlobRef attachment, boolean sealed) {
    this.delivered = delivered;
    this.failed = failed;
    this.attachment = attachment;
    this.sealed = sealed;
  }

  /** Bit 8 of defaultsMask makes sealed default to false. */
  public Sent(List delivered, Map failed, boolean sealed, int defaultsMask) {
    // Example: mask 8 with sealed true stores false, and mask 0 keeps true. No other bit has an
    // effect.
    this(delivered, failed, null, (defaultsMask & 8) != 0 ? false : sealed);
  }

  public static Sent withAttachment(Sent sent, BlobRef attachment) {
    List delivered = sent.delivered;
    // A null delivered or failed on the source throws here, although the four-argument constructor
    // stores either one without checking.
    Intrinsics.checkNotNullParameter(delivered, "delivered");
    Map failed = sent.failed;
    Intrinsics.checkNotNullParameter(failed, "failed");
    return new Sent(delivered, failed, attachment, sent.sealed);
  }

  public final boolean hasDelivered() {
    // An empty delivered list gives false.
    return !delivered.isEmpty();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Sent)) {
      return false;
    }
    Sent other = (Sent) o;
    if (!Intrinsics.areEqual(delivered, other.delivered)) {
      return false;
    }
    if (!Intrinsics.areEqual(failed, other.failed)) {
      return false;
    }
    if (!Intrinsics.areEqual(attachment, other.attachment)) {
      return false;
    }
    return sealed == other.sealed;
  }

  @Override
  public final int hashCode() {
    // attachment contributes 0 when null. The other fields are dereferenced directly.
    int result = delivered.hashCode() * 31;
    result = (failed.hashCode() + result) * 31;
    result = (result + (attachment == null ? 0 : attachment.hashCode())) * 31;
    return Boolean.hashCode(sealed) + result;
  }

  @Override
  public final String toString() {
    return "Sent(delivered=" + delivered + ", failed=" + failed + ", attachment=" + attachment
        + ", sealed=" + sealed + ")";
  }
}
