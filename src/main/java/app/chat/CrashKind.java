/*
 * Six crash categories, each with a fixed display text in label that the constructor stores
 * unchanged.
 */
package app.chat;

public enum CrashKind {
    Crash("Crash"),
    NativeCrash("Crash in a native library"),
    Frozen("Frozen screen"),
    OutOfMemory("Ran out of memory"),
    Resources("Stopped for using too much"),
    StartupFailure("Failed to start");

    public final String label;

    CrashKind(String str) {
        this.label = str;
    }
}
