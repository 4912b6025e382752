/*
 * A KeyOffer value pairing a pinned key with an offered key. Equality, hash and text all work on
 * array contents, not array identity.
 */
package app.messaging;

import app.fragment.Strings;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class KeyChanged implements KeyOffer {

  public final byte[] pinned;

  public final byte[] offered;

  public KeyChanged(byte[] pinned, byte[] offered) {
    // Only pinned is null-checked. offered may be null, which Arrays.equals accepts,
    // Arrays.hashCode maps to 0 and Arrays.toString prints as "null".
    Intrinsics.checkNotNullParameter(pinned, "pinned");
    this.pinned = pinned;
    this.offered = offered;
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof KeyChanged k
        && Arrays.equals(pinned, k.pinned)
        && Arrays.equals(offered, k.offered);
  }

  @Override
  public final int hashCode() {
    return 31 * Arrays.hashCode(pinned) + Arrays.hashCode(offered);
  }

  @Override
  public final String toString() {
    return Strings.concat("Changed(pinned=", Arrays.toString(pinned), ", offered=", Arrays.toString(offered), ")");
  }
}
