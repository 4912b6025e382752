/*
 * Replay outcome that records how many plies were offered and the limit they passed. Equality and
 * the hash depend only on these two ints.
 */
package tictactoe;

import app.fragment.Strings;

/**
 * The line had more plies than allowed.
 *
 * @property plies Size of the offered line
 * @property max The limit it exceeded
 */
public final class ReplayTooLong implements ReplayOutcome {

    public final int plies;
    public final int max;

    public ReplayTooLong(final int plies, final int max) {
        super();
        this.plies = plies;
        this.max = max;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof ReplayTooLong)) {
            return false;
        } else {
            final ReplayTooLong of2 = (ReplayTooLong) of;
            // Both counts must match; the same plies against a different max give unequal
            // outcomes.
            if (this.plies != of2.plies) {
                return false;
            } else {
                return this.max == of2.max;
            }
        }
    }

    @Override
    public final String toString() {
        return Strings.appendIntAndClose(new StringBuilder("TooLong(plies=").append(this.plies).append(", max="), this.max, ")");
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode of an int is the int itself, so plies 3 with max 2 hash to 3*31+2 = 95.
        return (Integer.hashCode(this.max) + Integer.hashCode(this.plies) * 31);
    }

}
