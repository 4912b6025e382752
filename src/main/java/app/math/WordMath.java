package app.math;

/** Arithmetic on unsigned 32-bit words held in longs. */
public abstract class WordMath {
    /**
     * a * b + c + carry. With each argument below 2^32 and b small, the sum fits a long; the caller
     * keeps the low 32 bits and carries the rest.
     */
    public static long multiplyAdd(long a, long b, long c, long carry) {
        return a * b + c + carry;
    }
}
