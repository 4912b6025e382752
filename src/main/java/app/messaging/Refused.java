/*
 * Outcome for a refusal that holds the ParseError reason; equals compares reasons with ==, and
 * hashCode and toString use that reason alone.
 */
package app.messaging;

public final class Refused implements Outcome {
    public final ParseError reason;

    public Refused(ParseError reason) {
        this.reason = reason;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Refused) && this.reason == ((Refused) other).reason;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Refused(why=" + this.reason + ")";
    }
}
