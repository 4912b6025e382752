/*
 * Works on field elements held in X25519Field's ten-int limb form, providing a 32-byte encoding
 * and decoding, equality after normalizing, precomputed constants, and recoverPoint, a square root
 * of u / v. The static block builds every constant once, at class load. recoverPoint relies on
 * elementD, equal and toBytes. toBytes and equal normalize copies, so the arrays their callers
 * pass in keep their original limbs. fromBytes accepts exactly 32 bytes and rejects any other
 * length.
 */
package app.bridge;

import java.util.Arrays;
import kotlin.Pair;
import org.bouncycastle.math.ec.rfc7748.X25519Field;

// Helpers over field elements held as ten limbs.
public abstract class FieldMath {

    public static final int[] curveA;
    public static final int[] negCurveA;
    public static final int[] negTwo;
    public static final int[] elementD;
    public static final int[] elementE;
    public static final int[] elementF;

    static {
        // curveA is 486662 in its lowest limb with every other limb zero, and negCurveA and negTwo
        // are built by negating such single-limb values.
        int[] a = new int[10];
        a[0] = 486662;
        curveA = a;
        int[] negA = new int[10];
        X25519Field.negate(curveA, negA);
        negCurveA = negA;
        int[] negatedTwo = new int[10];
        int[] two = new int[10];
        two[0] = 2;
        X25519Field.negate(two, negatedTwo);
        negTwo = negatedTwo;
        // sqrt(-1); the recovered root is multiplied by it when v * r^2 came out as -u or -u * sqrt(-1).
        elementD = fromBytes(new byte[]{-80, -96, 14, 74, 39, 27, -18, -60, 120, -28, 47, -83, 6, 24, 67, 47,
                -89, -41, -5, 61, -103, 0, 77, 43, 11, -33, -63, 79, -128, 36, -125, 43});
        // -2 * sqrt(-1), the factor for a representative whose point takes the non-square branch.
        elementE = fromBytes(new byte[]{-115, -66, -30, 107, -79, -55, 35, 118, 14, 55, -96, -91, -14, -49, 121, -95,
                -79, 80, 8, -124, -51, -2, 101, -87, -23, 65, 124, 96, -1, -74, -7, 40});
        // 1 - sqrt(-1), a square root of elementE, for the y coordinate on that branch.
        elementF = fromBytes(new byte[]{62, 95, -15, -75, -40, -28, 17, 59, -121, 27, -48, 82, -7, -25, -68, -48,
                88, 40, 4, -62, 102, -1, -78, -44, -12, 32, 62, -80, 127, -37, 124, 84});
    }

    public static byte[] toBytes(int[] element) {
        byte[] out = new byte[32];
        // The copy lets normalize reduce the value without altering the caller's array.
        int[] reduced = Arrays.copyOf(element, element.length);
        X25519Field.normalize(reduced);
        X25519Field.encode(reduced, out, 0);
        return out;
    }

    public static boolean equal(int[] a, int[] b) {
        int[] fa = Arrays.copyOf(a, a.length);
        int[] fb = Arrays.copyOf(b, b.length);
        X25519Field.normalize(fa);
        X25519Field.normalize(fb);
        return X25519Field.areEqual(fa, fb) != 0;
    }

    public static int[] fromBytes(byte[] bytes) {
        if (bytes.length != 32) throw new IllegalArgumentException("a field element is 32 bytes");
        int[] limbs = new int[10];
        X25519Field.decode(bytes, 0, limbs);
        // Masking the top limb to 24 bits drops the highest bit of byte 31, so two inputs that
        // differ only there decode to the same element.
        limbs[9] = limbs[9] & 0xffffff;
        return limbs;
    }

