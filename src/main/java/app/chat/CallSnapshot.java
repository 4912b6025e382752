/*
 * An immutable value describing one call: its state, the peer, video and mute flags, the latest
 * reaction, relay and hand-off flags, and any handoff offer. The short constructor starts a call
 * with every counter, mute, reaction and hand-off flag at its default. copy derives the next
 * snapshot from an earlier one and keeps peer, direction and relay settings fixed. equals,
 * hashCode and toString all cover the same twelve fields, so two snapshots built from the same
 * values compare equal.
 */
package app.chat;

import app.util.DataUtils;
import app.fragment.Strings;
import app.hashing.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class CallSnapshot {
    /**
     * Never null: the full constructor checks it, and copy checks it again.
     */
    public final CallState state;
    public final long peerId;
    public final String peerName;
    public final boolean video;
    public final int videoTick;
    public final boolean incoming;
    public final boolean muted;
    public final String reaction;
    public final int reactionTick;
    public final boolean relayless;
    public final boolean canHandOff;
    public final HandoffOffer handoffOffer;

    public CallSnapshot(CallState state, long peerId, String peerName, boolean video, int videoTick, boolean incoming,
            boolean muted, String reaction, int reactionTick, boolean relayless, boolean canHandOff,
            HandoffOffer handoffOffer) {
        // Only state is checked here; peerName, reaction and handoffOffer may be null.
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.peerId = peerId;
        this.peerName = peerName;
        this.video = video;
        this.videoTick = videoTick;
        this.incoming = incoming;
        this.muted = muted;
        this.reaction = reaction;
        this.reactionTick = reactionTick;
        this.relayless = relayless;
        this.canHandOff = canHandOff;
        this.handoffOffer = handoffOffer;
    }

    /** Bits set in mask replace the matching arguments with their defaults. */
    public CallSnapshot(CallState state, long peerId, String peerName, boolean video, boolean incoming,
            boolean relayless, HandoffOffer handoffOffer, int mask) {
        // Mask bits follow the argument positions of the full constructor: 1 is state, 8 is video,
        // 0x200 is relayless and 0x800 is handoffOffer. Example: mask 0x808 gives video false and
        // handoffOffer null, while relayless keeps its argument. videoTick, muted, reaction,
        // reactionTick and canHandOff always start at 0, false or null.
        this(state, peerId, peerName, (mask & 8) != 0 ? false : video, 0, incoming, false, null, 0,
                (mask & 0x200) != 0 ? false : relayless, false, (mask & 0x800) != 0 ? null : handoffOffer);
    }

    /** Copies source; bits set in mask keep source's value instead of the matching argument. */
    public static CallSnapshot copy(CallSnapshot source, CallState state, boolean video, int videoTick, boolean muted,
            String reaction, int reactionTick, boolean canHandOff, HandoffOffer handoffOffer, int mask) {
        // Uses the same bit layout as the short constructor, one bit per field of the full
        // constructor. peerId, peerName, incoming and relayless have no argument and always come
        // from source. Example: mask 0x41 keeps source's state and muted and takes every other
        // changeable field from the arguments.
        CallState newState;
        if ((mask & 1) != 0) {
            newState = source.state;
        } else {
            newState = state;
        }
        long peerId = source.peerId;
        String peerName = source.peerName;
        boolean newVideo = (mask & 8) != 0 ? source.video : video;
        int newVideoTick = (mask & 0x10) != 0 ? source.videoTick : videoTick;
        boolean incoming = source.incoming;
        boolean newMuted = (mask & 0x40) != 0 ? source.muted : muted;
        String newReaction = (mask & 0x80) != 0 ? source.reaction : reaction;
        int newReactionTick = (mask & 0x100) != 0 ? source.reactionTick : reactionTick;
        boolean relayless = source.relayless;
        boolean newCanHandOff = (mask & 0x400) != 0 ? source.canHandOff : canHandOff;
        HandoffOffer newHandoffOffer = (mask & 0x800) != 0 ? source.handoffOffer : handoffOffer;
        Intrinsics.checkNotNullParameter(newState, "state");
        // peerName comes from source, so copy throws when the source was built with a null
        // peerName, which the constructors accept.
        Intrinsics.checkNotNullParameter(peerName, "peerName");
        return new CallSnapshot(newState, peerId, peerName, newVideo, newVideoTick, incoming, newMuted, newReaction,
                newReactionTick, relayless, newCanHandOff, newHandoffOffer);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallSnapshot)) {
            return false;
        }
        CallSnapshot other = (CallSnapshot) o;
        // state is compared by reference. The nullable fields go through Intrinsics.areEqual, so
        // two nulls count as equal.
        if (state != other.state) {
            return false;
        }
        if (peerId != other.peerId) {
            return false;
        }
        if (!Intrinsics.areEqual(peerName, other.peerName)) {
            return false;
        }
        if (video != other.video) {
            return false;
        }
        if (videoTick != other.videoTick) {
            return false;
        }
        if (incoming != other.incoming) {
            return false;
        }
        if (muted != other.muted) {
            return false;
        }
        if (!Intrinsics.areEqual(reaction, other.reaction)) {
            return false;
        }
        if (reactionTick != other.reactionTick) {
            return false;
        }
        if (relayless != other.relayless) {
            return false;
        }
        if (canHandOff != other.canHandOff) {
            return false;
        }
        if (!Intrinsics.areEqual(handoffOffer, other.handoffOffer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals checks them, and each step multiplies by
        // 31. A null reaction or handoffOffer adds 0. state is never null, so its hashCode call
        // cannot fail.
        int result = state.hashCode() * 31;
        int withPeerId = DataUtils.mixHash(this.peerId, result, 31);
        int withVideo = DataUtils.mixHash(Strings.hashString(peerName, withPeerId, 31), 31, video);
        int withMuted = DataUtils.mixHash(DataUtils.mixHash(HashCombiner.combine(videoTick, withVideo, 31), 31, incoming), 31, muted);
        String reaction = this.reaction;
        int withReaction = (withMuted + (reaction == null ? 0 : reaction.hashCode())) * 31;
        int withCanHandOff = DataUtils.mixHash(DataUtils.mixHash(HashCombiner.combine(this.reactionTick, withReaction, 31), 31, relayless), 31,
                canHandOff);
        HandoffOffer handoffOffer = this.handoffOffer;
        // The last field is added without a further multiply by 31.
        return withCanHandOff + (handoffOffer != null ? handoffOffer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CallState(state=" + state + ", peerId=" + peerId + ", peerName=" + peerName + ", video=" + video
                + ", videoTick=" + videoTick + ", incoming=" + incoming + ", muted=" + muted + ", reaction="
                + reaction + ", reactionTick=" + reactionTick + ", relayless=" + relayless + ", canHandOff="
                + canHandOff + ", handoffOffer=" + handoffOffer + ")";
    }
}
