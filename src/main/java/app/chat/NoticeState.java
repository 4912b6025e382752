package app.chat;

/**
 * The state of a screen that shows a notice, lost with that screen; only what ChatStateCopier 2
 * does with it is known: it clears field7 and sets the notice (the presence_changed text). The
 * other fields are kept as they are; what they held is not in the tree.
 */
public final class NoticeState {
    public final boolean field0;
    public final boolean field1;
    public final Object field2;
    public final Object field3;
    public final Object field4;
    public final boolean field5;
    public final Object field6;
    public final Object field7;
    public final Object field8;
    public final String notice;

    public NoticeState(boolean field0, boolean field1, Object field2, Object field3, Object field4, boolean field5, Object field6, Object field7, Object field8, String notice) {
        this.field0 = field0;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.notice = notice;
    }

    /** A copy: a set bit i of mask keeps the field at position i, a clear one takes the argument. */
    public static NoticeState copy$default(NoticeState source, boolean field0, boolean field1, Object field2, Object field3, Object field4, boolean field5, Object field6, Object field7, Object field8, String notice, int mask) {
        return new NoticeState((mask & 1) != 0 ? source.field0 : field0, (mask & 2) != 0 ? source.field1 : field1,
                (mask & 4) != 0 ? source.field2 : field2, (mask & 8) != 0 ? source.field3 : field3,
                (mask & 16) != 0 ? source.field4 : field4, (mask & 32) != 0 ? source.field5 : field5,
                (mask & 64) != 0 ? source.field6 : field6, (mask & 128) != 0 ? source.field7 : field7,
                (mask & 256) != 0 ? source.field8 : field8, (mask & 512) != 0 ? source.notice : notice);
    }
}
