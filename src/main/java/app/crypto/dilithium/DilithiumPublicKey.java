/*
 * A Dilithium public key rebuilt from its packed bytes. The first 32 bytes are copied into rho and
 * everything after them into key, so the input must hold at least 32 bytes.
 */
package app.crypto.dilithium;

import kotlin.collections.ArraysKt;

public final class DilithiumPublicKey extends DilithiumKey {
   public final byte[] rho;
   public final byte[] key;

   public DilithiumPublicKey(SecurityLevel spec, byte[] packedKey) {
      super(false, spec);
      this.rho = ArraysKt.copyOfRange(packedKey, 0, 32);
      this.key = ArraysKt.copyOfRange(packedKey, 32, packedKey.length);
   }
}
