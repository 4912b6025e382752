/*
 * Result of MessagePadder.choosePlan: the chosen ladder step, the exact padded length to reach and
 * the filler length n. Instances are compared and hashed by all three ints.
 */
package app.model;

import app.fragment.Strings;
import app.hashing.HashCombiner;

/** The wire-size plan a message is made to match. */
public final class SendPlan {
    public final int step;
    /**
     * For step 16384 this is 12288 for a plain message or 9149 for a sealed one.
     */
    public final int target;
    /**
     * When made by choosePlan, n is target minus message size minus 9 and is never negative.
     */
    public final int n;

    public SendPlan(int step, int target, int n) {
        this.step = step;
        this.target = target;
        this.n = n;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendPlan)) {
            return false;
        }
        SendPlan sendPlan = (SendPlan) obj;
        if (this.step != sendPlan.step) {
            return false;
        }
        if (this.target != sendPlan.target) {
            return false;
        }
        return this.n == sendPlan.n;
    }

    public final int hashCode() {
        return Integer.hashCode(this.n) + HashCombiner.combine(this.target, Integer.hashCode(this.step) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Plan(step=");
        sb.append(this.step);
        sb.append(", target=");
        sb.append(this.target);
        sb.append(", n=");
        return Strings.appendIntAndClose(sb, this.n, ")");
    }
}
