/*
 * Holds one finished voice take as its raw bytes together with its length in seconds.
 */
package app.chat;

import java.util.Arrays;

public final class Recording {
    public final byte[] bytes;
    public final double seconds;

    public Recording(byte[] bytes, double seconds) {
        this.bytes = bytes;
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Recording) {
            Recording recording = (Recording) obj;
            // Compares array contents rather than references, plus the exact seconds value.
            return Arrays.equals(this.bytes, recording.bytes) && this.seconds == recording.seconds;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the bytes feed the hash. This stays consistent with equals, since equal recordings
        // always have equal arrays.
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Recorded(bytes=");
        builder.append(Arrays.toString(this.bytes));
        builder.append(", mime=");
        builder.append("audio/mp4");
        builder.append(", seconds=");
        builder.append(this.seconds);
        builder.append(")");
        return builder.toString();
    }
}
