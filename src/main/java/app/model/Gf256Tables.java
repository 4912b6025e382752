package app.model;

// exp/log tables for GF(2^8) with reduction polynomial 0x11D; exp is doubled to 512 entries
public abstract class Gf256Tables {
    public static final int[] exp;
    public static final int[] log;

    static {
        int[] exp1 = new int[512];
        int[] log1 = new int[256];
        int x = 1;
        // The loop makes 255 steps, once per nonzero element. log[0] is never set.
        for (int i = 0; i < 255; i++) {
            exp1[i] = x;
            log1[x] = i;
            x <<= 1;
            if (x >= 256) {
                x ^= 0x11D;
            }
        }
        // The doubled tail lets exp[log a + log b] be read at indexes up to 508 without a mod 255.
        for (int i = 255; i < 512; i++) {
            exp1[i] = exp1[i - 255];
        }
        exp = exp1;
        log = log1;
    }
}
