/*
 * Per-peer delivery statistics: counts of envelopes seen, delivered and repaired, a drops map, the
 * last repair time and the last send failure with its time. The no-argument constructor gives an
 * empty record with zero counts, an empty map and no failure. Only the failure text and time can
 * be reassigned, since every other field is final. equals, hashCode and toString each cover all
 * seven fields in the same order.
 */
package app.messaging;

import java.util.LinkedHashMap;
import java.util.Map;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;
import app.hashing.HashCombiner;

public final class Peer {

  public final int envelopesSeen;

  public final int delivered;

  public final Map drops;

  public final int repairs;

  public final long lastRepairAt;

  public String lastSendFailure;
  public long lastSendFailureAt;

  public Peer() {
    // Insertion-ordered, so toString prints drops in the order they were put in. The field is
    // final but the map itself stays writable.
    LinkedHashMap map = new LinkedHashMap<>();
    envelopesSeen = 0;
    delivered = 0;
    drops = map;
    repairs = 0;
    lastRepairAt = 0L;
    lastSendFailure = null;
    lastSendFailureAt = 0L;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Peer)) {
      return false;
    }
    Peer other = (Peer) o;
    if (envelopesSeen != other.envelopesSeen) {
      return false;
    }
    if (delivered != other.delivered) {
      return false;
    }
    if (!Intrinsics.areEqual(drops, other.drops)) {
      return false;
    }
    if (repairs != other.repairs) {
      return false;
    }
    if (lastRepairAt != other.lastRepairAt) {
      return false;
    }
    if (!Intrinsics.areEqual(lastSendFailure, other.lastSendFailure)) {
      return false;
    }
    return lastSendFailureAt == other.lastSendFailureAt;
  }

  @Override
  public final int hashCode() {
    int result = Integer.hashCode(envelopesSeen) * 31;
    result = HashCombiner.combine(delivered, result, 31);
    // drops is dereferenced without a null check, which the constructor guarantees by always
    // assigning a new map.
    result = (drops.hashCode() + result) * 31;
    result = HashCombiner.combine(repairs, result, 31);
    result = DataUtils.mixHash(lastRepairAt, result, 31);
    String failure = this.lastSendFailure;
    // A null failure contributes 0, which matches equals treating two nulls as equal.
    result = (result + (failure == null ? 0 : failure.hashCode())) * 31;
    return Long.hashCode(lastSendFailureAt) + result;
  }

  @Override
  public final String toString() {
    String failure = this.lastSendFailure;
    long failureAt = this.lastSendFailureAt;
    return "Peer(envelopesSeen=" + envelopesSeen + ", delivered=" + delivered + ", drops=" + drops
        + ", repairs=" + repairs + ", lastRepairAt=" + lastRepairAt + ", lastSendFailure="
        + failure + ", lastSendFailureAt=" + failureAt + ")";
  }
}
