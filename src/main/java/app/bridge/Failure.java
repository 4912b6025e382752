/*
 * Wraps a Problem as the failed outcome of parsing, so two failures are equal, and hash alike,
 * when their problems are.
 */
package app.bridge;

import java.util.Objects;

public final class Failure implements ParseResult {
    public final Problem problem;

    public Failure(Problem problem) { this.problem = problem; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Failure)) return false;
        Failure that = (Failure) other;
        return Objects.equals(problem, that.problem);
    }

    public int hashCode() { return problem.hashCode(); }

    public String toString() { return "Bad(problem=" + problem + ")"; }
}
