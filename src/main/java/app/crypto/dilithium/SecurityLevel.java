/*
 * Names a Dilithium mode and variant. DEFAULT is level 3, and level is what DilithiumParams
 * accepts as mode, where only 2, 3 and 5 are valid.
 */
package app.crypto.dilithium;

public final class SecurityLevel {
   public static final SecurityLevel DEFAULT = new SecurityLevel(3, 0);
   public final int level;
   public final int variant;

   public SecurityLevel(int level, int variant) {
      this.level = level;
      this.variant = variant;
   }
}
