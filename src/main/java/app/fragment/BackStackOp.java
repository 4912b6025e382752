/*
 * Holds one back-stack operation as a mutable record: a command int, its target fragment, four
 * animation ids, and the lifecycle states the fragment moves between. BackStackRecordState packs
 * these records into int arrays.
 */
package app.fragment;

import androidx.lifecycle.Lifecycle;

public final class BackStackOp {
    public boolean sequential;
    public int cmd;
    public int enterAnim;
    public int exitAnim;
    public int popExitAnim;
    public Fragment fragment;
    public Lifecycle.State oldState;
    public int popEnterAnim;
    public Lifecycle.State newState;

    /**
     * Leaves sequential false and both states at RESUMED. The animation ids keep their default of
     * 0.
     */
    public BackStackOp(int cmd, Fragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
        this.sequential = false;
        this.newState = Lifecycle.State.RESUMED;
        this.oldState = Lifecycle.State.RESUMED;
    }

    /**
     * Same defaults as the two-argument constructor, except that sequential is set to true.
     */
    public BackStackOp(int cmd, Fragment fragment, int variant) {
        this.cmd = cmd;
        this.fragment = fragment;
        this.sequential = true;
        this.newState = Lifecycle.State.RESUMED;
        this.oldState = Lifecycle.State.RESUMED;
    }

    public BackStackOp() {}
}
