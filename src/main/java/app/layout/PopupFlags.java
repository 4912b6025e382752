/*
 * Turns popup options into a window flag word plus four booleans, with value equality over those
 * five fields. The flag word starts from 0x40000, adds 0x8 for a non-focusable window, 0x2000 for
 * securePolicy 2 and 0x200 when clipping is off. The short constructor fills in defaults and can
 * force the window non-focusable.
 */
package app.layout;

import runtime.LocalKey;
import util.HashCodes;

public final class PopupFlags {
   public final int flags;
   public final boolean isDefault;
   public final boolean clipToBounds;
   public final boolean focusable;
   public final boolean dismissOnBack;

   public PopupFlags(boolean windowFocusable, boolean clipToBounds, boolean focusable, int securePolicy, boolean dismissOnBack, boolean clippingEnabled) {
      LocalKey popupKey = PopupLocals.popupKey;
      int baseFlags;
      // 0x40000, plus 0x8 when the window must not take focus
      if (!windowFocusable) {
         baseFlags = 262152;
      } else {
         baseFlags = 262144;
      }

      // Only securePolicy 2 adds 0x2000. Policy 1 instead sets isDefault, and any other value
      // changes neither.
      if (securePolicy == 2) {
         baseFlags |= 0x2000;
      }

      // 0x200 is added when clipping is off
      int windowFlags = !clippingEnabled ? baseFlags | 0x200 : baseFlags;
      boolean inheritsSecurePolicy = securePolicy == 1;
      this.flags = windowFlags;
      this.isDefault = inheritsSecurePolicy;
      this.clipToBounds = clipToBounds;
      this.focusable = focusable;
      this.dismissOnBack = dismissOnBack;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PopupFlags)) {
         return false;
      } else {
         PopupFlags other = (PopupFlags)o;
         // Two instances are equal only when the flag word and all four booleans match, which are
         // the same five fields hashCode combines.
         return this.flags != other.flags ? false : (this.isDefault != other.isDefault ? false : (this.clipToBounds != other.clipToBounds ? false : (this.focusable != other.focusable ? false : this.dismissOnBack == other.dismissOnBack)));
      }
   }

   @Override
   public int hashCode() {
      int combined = HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(this.flags * 31, 31, this.isDefault), 31, this.clipToBounds), 31, this.focusable), 31, this.dismissOnBack);
      // Boolean.hashCode(false) is 1237, so this adds that fixed offset to the combined hash.
      return Boolean.hashCode(false) + combined;
   }

   /**
    * Setting bit 0 of defaultsMask forces a non-focusable window. With defaultsMask = 1, flags
    * becomes 0x40008 and isDefault, clipToBounds, focusable and dismissOnBack are all true.
    */
   public PopupFlags(int defaultsMask, boolean windowFocusable) {
      this((defaultsMask & 1) != 0 ? false : windowFocusable, true, true, 1, true, true);
   }
}
