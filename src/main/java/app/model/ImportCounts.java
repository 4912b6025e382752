/*
 * Holds the message and story totals of one import as a value pair; equality and hashing use both
 * counts.
 */
package app.model;

/**
 * How many messages and stories an import wrote.
 */
public final class ImportCounts {
    /** Messages written. */
    public final int messages;
    /** Stories written. */
    public final int stories;

    public ImportCounts(final int messages, final int stories) {
        this.messages = messages;
        this.stories = stories;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ImportCounts)) return false;
        final ImportCounts c = (ImportCounts) o;
        return this.messages == c.messages && this.stories == c.stories;
    }

    /**
     * Integer.hashCode returns the int itself, so messages 2 and stories 3 hash to 2 * 31 + 3 =
     * 65.
     */
    public int hashCode() { return Integer.hashCode(messages) * 31 + Integer.hashCode(stories); }

    public String toString() { return "ImportCounts(messages=" + messages + ", stories=" + stories + ")"; }
}
