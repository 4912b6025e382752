/*
 * Holds one message's parsed content as an immutable value: 30 final fields, filled by a
 * constructor that swaps in a default for each argument whose mask bit is set. Besides the typed
 * fields, the raw JSON object is kept, and getTtlSeconds, isForwarded, isControlMessage and
 * getDeleteOf read their answers from its keys rather than from the typed fields. The classifying
 * predicates combine null checks on fields with membership of kind in ContentKinds sets, and both
 * isChatContent and isPlainText call isControlMessage. equals, hashCode and toString cover every
 * field in declaration order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class Content {
    /**
     * Never null: the constructor checks it, and hashCode calls text.hashCode() with no null
     * guard.
     */
    public final String text;
    /**
     * Never null; it becomes "text" when mask bit 0x2 is set.
     */
    public final String kind;
    /**
     * May be null; every getter that reads raw then answers null, false or its default.
     */
    public final JSONObject raw;
    public final BlobRef attachment;
    public final String groupId;
    public final String messageId;
    public final Reference about;
    public final String reaction;
    public final boolean reactionIsPrivate;
    public final CallSignal call;
    public final Sticker sticker;
    public final LinkPreview link;
    public final String streamUrl;
    /**
     * Never null; it becomes Kotlin's EmptyList when mask bit 0x2000 is set.
     */
    public final List mentions;
    public final Double textStoryExpires;
    public final boolean reactsToStory;
    public final boolean repliesToStory;
    public final String editOf;
    public final boolean editsStory;
    public final Unpost unpost;
    public final String pins;
    public final StorySet storySet;
    public final String pollId;
    public final String pollQuestion;
    /**
     * Never null; it becomes EmptyList when mask bit 0x1000000 is set. The constructor takes an
     * ArrayList here, but the field is typed List.
     */
    public final List pollOptions;
    public final String pollMemberSet;
    public final Card card;
    public final Event event;
    public final Rsvp rsvp;
    public final Game game;

    public static final WireCodec Companion = new WireCodec();

    // Every field whose bit is set in mask takes its default value instead of the argument.
    public Content(String text, String kind, JSONObject raw, BlobRef attachment, String groupId, String messageId, Reference about, String reaction, boolean reactionIsPrivate, CallSignal call, Sticker sticker, LinkPreview link, String streamUrl, List mentions, Double textStoryExpires, boolean reactsToStory, boolean repliesToStory, String editOf, boolean editsStory, Unpost unpost, String pins, StorySet storySet, String pollId, String pollQuestion, ArrayList pollOptions, String pollMemberSet, Card card, Event event, Rsvp rsvp, Game game, int mask) {
        // Bits follow argument position: the argument at position n, counting from 0, uses bit
        // 1<<n, so kind is 0x2, raw is 0x4 and game is 0x20000000. For mask 0x2002, kind becomes
        // "text" and mentions becomes an empty list, while every other argument is kept. No bit
        // for text (0x1) is read, so text has no default.
        String kindValue = (mask & 0x2) != 0 ? "text" : kind;
        List mentionsValue = (mask & 0x2000) != 0 ? EmptyList.INSTANCE : mentions;
        List pollOptionsValue = (mask & 0x1000000) != 0 ? EmptyList.INSTANCE : pollOptions;
        // The null checks run on the values after defaults are applied. A null kind therefore
        // passes when bit 0x2 is set, while a null text always throws.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(kindValue, "kind");
        Intrinsics.checkNotNullParameter(mentionsValue, "mentions");
        Intrinsics.checkNotNullParameter(pollOptionsValue, "pollOptions");
        this.text = text;
        this.kind = kindValue;
        // Nullable fields default to null, and boolean fields default to false.
        this.raw = (mask & 0x4) != 0 ? null : raw;
        this.attachment = (mask & 0x8) != 0 ? null : attachment;
        this.groupId = (mask & 0x10) != 0 ? null : groupId;
        this.messageId = (mask & 0x20) != 0 ? null : messageId;
        this.about = (mask & 0x40) != 0 ? null : about;
        this.reaction = (mask & 0x80) != 0 ? null : reaction;
        this.reactionIsPrivate = (mask & 0x100) != 0 ? false : reactionIsPrivate;
        this.call = (mask & 0x200) != 0 ? null : call;
        this.sticker = (mask & 0x400) != 0 ? null : sticker;
        this.link = (mask & 0x800) != 0 ? null : link;
        this.streamUrl = (mask & 0x1000) != 0 ? null : streamUrl;
        this.mentions = mentionsValue;
        this.textStoryExpires = (mask & 0x4000) != 0 ? null : textStoryExpires;
        this.reactsToStory = (mask & 0x8000) != 0 ? false : reactsToStory;
        this.repliesToStory = (mask & 0x10000) != 0 ? false : repliesToStory;
        this.editOf = (mask & 0x20000) != 0 ? null : editOf;
        this.editsStory = (mask & 0x40000) != 0 ? false : editsStory;
        this.unpost = (mask & 0x80000) != 0 ? null : unpost;
        this.pins = (mask & 0x100000) != 0 ? null : pins;
        this.storySet = (mask & 0x200000) != 0 ? null : storySet;
        this.pollId = (mask & 0x400000) != 0 ? null : pollId;
        this.pollQuestion = (mask & 0x800000) != 0 ? null : pollQuestion;
        this.pollOptions = pollOptionsValue;
        this.pollMemberSet = (mask & 0x2000000) != 0 ? null : pollMemberSet;
        this.card = (mask & 0x4000000) != 0 ? null : card;
        this.event = (mask & 0x8000000) != 0 ? null : event;
        this.rsvp = (mask & 0x10000000) != 0 ? null : rsvp;
        this.game = (mask & 0x20000000) != 0 ? null : game;
    }

    // Positive "secs" from raw; null for "ttl", for kinds in ContentKinds.untimed, or when there is none.
    public final Integer getTtlSeconds() {
        if (Intrinsics.areEqual(this.kind, "ttl")) {
            return null;
        }
        if (ContentKinds.untimed.contains(this.kind)) {
            return null;
        }
        // A missing or non-numeric "secs" gives 0 through optInt's default, and zero or negative
        // values become null. For example, raw {"secs":30} gives 30 and {"secs":-5} gives null.
        int secs = 0;
        if (this.raw != null) {
            secs = this.raw.optInt("secs", 0);
        }
        return secs > 0 ? Integer.valueOf(secs) : null;
    }

    // A control kind, or raw "ctl" set to anything but null, false or 0.
    public final boolean isControlMessage() {
        boolean rawTagged;
        // Kind membership is tested before raw is read, so a control kind counts even when raw is
        // null.
        if (ContentKinds.control.contains(this.kind)) {
            return true;
        }
        if (this.raw == null) {
            return false;
        }
        // has() is checked first because opt() also returns null for a missing key.
        if (!this.raw.has("ctl")) {
            return false;
        }
        // Examples: {"ctl":true} gives true, {"ctl":0} gives false and {"ctl":2.5} gives true.
        // {"ctl":null} holds JSONObject.NULL and gives false. {"ctl":"no"} gives true, because any
        // other non-null object counts.
        Object ctl = this.raw.opt("ctl");
        if (ctl instanceof Boolean) {
            Boolean bool = (Boolean) ctl;
            rawTagged = bool.booleanValue();
        } else {
            if (ctl instanceof Number) {
                rawTagged = ((Number) ctl).doubleValue() != 0.0d;
            } else {
                rawTagged = ctl != null && !ctl.equals(JSONObject.NULL);
            }
        }
        return rawTagged;
    }

    public final boolean isForwarded() {
        // True when "fwd" is boolean true (optBoolean) or a nonzero number (optInt). {"fwd":true}
        // passes the first test and {"fwd":1} the second, while a missing key or a null raw gives
        // false.
        return (this.raw != null && this.raw.optBoolean("fwd", false)) || (this.raw != null ? Integer.valueOf(this.raw.optInt("fwd", 0)).intValue() : 0) != 0;
    }

    /**
     * The message an "unpost" takes down: the "mid" of its "re". A take-down of a story ("st" 1,
     * read into unpost) names no message.
     */
    public final String getDeleteOf() {
        // Kind must be "unpost" and raw must be present; an "st" value equal to 1 marks the story
        // case and returns null.
        if (!Intrinsics.areEqual(this.kind, "unpost") || this.raw == null || this.raw.optInt("st", 0) == 1) {
            return null;
        }
        JSONObject re = this.raw.optJSONObject("re");
        // A missing "re" or a missing "mid" both yield a zero-length string here, which the next
        // line turns into null.
        String mid = re != null ? re.optString("mid") : "";
        return mid.length() > 0 ? mid : null;
    }

    /**
     * A message that is filed as an entry of its thread: no reaction, call, pin, edit or control
     * message, no story, and no action on an earlier item (ContentKinds.untimed).
     */
    public final boolean isChatContent() {
        // The field checks run before isControlMessage, so raw is read only when reaction, call,
        // pins and editOf are all null.
        return this.reaction == null && this.call == null && this.pins == null && this.editOf == null && !isControlMessage()
                && !Intrinsics.areEqual(this.kind, "story") && !ContentKinds.untimed.contains(this.kind);
    }

    /**
     * Shares its first five exclusions with isChatContent, but then tests ContentKinds.nonText
     * instead of "story" and ContentKinds.untimed, so the two can disagree for the same message.
     */
    public final boolean isPlainText() {
        if (this.reaction == null && this.call == null && this.pins == null && this.editOf == null && !isControlMessage()) {
            if (!ContentKinds.nonText.contains(this.kind)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares field by field in declaration order and returns at the first difference. raw goes
     * through JSONObject.equals, which org.json does not override, so two raw objects match only
     * when they are the same instance.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Content)) {
            return false;
        }
        Content other = (Content) o;
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(kind, other.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(raw, other.raw)) {
            return false;
        }
        if (!Intrinsics.areEqual(attachment, other.attachment)) {
            return false;
        }
        if (!Intrinsics.areEqual(groupId, other.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(messageId, other.messageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(about, other.about)) {
            return false;
        }
        if (!Intrinsics.areEqual(reaction, other.reaction)) {
            return false;
        }
        if (reactionIsPrivate != other.reactionIsPrivate) {
            return false;
        }
        if (!Intrinsics.areEqual(call, other.call)) {
            return false;
        }
        if (!Intrinsics.areEqual(sticker, other.sticker)) {
            return false;
        }
        if (!Intrinsics.areEqual(link, other.link)) {
            return false;
        }
        if (!Intrinsics.areEqual(streamUrl, other.streamUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(mentions, other.mentions)) {
            return false;
        }
        if (!Intrinsics.areEqual(textStoryExpires, other.textStoryExpires)) {
            return false;
        }
        if (reactsToStory != other.reactsToStory) {
            return false;
        }
        if (repliesToStory != other.repliesToStory) {
            return false;
        }
        if (!Intrinsics.areEqual(editOf, other.editOf)) {
            return false;
        }
        if (editsStory != other.editsStory) {
            return false;
        }
        if (!Intrinsics.areEqual(unpost, other.unpost)) {
            return false;
        }
        if (!Intrinsics.areEqual(pins, other.pins)) {
            return false;
        }
        if (!Intrinsics.areEqual(storySet, other.storySet)) {
            return false;
        }
        if (!Intrinsics.areEqual(pollId, other.pollId)) {
            return false;
        }
        if (!Intrinsics.areEqual(pollQuestion, other.pollQuestion)) {
            return false;
        }
        if (!Intrinsics.areEqual(pollOptions, other.pollOptions)) {
            return false;
        }
        if (!Intrinsics.areEqual(pollMemberSet, other.pollMemberSet)) {
            return false;
        }
        if (!Intrinsics.areEqual(card, other.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(event, other.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(rsvp, other.rsvp)) {
            return false;
        }
        if (!Intrinsics.areEqual(game, other.game)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields that equals compares with the usual 31 multiplier. text, kind, mentions and
     * pollOptions are hashed with no null guard because the constructor rejects null for them, and
     * booleans use Boolean.hashCode (1231 or 1237).
     */
    @Override
    public final int hashCode() {
        int result = text.hashCode() * 31;
        result = (result + kind.hashCode()) * 31;
        result = (result + (raw == null ? 0 : raw.hashCode())) * 31;
        result = (result + (attachment == null ? 0 : attachment.hashCode())) * 31;
        result = (result + (groupId == null ? 0 : groupId.hashCode())) * 31;
        result = (result + (messageId == null ? 0 : messageId.hashCode())) * 31;
        result = (result + (about == null ? 0 : about.hashCode())) * 31;
        result = (result + (reaction == null ? 0 : reaction.hashCode())) * 31;
        result = (result + Boolean.hashCode(reactionIsPrivate)) * 31;
        result = (result + (call == null ? 0 : call.hashCode())) * 31;
        result = (result + (sticker == null ? 0 : sticker.hashCode())) * 31;
        result = (result + (link == null ? 0 : link.hashCode())) * 31;
        result = (result + (streamUrl == null ? 0 : streamUrl.hashCode())) * 31;
        result = (result + mentions.hashCode()) * 31;
        result = (result + (textStoryExpires == null ? 0 : textStoryExpires.hashCode())) * 31;
        result = (result + Boolean.hashCode(reactsToStory)) * 31;
        result = (result + Boolean.hashCode(repliesToStory)) * 31;
        result = (result + (editOf == null ? 0 : editOf.hashCode())) * 31;
        result = (result + Boolean.hashCode(editsStory)) * 31;
        result = (result + (unpost == null ? 0 : unpost.hashCode())) * 31;
        result = (result + (pins == null ? 0 : pins.hashCode())) * 31;
        result = (result + (storySet == null ? 0 : storySet.hashCode())) * 31;
        result = (result + (pollId == null ? 0 : pollId.hashCode())) * 31;
        result = (result + (pollQuestion == null ? 0 : pollQuestion.hashCode())) * 31;
        result = (result + pollOptions.hashCode()) * 31;
        result = (result + (pollMemberSet == null ? 0 : pollMemberSet.hashCode())) * 31;
        result = (result + (card == null ? 0 : card.hashCode())) * 31;
        result = (result + (event == null ? 0 : event.hashCode())) * 31;
        result = (result + (rsvp == null ? 0 : rsvp.hashCode())) * 31;
        return result + (game != null ? game.hashCode() : 0);
    }

    /**
     * Lists every field under its Java name; raw prints as its JSON text, and nested types use
     * their own toString.
     */
    @Override
    public final String toString() {
        return "Content(text=" + text + ", kind=" + kind + ", raw=" + raw + ", attachment=" + attachment + ", groupId=" + groupId
                + ", messageId=" + messageId + ", about=" + about + ", reaction=" + reaction + ", reactionIsPrivate=" + reactionIsPrivate + ", call=" + call
                + ", sticker=" + sticker + ", link=" + link + ", streamUrl=" + streamUrl + ", mentions=" + mentions + ", textStoryExpires=" + textStoryExpires
                + ", reactsToStory=" + reactsToStory + ", repliesToStory=" + repliesToStory + ", editOf=" + editOf + ", editsStory=" + editsStory + ", unpost="
                + unpost + ", pins=" + pins + ", storySet=" + storySet + ", pollId=" + pollId + ", pollQuestion=" + pollQuestion + ", pollOptions=" + pollOptions
                + ", pollMemberSet=" + pollMemberSet + ", card=" + card + ", event=" + event + ", rsvp=" + rsvp + ", game=" + game + ")";
    }
}
