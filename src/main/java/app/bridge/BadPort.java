/*
 * Reports port text that is not a number, building the user-facing message once in the constructor
 * with the offending text quoted.
 */
package app.bridge;

import java.util.Objects;
import app.fragment.Strings;
import app.util.DataUtils;

public final class BadPort implements Problem {
    public final String text;
    public final String message;

    public BadPort(String text) {
        this.text = text;
        this.message = Strings.concat("\"", text,
                "\" isn't a port number. It should be digits, after the colon in the address.");
    }

    public String message() { return message; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BadPort)) return false;
        BadPort that = (BadPort) other;
        // Equality and hashing use only text, because message is derived from it and would add
        // nothing.
        return Objects.equals(text, that.text);
    }

    public int hashCode() { return text.hashCode(); }

    public String toString() {
        return DataUtils.finishString(new StringBuilder("BadPort(text="), text, ")");
    }
}
