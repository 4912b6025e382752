/*
 * Immutable record of one incoming message: message and sender ids, sender device, content, sealed
 * and proven-sender flags, a timestamp, plus an optional address, request flag, sent copy and
 * history item. The constructor first resolves the four optional arguments against a defaults
 * bitmask, then stores all eleven values. equals, hashCode and toString cover every field in
 * declaration order, so two instances are equal exactly when all eleven match.
 */
package app.messaging;

import app.fragment.Strings;
import app.model.Content;
import app.model.HistoryItem;
import app.model.Sent;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Received {

  public final long id;

  public final long fromUser;

  public final String fromDevice;
  public final Content content;
  public final boolean sealed;
  public final boolean senderProven;

  public final long at;

  public final String fromAddress;

  public final boolean request;

  public final Sent sentCopy;

  public final HistoryItem historyItem;

  /**
   * Set bits of defaultsMask replace an argument by its default: 0x80 fromAddress,
   * 0x100 request, 0x200 sentCopy, 0x400 historyItem.
   */
  public Received(long id, long fromUser, String fromDevice, Content content,
      boolean sealed, boolean senderProven, long at,
      String fromAddress, boolean request, Sent sentCopy,
      HistoryItem historyItem, int defaultsMask) {
    // fromDevice is the only argument checked for null. The nullable fields are compared with
    // null-tolerant areEqual in equals.
    Intrinsics.checkNotNullParameter(fromDevice, "fromDevice");
    // Each default applies only when its bit is set; otherwise the argument is kept. Example: mask
    // 0x180 gives a null fromAddress and request false, while sentCopy and historyItem stay as
    // passed. Bits below 0x80 are ignored here.
    String address = (defaultsMask & 0x80) != 0 ? null : fromAddress;
    boolean isRequest = (defaultsMask & 0x100) != 0 ? false : request;
    Sent copy = (defaultsMask & 0x200) != 0 ? null : sentCopy;
    // The test is written the other way round from the three above but follows the same rule: bit
    // 0x400 clear keeps historyItem, set gives null.
    HistoryItem item = (defaultsMask & 0x400) == 0 ? historyItem : null;
    this.id = id;
    this.fromUser = fromUser;
    this.fromDevice = fromDevice;
    this.content = content;
    this.sealed = sealed;
    this.senderProven = senderProven;
    this.at = at;
    this.fromAddress = address;
    this.request = isRequest;
    this.sentCopy = copy;
    this.historyItem = item;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Received)) {
      return false;
    }
    Received other = (Received) o;
    if (id != other.id) {
      return false;
    }
    if (fromUser != other.fromUser) {
      return false;
    }
    if (!Intrinsics.areEqual(fromDevice, other.fromDevice)) {
      return false;
    }
    if (!Intrinsics.areEqual(content, other.content)) {
      return false;
    }
    if (sealed != other.sealed) {
      return false;
    }
    if (senderProven != other.senderProven) {
      return false;
    }
    if (at != other.at) {
      return false;
    }
    if (!Intrinsics.areEqual(fromAddress, other.fromAddress)) {
      return false;
    }
    if (request != other.request) {
      return false;
    }
    if (!Intrinsics.areEqual(sentCopy, other.sentCopy)) {
      return false;
    }
    if (!Intrinsics.areEqual(historyItem, other.historyItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(id) * 31;
    result = DataUtils.mixHash(fromUser, result, 31);
    result = Strings.hashString(fromDevice, result, 31);
    // content is folded in first, then sealed and then senderProven, each through mixHash with
    // multiplier 31, keeping the same field order as equals.
    result = DataUtils.mixHash(
        DataUtils.mixHash((content.hashCode() + result) * 31, 31, sealed), 31, senderProven);
    result = DataUtils.mixHash(at, result, 31);
    result = DataUtils.mixHash(
        (result + (fromAddress == null ? 0 : fromAddress.hashCode())) * 31, 31, request);
    // Nullable fields contribute 0 when null, so instances that differ only by null versus absent
    // defaults still hash alike.
    result = (result + (sentCopy == null ? 0 : sentCopy.hashCode())) * 31;
    return result + (historyItem != null ? historyItem.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "Received(id=" + id + ", fromUser=" + fromUser + ", fromDevice=" + fromDevice
        + ", content=" + content + ", sealed=" + sealed + ", senderProven=" + senderProven
        + ", at=" + at + ", fromAddress=" + fromAddress + ", request=" + request
        + ", sentCopy=" + sentCopy + ", historyItem=" + historyItem + ")";
  }
}
