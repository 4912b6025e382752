/*
 * Fixed user-facing problems found while reading a bridge line, each identified by an integer code
 * that message() maps to its text.
 */
package app.bridge;

public final class BridgeLineProblem implements Problem {

    /**
     * The shared instances use codes 0 to 3, and with no equals override instances compare by
     * identity.
     */
    public static final BridgeLineProblem NO_ADDRESS        = new BridgeLineProblem(2);
    public static final BridgeLineProblem MISSING_CERT      = new BridgeLineProblem(3);
    public static final BridgeLineProblem STRAY_CHARS       = new BridgeLineProblem(0);
    public static final BridgeLineProblem PASTE_LINE        = new BridgeLineProblem(1);

    public final int code;

    public BridgeLineProblem(int code) { this.code = code; }

    public String message() {
        switch (code) {
            case 0:
                return "The part after cert= has something in it that doesn't belong, often a stray space or a line break picked up while copying. Try copying it again.";
            case 1:
                return "Paste the line your bridge provider gave you.";
            case 2:
                return "This doesn't have an address in it. A bridge line has one near the start, like 198.51.100.7:4444.";
            // Any code other than 0, 1 or 2, including 3 for MISSING_CERT, falls here and gets the
            // missing-cert text.
            default:
                return "The part starting cert= is missing. That's the piece that proves you're talking to the right bridge, so it's worth going back for the whole line.";
        }
    }
}
