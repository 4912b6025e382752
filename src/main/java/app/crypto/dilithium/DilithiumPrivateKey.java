/*
 * Derives a Dilithium key from a seed and keeps the packed byte form of every part. The first 32
 * seed bytes are expanded by SHAKE into rho, rhoPrime and key. rho expands the matrix and rhoPrime
 * samples the secret vectors s1 and s2. t = A*s1 + s2 is computed through the NTT, split into high
 * and low parts, and packed. tr is then hashed from rho and packed t1, so the shared params digest
 * is used twice in a fixed order within this constructor.
 */
package app.crypto.dilithium;

import digests.ShakeDigest;

import linalg.ConnectionConfig;

import matrix.PolyMatrix;

import poly.Poly;
import poly.PolyVector;

public final class DilithiumPrivateKey extends DilithiumKey {
   public final byte[] rho;
   public final byte[] key;
   public final byte[] tr;
   public final byte[] s1;
   public final byte[] s2;
   public final byte[] t0;
   public final byte[] t1;

   public DilithiumPrivateKey(SecurityLevel spec, byte[] seed) {
      super(true, spec);
      // spec.level is the mode, so any level other than 2, 3 or 5 makes this throw before anything
      // else is computed.
      DilithiumParams params = new DilithiumParams(spec.level);
      byte[] seedBuffer = new byte[128];
      byte[] trBytes = new byte[64];
      byte[] rhoBytes = new byte[32];
      byte[] rhoPrime = new byte[64];
      byte[] keyBytes = new byte[32];
      PolyMatrix matrix = new PolyMatrix(params);
      ConnectionConfig s1Vector = new ConnectionConfig(params);
      PolyVector s2Vector = new PolyVector(params);
      PolyVector t1Vector = new PolyVector(params);
      PolyVector t0Vector = new PolyVector(params);
      ShakeDigest digest = params.buffer;
      // Only bytes 0 to 31 of seed are read, so seed must hold at least 32 bytes. The k and l
      // bytes bind the expansion to the mode.
      digest.update(seed, 0, 32);
      int k = params.k;
      digest.updateByte((byte)k);
      int l = params.l;
      digest.updateByte((byte)l);
      digest.doFinal(seedBuffer, 0, 128);
      // The 128 squeezed bytes are cut as bytes 0 to 31 for rho, 32 to 95 for rhoPrime and 96 to
      // 127 for key.
      System.arraycopy(seedBuffer, 0, rhoBytes, 0, 32);
      System.arraycopy(seedBuffer, 32, rhoPrime, 0, 64);
      System.arraycopy(seedBuffer, 96, keyBytes, 0, 32);
      matrix.expand(rhoBytes);

      // s1 and s2 are sampled from rhoPrime with consecutive nonces
      int i = 0;
      short nonce = 0;
      while (i < s1Vector.length) {
         ((Poly[])s1Vector.polys)[i].sampleEta(rhoPrime, nonce);
         i++;
         nonce++;
      }

      // s2 nonces start at l rather than continuing from wherever the s1 loop stopped, so the s2
      // samples always use nonces l, l+1 and so on.
      short s2Nonce = (short)l;
      int j = 0;
      while (j < s2Vector.length) {
         ((Poly[])s2Vector.polys)[j].sampleEta(rhoPrime, s2Nonce);
         j++;
         s2Nonce++;
      }

      // NTT runs on a copy so that s1Vector stays in normal form for packEta further down.
      ConnectionConfig s1Hat = new ConnectionConfig(params);
      s1Vector.copyTo(s1Hat);
      s1Hat.ntt();
      matrix.multiply(t1Vector, s1Hat);
      t1Vector.reduce();
      t1Vector.invNtt();

      // t = A * s1 + s2
      for (int index = 0; index < t1Vector.length; index++) {
         Poly tPoly = ((Poly[])t1Vector.polys)[index];
         Poly s2Poly = ((Poly[])s2Vector.polys)[index];
         for (int c = 0; c < 256; c++) {
            ((int[])tPoly.coeffs)[c] += ((int[])s2Poly.coeffs)[c];
         }
      }

      t1Vector.addQ();

      // splits each coefficient into its high part (t1) and low 13 bits (t0)
      for (int index = 0; index < t1Vector.length; index++) {
         Poly tPoly = ((Poly[])t1Vector.polys)[index];
         Poly t0Poly = ((Poly[])t0Vector.polys)[index];
         for (int c = 0; c < 256; c++) {
            int[] split = new int[2];
            int[] coeffs = (int[])tPoly.coeffs;
            int value = coeffs[c];
            // Rounding split with value = high * 8192 + low and low in [-4095, 4096]. For example,
            // 10000 gives (14095 >> 13) = 1 and low 1808, while 5000 gives high 1 and low -3192.
            int high = value + 4095 >> 13;
            split[0] = high;
            split[1] = value - (high << 13);
            coeffs[c] = split[0];
            int low = split[1];
            ((int[])t0Poly.coeffs)[c] = low;
         }
      }

      // publicKeyLength - 32 equals k * 320, which is exactly the space for k packed polynomials
      // of 320 bytes each.
      int t1Length = params.publicKeyLength - 32;
      byte[] packedT1 = new byte[t1Length];
      for (int index = 0; index < k; index++) {
         Poly tPoly = ((Poly[])t1Vector.polys)[index];
         byte[] packed = new byte[320];
         // four 10-bit coefficients per five bytes
         for (int group = 0; group < 64; group++) {
            int offset = group * 5;
            int[] coeffs = (int[])tPoly.coeffs;
            int first = group * 4;
            int c0 = coeffs[first];
            packed[offset] = (byte)c0;
            int c1 = coeffs[first + 1];
            // Bits are laid out little-endian across the group, and each byte cast keeps the low 8
            // bits. This assumes every coefficient fits in 10 bits. For example, c0 = 0x3FF and c1
            // = 1 give byte 0 = 0xFF and byte 1 = 3 | 4 = 7.
            packed[offset + 1] = (byte)(c0 >> 8 | c1 << 2);
            int c2 = coeffs[first + 2];
            packed[offset + 2] = (byte)(c1 >> 6 | c2 << 4);
            int c3 = coeffs[first + 3];
            packed[offset + 3] = (byte)(c2 >> 4 | c3 << 6);
            packed[offset + 4] = (byte)(c3 >> 2);
         }

         System.arraycopy(packed, 0, packedT1, index * 320, 320);
      }

      // tr is a 64-byte hash over rho followed by the packed t1. It is squeezed from the same
      // digest object that produced seedBuffer.
      digest.update(rhoBytes, 0, 32);
      digest.update(packedT1, 0, t1Length);
      digest.doFinal(trBytes, 0, 64);
      byte[][] encoded = new byte[6][];
      encoded[0] = rhoBytes;
      encoded[1] = keyBytes;
      encoded[2] = trBytes;
      // Each of s1's l and s2's k polynomials is packed into a slot of polyT1Bytes bytes at offset
      // index * polyT1Bytes.
      int etaBytes = params.polyT1Bytes;
      encoded[3] = new byte[l * etaBytes];
      for (int index = 0; index < l; index++) {
         ((Poly[])s1Vector.polys)[index].packEta(index * etaBytes, encoded[3]);
      }

      encoded[4] = new byte[k * etaBytes];
      for (int index = 0; index < k; index++) {
         ((Poly[])s2Vector.polys)[index].packEta(index * etaBytes, encoded[4]);
      }

      // 32 groups of 8 coefficients at 13 bytes per group give 416 bytes per polynomial.
      encoded[5] = new byte[k * 416];
      for (int index = 0; index < k; index++) {
         Poly t0Poly = ((Poly[])t0Vector.polys)[index];
         byte[] out = encoded[5];
         int polyOffset = index * 416;
         // eight 13-bit coefficients per thirteen bytes
         for (int group = 0; group < 32; group++) {
            int[] values = new int[8];
            int first = group * 8;
            int[] coeffs = (int[])t0Poly.coeffs;
            // Offsetting by 4096 maps low parts in [-4095, 4096] onto [0, 8191], which fits 13
            // bits. For example, 4096 becomes 0 and -4095 becomes 8191.
            int v0 = 4096 - coeffs[first];
            int v1 = 4096 - coeffs[first + 1];
            int v2 = 4096 - coeffs[first + 2];
            int v3 = 4096 - coeffs[first + 3];
            int v4 = 4096 - coeffs[first + 4];
            int v5 = 4096 - coeffs[first + 5];
            int v6 = 4096 - coeffs[first + 6];
            int v7 = 4096 - coeffs[first + 7];
            values[0] = v0;
            values[1] = v1;
            values[2] = v2;
            values[3] = v3;
            values[4] = v4;
            values[5] = v5;
            values[6] = v6;
            values[7] = v7;
            int pos = group * 13 + polyOffset;
            int x0 = values[0];
            out[pos] = (byte)x0;
            int pos1 = pos + 1;
            // Each shared byte is first written with the top bits of the previous value and then
            // ORed with the next value shifted up. Here x0's bits 8 to 12 fill the low five bits
            // and x1's bits 0 to 2 fill the high three.
            byte partial1 = out[pos1] = (byte)(x0 >> 8);
            int x1 = values[1];
            out[pos1] = (byte)(partial1 | (byte)(x1 << 5));
            out[pos + 2] = (byte)(x1 >> 3);
            int pos3 = pos + 3;
            byte partial3 = out[pos3] = (byte)(x1 >> 11);
            int x2 = values[2];
            out[pos3] = (byte)(partial3 | (byte)(x2 << 2));
            int pos4 = pos + 4;
            byte partial4 = out[pos4] = (byte)(x2 >> 6);
            int x3 = values[3];
            out[pos4] = (byte)(partial4 | (byte)(x3 << 7));
            out[pos + 5] = (byte)(x3 >> 1);
            int pos6 = pos + 6;
            byte partial6 = out[pos6] = (byte)(x3 >> 9);
            int x4 = values[4];
            out[pos6] = (byte)(partial6 | (byte)(x4 << 4));
            out[pos + 7] = (byte)(x4 >> 4);
            int pos8 = pos + 8;
            byte partial8 = out[pos8] = (byte)(x4 >> 12);
            int x5 = values[5];
            out[pos8] = (byte)(partial8 | (byte)(x5 << 1));
            int pos9 = pos + 9;
            byte partial9 = out[pos9] = (byte)(x5 >> 7);
            int x6 = values[6];
            out[pos9] = (byte)(partial9 | (byte)(x6 << 6));
            out[pos + 10] = (byte)(x6 >> 2);
            int pos11 = pos + 11;
            byte partial11 = out[pos11] = (byte)(x6 >> 10);
            int x7 = values[7];
            out[pos11] = (byte)(partial11 | (byte)(x7 << 3));
            out[pos + 12] = (byte)(x7 >> 5);
         }
      }

      byte[][] parts = {encoded[0], encoded[1], encoded[2], encoded[3], encoded[4], encoded[5], packedT1, seed};
      // The fields keep only packed byte forms. rho and key are the slices of seedBuffer, and t1
      // is the k * 320-byte packedT1.
      this.rho = parts[0];
      this.key = parts[1];
      this.tr = parts[2];
      this.s1 = parts[3];
      this.s2 = parts[4];
      this.t0 = parts[5];
      this.t1 = parts[6];
   }
}
