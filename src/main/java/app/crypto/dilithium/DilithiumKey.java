/*
 * Base for Dilithium keys that records, alongside the private/public flag, the security level the
 * key was built for.
 */
package app.crypto.dilithium;

import keys.AsymmetricKey;

public abstract class DilithiumKey extends AsymmetricKey {
   public final SecurityLevel spec;

   public DilithiumKey(boolean isPrivate, SecurityLevel spec) {
      super(isPrivate);
      this.spec = spec;
   }
}
