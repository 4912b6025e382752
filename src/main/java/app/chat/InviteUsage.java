package app.chat;

/** Whether an invite can be used once or repeatedly. */
public enum InviteUsage {
    /**
     * Declaration order fixes the ordinals: ONE_TIME is 0 and REUSABLE is 1.
     */
    ONE_TIME,
    REUSABLE,
}
