/*
 * Wraps a Problem so it can be shown as a Labeled item, using the problem's message as the label.
 * Equality, hash code and text form all come from the wrapped problem alone.
 */
package app.chat;

import app.bridge.Problem;
import kotlin.jvm.internal.Intrinsics;

public final class UnreadableResult implements Labeled {
    public final Problem problem;

    public UnreadableResult(Problem problem) {
        this.problem = problem;
    }

    @Override
    public final String label() {
        return problem.message();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof UnreadableResult)) {
            return false;
        }
        UnreadableResult other = (UnreadableResult) obj;
        // Two wrappers are equal exactly when their problems are equal.
        if (!Intrinsics.areEqual(problem, other.problem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return problem.hashCode();
    }

    @Override
    public final String toString() {
        return "Unreadable(problem=" + problem + ")";
    }
}