    // Square root of u / v: the first element r is chosen with an even encoding, and the flag
    // tells whether v * r^2 came out as u or -u.
    public static Pair recoverPoint(int[] u, int[] v) {
        // Builds v^3 and v^7 and then u*v^3 and u*v^7, so that the candidate root becomes u*v^3 *
        // (u*v^7)^(2^252-3).
        int[] v2 = new int[10];
        X25519Field.sqr(v, v2);
        int[] v3 = new int[10];
        X25519Field.mul(v2, v, v3);
        int[] v6 = new int[10];
        X25519Field.sqr(v3, v6);
        int[] v7 = new int[10];
        X25519Field.mul(v6, v, v7);
        int[] uv3 = new int[10];
        X25519Field.mul(u, v3, uv3);
        int[] uv7 = new int[10];
        X25519Field.mul(u, v7, uv7);
        // Raises uv7 to the power 2^252 - 3 with a fixed chain of squarings and products.
        int[] x2 = new int[10];
        // Each onesN holds uv7 raised to 2^N - 1. For example, x9 is uv7^9 and x22 is uv7^22, so
        // their product ones5 is uv7^31, which is 2^5 - 1.
        X25519Field.sqr(uv7, 1, x2);
        int[] x8 = new int[10];
        X25519Field.sqr(x2, 2, x8);
        int[] x9 = new int[10];
        X25519Field.mul(uv7, x8, x9);
        int[] x11 = new int[10];
        X25519Field.mul(x2, x9, x11);
        int[] x22 = new int[10];
        X25519Field.sqr(x11, 1, x22);
        int[] ones5 = new int[10];
        X25519Field.mul(x9, x22, ones5);
        int[] ones5Shifted = new int[10];
        X25519Field.sqr(ones5, 5, ones5Shifted);
        int[] ones10 = new int[10];
        X25519Field.mul(ones5Shifted, ones5, ones10);
        int[] ones10Shifted = new int[10];
        X25519Field.sqr(ones10, 10, ones10Shifted);
        int[] ones20 = new int[10];
        X25519Field.mul(ones10Shifted, ones10, ones20);
        int[] ones20Shifted = new int[10];
        X25519Field.sqr(ones20, 20, ones20Shifted);
        int[] ones40 = new int[10];
        X25519Field.mul(ones20Shifted, ones20, ones40);
        int[] ones40Shifted = new int[10];
        X25519Field.sqr(ones40, 10, ones40Shifted);
        int[] ones50 = new int[10];
        X25519Field.mul(ones40Shifted, ones10, ones50);
        int[] ones50Shifted = new int[10];
        X25519Field.sqr(ones50, 50, ones50Shifted);
        int[] ones100 = new int[10];
        X25519Field.mul(ones50Shifted, ones50, ones100);
        int[] ones100Shifted = new int[10];
        X25519Field.sqr(ones100, 100, ones100Shifted);
        int[] ones200 = new int[10];
        X25519Field.mul(ones100Shifted, ones100, ones200);
        int[] ones200Shifted = new int[10];
        X25519Field.sqr(ones200, 50, ones200Shifted);
        int[] ones250 = new int[10];
        X25519Field.mul(ones200Shifted, ones50, ones250);
        int[] ones250Shifted = new int[10];
        // Two more squarings turn the exponent 2^250 - 1 into 2^252 - 4, and the product with uv7
        // that follows gives 2^252 - 3.
        X25519Field.sqr(ones250, 2, ones250Shifted);
        int[] powered = new int[10];
        X25519Field.mul(ones250Shifted, uv7, powered);
        int[] root = new int[10];
        X25519Field.mul(uv3, powered, root);
        int[] rootSquared = new int[10];
        X25519Field.sqr(root, rootSquared);
        int[] check = new int[10];
        // check is v times the candidate root squared, and it is compared with u, -u and -u times
        // elementD to pick the branch.
        X25519Field.mul(v, rootSquared, check);
        int[] negU = new int[10];
        X25519Field.negate(u, negU);
        boolean matchesU = equal(check, u);
        boolean matchesNegU = equal(check, negU);
        int[] negUTimesD = new int[10];
        int[] d = elementD;
        X25519Field.mul(negU, d, negUTimesD);
        boolean matchesNegUTimesD = equal(check, negUTimesD);
        // The three matches are taken from the candidate before any rotation. If check equals -u,
        // the root is multiplied by elementD and the flag is true. If check equals -u times
        // elementD, the root is still multiplied but the flag is false. If none match, the root is
        // kept and the flag is false.
        if (matchesNegU || matchesNegUTimesD) {
            int[] rotated = new int[10];
            X25519Field.mul(root, d, rotated);
            root = rotated;
        }
        // Picks the root whose encoding is even.
        if ((toBytes(root)[0] & 1) == 1) {
            // Negation is done in place on root, which at this point is always an array created
            // inside this method.
            X25519Field.negate(root, root);
        }
        boolean wasSquare = matchesU || matchesNegU;
        return new Pair(root, Boolean.valueOf(wasSquare));
    }
}
