/*
 * A parameter table for one Crystals Dilithium mode. The constructor picks the per-mode constants
 * for mode 2, 3 or 5 and rejects any other mode with IllegalArgumentException. It then derives the
 * packed public-key and signature lengths from those constants. It also creates the SHAKE digest
 * and Keccak state that the key code uses. DilithiumPrivateKey absorbs into and squeezes from
 * buffer, so two users of one params object would interleave their hashing.
 */
package app.crypto.dilithium;

import app.fragment.Strings;

import digests.ShakeDigest;

import hashing.KeccakState;

public final class DilithiumParams {
   public final int k;
   public final int l;
   public final int eta;
   public final int beta;
   public final int omega;
   public final int gamma1;
   public final int gamma2;
   public final int tau;
   public final int polyZBytes;
   public final int polyT0Bytes;
   public final int polyT1Bytes;
   public final int lambdaBytes;
   public final KeccakState keccakState;
   public final int publicKeyLength;
   public final int signatureLength;
   public final ShakeDigest buffer;
   public final int sampleLimit;

   public DilithiumParams(int mode) {
      ShakeDigest shake = new ShakeDigest(256, 1);
      this.buffer = shake;
      int lambda;
      // The branches nest by rejected mode: 2 falls to the outermost else, 3 to the middle else,
      // and 5 to the innermost body.
      if (mode != 2) {
         if (mode != 3) {
            if (mode != 5) {
               throw new IllegalArgumentException(Strings.concat(mode, "The mode ", "is not supported by Crystals Dilithium!"));
            }

            this.k = 8;
            this.l = 7;
            this.eta = 2;
            this.beta = 60;
            this.omega = 120;
            this.gamma1 = 524288;
            this.gamma2 = 261888;
            this.tau = 75;
            this.polyZBytes = 640;
            this.polyT0Bytes = 128;
            this.polyT1Bytes = 96;
            lambda = 64;
         } else {
            this.k = 6;
            this.l = 5;
            this.eta = 4;
            this.beta = 49;
            this.omega = 196;
            this.gamma1 = 524288;
            this.gamma2 = 261888;
            this.tau = 55;
            this.polyZBytes = 640;
            this.polyT0Bytes = 128;
            this.polyT1Bytes = 128;
            lambda = 48;
         }
      } else {
         this.k = 4;
         this.l = 4;
         this.eta = 2;
         this.beta = 39;
         this.omega = 78;
         this.gamma1 = 131072;
         this.gamma2 = 95232;
         this.tau = 80;
         this.polyZBytes = 576;
         this.polyT0Bytes = 192;
         this.polyT1Bytes = 96;
         lambda = 32;
      }

      this.lambdaBytes = lambda;
      KeccakState state = new KeccakState(24);
      this.keccakState = state;
      int rows = this.k;
      // Each row adds 320 packed bytes, plus 32 leading bytes that DilithiumPublicKey cuts off as
      // rho. Mode 2 gives 4 * 320 + 32 = 1312, mode 3 gives 1952 and mode 5 gives 2592.
      this.publicKeyLength = rows * 320 + 32;
      // The sum is taken as written from the fields. Mode 2 gives 4 * 576 + 32 + (80 + 4) = 2420,
      // mode 3 gives 5 * 640 + 48 + (55 + 6) = 3309, and mode 5 gives 7 * 640 + 64 + (75 + 8) =
      // 4627.
      this.signatureLength = this.l * this.polyZBytes + this.lambdaBytes + (this.tau + rows);
      int gamma = this.gamma1;
      // Only 131072 and 524288 pass this check, and those are the only two values the branches
      // above assign.
      if (gamma != 131072) {
         if (gamma != 524288) {
            throw new RuntimeException("Wrong Dilithium Gamma1!");
         }
      }

      this.sampleLimit = 5;
   }
}
