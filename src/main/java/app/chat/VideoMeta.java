/*
 * Value holder for a video's duration in seconds, its size and its rotation, with equality and
 * hashing over all four fields.
 */
package app.chat;

/** Width and height are the display dimensions. */
public final class VideoMeta {
    public final double seconds;
    public final int width;
    public final int height;
    public final int rotation;

    public VideoMeta(double seconds, int width, int height, int rotation) {
        this.seconds = seconds;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoMeta)) {
            return false;
        }
        VideoMeta videoMeta = (VideoMeta) obj;
        // Double.compare treats two NaN durations as equal and 0.0 and -0.0 as different, which
        // matches Double.hashCode below.
        if (Double.compare(this.seconds, videoMeta.seconds) != 0) {
            return false;
        }
        if (this.width != videoMeta.width) {
            return false;
        }
        if (this.height != videoMeta.height) {
            return false;
        }
        return this.rotation == videoMeta.rotation;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31, adding rotation last
        // without a further multiply. HashCombiner.combine mixes in width and height.
        int hash = Double.hashCode(this.seconds) * 31;
        int withWidth = app.hashing.HashCombiner.combine(this.width, hash, 31);
        int withHeight = app.hashing.HashCombiner.combine(this.height, withWidth, 31);
        return Integer.hashCode(this.rotation) + withHeight;
    }

    @Override
    public final String toString() {
        return "Meta(seconds=" + this.seconds + ", width=" + this.width + ", height=" + this.height + ", rotation=" + this.rotation + ")";
    }
}
