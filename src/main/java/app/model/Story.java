package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** One story and its metadata. */
public final class Story {
    /** Story id. */
    public final String id;
    /** Id of the author. */
    public final long authorId;
    /** True if this device posted it. */
    public final boolean mine;
    /** Reference to the story's blob, or null. */
    public final BlobRef ref;
    /** The caption. */
    public final String caption;
    /** When it was posted. */
    public final long postedAt;
    /** Whether it has been seen. */
    public final boolean seen;
    /** Expiry time; when null, the blob's expiry is used instead. */
    public final Double expiresAt;

    /**
     * The fields from set on are not checked in the constructor; each may be null and defaults to
     * null in the mask constructor.
     */
    public final StorySet set;
    public final String gid;
    public final String streamUrl;
    public final Long editedAt;
    public final List sentTo;

    public Story(String id, long authorId, boolean mine, BlobRef ref, String caption, long postedAt, boolean seen, Double expiresAt, StorySet set, String gid, String streamUrl, Long editedAt, List sentTo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(caption, "caption");
        this.id = id;
        this.authorId = authorId;
        this.mine = mine;
        this.ref = ref;
        this.caption = caption;
        this.postedAt = postedAt;
        this.seen = seen;
        this.expiresAt = expiresAt;
        this.set = set;
        this.gid = gid;
        this.streamUrl = streamUrl;
        this.editedAt = editedAt;
        this.sentTo = sentTo;
    }

    /** Each set bit of {@code mask} replaces the matching argument from {@code seen} on with its default. */
    public Story(String id, long authorId, boolean mine, BlobRef ref, String caption, long postedAt, boolean seen, Double expiresAt, StorySet set, String gid, String streamUrl, Long editedAt, List sentTo, int mask) {
        // E.g. mask 64 forces seen to false; mask 128 | 2048 nulls expiresAt and editedAt. Bits
        // below 64 are ignored, so id through postedAt always come from the arguments.
        this(id, authorId, mine, ref, caption, postedAt, (mask & 64) != 0 ? false : seen, (mask & 128) != 0 ? null : expiresAt, (mask & 256) != 0 ? null : set, (mask & 512) != 0 ? null : gid, (mask & 1024) != 0 ? null : streamUrl, (mask & 2048) != 0 ? null : editedAt, (mask & 4096) != 0 ? null : sentTo);
    }

    /** Copies {@code story}; a set bit of {@code mask} keeps the story's own value instead of the argument. */
    public static Story copyStory(Story story, String caption, boolean seen, Long editedAt, int mask) {
        // Only caption (16), seen (64) and editedAt (2048) can change; every other field is
        // copied. E.g. mask 2112 keeps seen and editedAt and takes the new caption.
        String id = story.id;
        long authorId = story.authorId;
        boolean mine = story.mine;
        BlobRef ref = story.ref;
        String newCaption = (mask & 16) != 0 ? story.caption : caption;
        return new Story(id, authorId, mine, ref, newCaption, story.postedAt, (mask & 64) != 0 ? story.seen : seen, story.expiresAt, story.set, story.gid, story.streamUrl, (mask & 2048) != 0 ? story.editedAt : editedAt, story.sentTo);
    }

    /**
     * The key a story goes by in reactions and replies (a Reference's messageId) and in the stored
     * story reactions: its id, which the viewers receive with it.
     */
    public final String getKey() {
        return this.id;
    }

    /**
     * Returns the expiry time itself, not the time remaining: expiresAt first, else the blob's
     * expiry, else 0.0 for none.
     */
    public final double timeLeft() {
        double value;
        Double expires = this.expiresAt;
        Double refExpires;
        if (expires != null) {
            value = expires;
        } else {
            BlobRef blobRef = this.ref;
            if (blobRef != null) {
                refExpires = blobRef.expires;
            } else {
                refExpires = null;
            }
            value = refExpires != null ? refExpires.doubleValue() : 0.0;
        }
        return value;
    }

    /** True if the story has no expiry or expires after {@code time}. */
    public final boolean isLiveAt(double time) {
        // A result of 0.0 or less counts as no expiry, so such a story is live at any time.
        return timeLeft() <= 0.0d || timeLeft() > time;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Story)) return false;
        Story story = (Story) o;
        return Intrinsics.areEqual(this.id, story.id) && this.authorId == story.authorId && this.mine == story.mine && Intrinsics.areEqual(this.ref, story.ref) && Intrinsics.areEqual(this.caption, story.caption) && this.postedAt == story.postedAt && this.seen == story.seen && Intrinsics.areEqual(this.expiresAt, story.expiresAt) && Intrinsics.areEqual(this.set, story.set) && Intrinsics.areEqual(this.gid, story.gid) && Intrinsics.areEqual(this.streamUrl, story.streamUrl) && Intrinsics.areEqual(this.editedAt, story.editedAt) && Intrinsics.areEqual(this.sentTo, story.sentTo);
    }

    /**
     * Folds every field in the order equals compares them, with multiplier 31; a field added to
     * one must go into the other.
     */
    public int hashCode() {
        int result = DataUtils.mixHash(DataUtils.mixHash(this.authorId, this.id.hashCode() * 31, 31), 31, this.mine);
        result = (result + (this.ref == null ? 0 : this.ref.hashCode())) * 31;
        result = Strings.hashString(this.caption, result, 31);
        result = DataUtils.mixHash(DataUtils.mixHash(this.postedAt, result, 31), 31, this.seen);
        result = (result + (this.expiresAt == null ? 0 : this.expiresAt.hashCode())) * 31;
        result = (result + (this.set == null ? 0 : this.set.hashCode())) * 31;
        result = (result + (this.gid == null ? 0 : this.gid.hashCode())) * 31;
        result = (result + (this.streamUrl == null ? 0 : this.streamUrl.hashCode())) * 31;
        result = (result + (this.editedAt == null ? 0 : this.editedAt.hashCode())) * 31;
        return result + (this.sentTo != null ? this.sentTo.hashCode() : 0);
    }

    public String toString() {
        return "Story(id=" + this.id + ", authorId=" + this.authorId + ", mine=" + this.mine + ", ref=" + this.ref + ", caption=" + this.caption + ", postedAt=" + this.postedAt + ", seen=" + this.seen + ", expiresAt=" + this.expiresAt + ", set=" + this.set + ", gid=" + this.gid + ", streamUrl=" + this.streamUrl + ", editedAt=" + this.editedAt + ", sentTo=" + this.sentTo + ')';
    }
}
