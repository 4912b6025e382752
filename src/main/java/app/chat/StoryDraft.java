/*
 * Immutable-field holder for a story's media: its bytes, mime type, pixel dimensions and duration,
 * plus a stream URL that the only constructor sets to null. equals compares the byte array by
 * content, the strings null-safely and the duration with Double.compare. hashCode mixes the same
 * six fields in the same order.
 */
package app.chat;

import app.hashing.HashCombiner;
import java.util.Arrays;
import app.util.DataUtils;
import app.fragment.Strings;

public final class StoryDraft {
    public final byte[] bytes;
    public final double duration;
    public final int height;
    public final String mimeType;
    public final String streamUrl;
    public final int width;

    public StoryDraft(byte[] bArr, String str, int i, int i2, double d) {
        this.bytes = bArr;
        this.mimeType = str;
        this.width = i;
        this.height = i2;
        this.duration = d;
        // Every instance made by this constructor has a null stream URL.
        this.streamUrl = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoryDraft)) {
            return false;
        }
        StoryDraft storyDraft2 = (StoryDraft) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equals and hashCode stay consistent.
        if (!Arrays.equals(this.bytes, storyDraft2.bytes) || !kotlin.jvm.internal.Intrinsics.areEqual(this.mimeType, storyDraft2.mimeType) || this.width != storyDraft2.width || this.height != storyDraft2.height || Double.compare(this.duration, storyDraft2.duration) != 0 || !kotlin.jvm.internal.Intrinsics.areEqual(this.streamUrl, storyDraft2.streamUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash chain runs bytes, mime type, width, height, duration, and then the stream URL,
        // which adds 0 when it is null.
        int hashCode = Strings.hashString(this.mimeType, Arrays.hashCode(this.bytes) * 31, 31);
        return ((Double.hashCode(this.duration) + HashCombiner.combine(this.height, HashCombiner.combine(this.width, hashCode, 31), 31)) * 31) + (this.streamUrl == null ? 0 : this.streamUrl.hashCode());
    }

    public final String toString() {
        String arrays = Arrays.toString(this.bytes);
        int i = this.width;
        int i2 = this.height;
        double d = this.duration;
        StringBuilder sb = new StringBuilder("StoryDraft(bytes=");
        sb.append(arrays);
        sb.append(", mime=");
        sb.append(this.mimeType);
        sb.append(", width=");
        sb.append(i);
        sb.append(", height=");
        sb.append(i2);
        sb.append(", duration=");
        sb.append(d);
        sb.append(", streamUrl=");
        // The stream URL and the closing parenthesis are appended by DataUtils.finishString, which
        // returns the finished string.
        return DataUtils.finishString(sb, this.streamUrl, ")");
    }
}
