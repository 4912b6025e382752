package app.bridge;

import java.util.Arrays;
import kotlin.Pair;
import field.FieldOps;

// Helpers over field elements held as ten limbs.
public abstract class FieldMath {

    public static final int[] curveA;
    public static final int[] negCurveA;
    public static final int[] negTwo;
    public static final int[] elementD;
    public static final int[] elementE;
    public static final int[] elementF;

    static {
        int[] a = new int[10];
        a[0] = 486662;
        curveA = a;
        int[] negA = new int[10];
        FieldOps.negate(curveA, negA);
        negCurveA = negA;
        int[] negatedTwo = new int[10];
        int[] two = new int[10];
        two[0] = 2;
        FieldOps.negate(two, negatedTwo);
        negTwo = negatedTwo;
        elementD = fromBytes(new byte[]{});
        elementE = fromBytes(new byte[]{});
        elementF = fromBytes(new byte[]{});
    }

    public static byte[] toBytes(int[] element) {
        byte[] out = new byte[32];
        int[] reduced = Arrays.copyOf(element, element.length);
        FieldOps.reduce(reduced);
        FieldOps.encode(0, 0, out, reduced);
        FieldOps.encode(5, 16, out, reduced);
        return out;
    }

    public static boolean equal(int[] a, int[] b) {
        int[] fa = Arrays.copyOf(a, a.length);
        int[] fb = Arrays.copyOf(b, b.length);
        FieldOps.reduce(fa);
        FieldOps.reduce(fb);
        return FieldOps.isEqual(fa, fb);
    }

    public static int[] fromBytes(byte[] bytes) {
        if (bytes.length != 32) throw new IllegalArgumentException("a field element is 32 bytes");
        int[] limbs = new int[10];
        FieldOps.decode(0, 0, bytes, limbs);
        FieldOps.decode(16, 5, bytes, limbs);
        limbs[9] = limbs[9] & 0xffffff;
        return limbs;
    }

    // Square root of u / v: the first element r is chosen with an even encoding, and the flag
    // tells whether v * r^2 came out as u or -u.
    public static Pair recoverPoint(int[] u, int[] v) {
        int[] v2 = new int[10];
        FieldOps.square(v, v2);
        int[] v3 = new int[10];
        FieldOps.multiply(v2, v, v3);
        int[] v6 = new int[10];
        FieldOps.square(v3, v6);
        int[] v7 = new int[10];
        FieldOps.multiply(v6, v, v7);
        int[] uv3 = new int[10];
        FieldOps.multiply(u, v3, uv3);
        int[] uv7 = new int[10];
        FieldOps.multiply(u, v7, uv7);
        // Raises uv7 to the power 2^252 - 3 with a fixed chain of squarings and products.
        int[] x2 = new int[10];
        FieldOps.squareTimes(1, uv7, x2);
        int[] x8 = new int[10];
        FieldOps.squareTimes(2, x2, x8);
        int[] x9 = new int[10];
        FieldOps.multiply(uv7, x8, x9);
        int[] x11 = new int[10];
        FieldOps.multiply(x2, x9, x11);
        int[] x22 = new int[10];
        FieldOps.squareTimes(1, x11, x22);
        int[] ones5 = new int[10];
        FieldOps.multiply(x9, x22, ones5);
        int[] ones5Shifted = new int[10];
        FieldOps.squareTimes(5, ones5, ones5Shifted);
        int[] ones10 = new int[10];
        FieldOps.multiply(ones5Shifted, ones5, ones10);
        int[] ones10Shifted = new int[10];
        FieldOps.squareTimes(10, ones10, ones10Shifted);
        int[] ones20 = new int[10];
        FieldOps.multiply(ones10Shifted, ones10, ones20);
        int[] ones20Shifted = new int[10];
        FieldOps.squareTimes(20, ones20, ones20Shifted);
        int[] ones40 = new int[10];
        FieldOps.multiply(ones20Shifted, ones20, ones40);
        int[] ones40Shifted = new int[10];
        FieldOps.squareTimes(10, ones40, ones40Shifted);
        int[] ones50 = new int[10];
        FieldOps.multiply(ones40Shifted, ones10, ones50);
        int[] ones50Shifted = new int[10];
        FieldOps.squareTimes(50, ones50, ones50Shifted);
        int[] ones100 = new int[10];
        FieldOps.multiply(ones50Shifted, ones50, ones100);
        int[] ones100Shifted = new int[10];
        FieldOps.squareTimes(100, ones100, ones100Shifted);
        int[] ones200 = new int[10];
        FieldOps.multiply(ones100Shifted, ones100, ones200);
        int[] ones200Shifted = new int[10];
        FieldOps.squareTimes(50, ones200, ones200Shifted);
        int[] ones250 = new int[10];
        FieldOps.multiply(ones200Shifted, ones50, ones250);
        int[] ones250Shifted = new int[10];
        FieldOps.squareTimes(2, ones250, ones250Shifted);
        int[] powered = new int[10];
        FieldOps.multiply(ones250Shifted, uv7, powered);
        int[] root = new int[10];
        FieldOps.multiply(uv3, powered, root);
        int[] rootSquared = new int[10];
        FieldOps.square(root, rootSquared);
        int[] check = new int[10];
        FieldOps.multiply(v, rootSquared, check);
        int[] negU = new int[10];
        FieldOps.negate(u, negU);
        boolean matchesU = equal(check, u);
        boolean matchesNegU = equal(check, negU);
        int[] negUTimesD = new int[10];
        int[] d = elementD;
        FieldOps.multiply(negU, d, negUTimesD);
        boolean matchesNegUTimesD = equal(check, negUTimesD);
        if (matchesNegU || matchesNegUTimesD) {
            int[] rotated = new int[10];
            FieldOps.multiply(root, d, rotated);
            root = rotated;
        }
        // Picks the root whose encoding is even.
        if ((toBytes(root)[0] & 1) == 1) {
            FieldOps.negate(root, root);
        }
        boolean wasSquare = matchesU || matchesNegU;
        return new Pair(root, Boolean.valueOf(wasSquare));
    }
}
