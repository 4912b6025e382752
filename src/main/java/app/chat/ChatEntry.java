/*
 * Holds one chat line as a value: its text, who sent it and when, reactions, and optional extras
 * such as an attachment, sticker, link preview, card, event or game. describe() reduces an entry
 * to a one-line summary for display. equals and hashCode walk the same twenty fields in the same
 * order, and toString prints every one of them.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.fragment.Strings;
import app.hashing.HashCombiner;
import app.util.DataUtils;
import app.model.BlobRef;
import app.model.CallState;
import app.model.Card;
import app.model.Event;
import app.model.LinkPreview;
import app.model.Reference;
import java.util.Map;

public final class ChatEntry {

    public final String text;
    public final boolean mine;
    public final long sentAt;

    public final String id;
    /**
     * Typed Object but filled from a Map; equals and hashCode call methods on it directly, so it
     * must not be null, and the same holds for privateReactions and text.
     */
    public final Object reactions;
    public final Object privateReactions;
    public final long author;
    public final BlobRef attachment;
    public final StickerId sticker;
    /**
     * Compared by reference in equals, not with equals().
     */
    public final DeliveryStatus delivery;
    public final LinkPreview link;

    public final String messageId;

    public final Reference about;
    public final boolean forwarded;
    public final boolean replyToStory;

    public final Long editedAt;
    public final int lifetimeSeconds;

    public final Card card;

    public final CallState event;
    public final ChatState game;

    /**
     * Stores every argument exactly as given, with no validation; nullable fields may be null, but
     * text, reactions and privateReactions must not be.
     */
    public ChatEntry(String text, boolean mine, long sentAt, String id, Map reactions, Map privateReactions, long author, BlobRef attachment, StickerId sticker, DeliveryStatus delivery, LinkPreview link, String messageId, Reference about, boolean forwarded, boolean replyToStory, Long editedAt, int lifetimeSeconds, Card card, CallState event, ChatState game) {
        this.text = text;
        this.mine = mine;
        this.sentAt = sentAt;
        this.id = id;
        this.reactions = reactions;
        this.privateReactions = privateReactions;
        this.author = author;
        this.attachment = attachment;
        this.sticker = sticker;
        this.delivery = delivery;
        this.link = link;
        this.messageId = messageId;
        this.about = about;
        this.forwarded = forwarded;
        this.replyToStory = replyToStory;
        this.editedAt = editedAt;
        this.lifetimeSeconds = lifetimeSeconds;
        this.card = card;
        this.event = event;
        this.game = game;
    }

    public final long getAuthor() {
        return this.author;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isMine() {
        return this.mine;
    }

    /**
     * Returns the first summary that applies, checking card, then event, then game, and falling
     * back to the plain text. For example, an entry carrying both a card and a game is described
     * as "Card: " plus its design description, and the game is ignored.
     */
    public final String describe() {
        Card card = this.card;
        if (card != null) {
            return Strings.concat("Card: ", CardDesigns.getDesignDescription(card.getDesign()));
        }
        CallState callState = this.event;
        if (callState != null) {
            Event event = callState.event;
            // A cancelled event gets the "Cancelled: " prefix instead of "Event: ", followed by
            // its truncated title.
            return (event.cancelled ? "Cancelled: " : "Event: ").concat(event.getTitleTruncated());
        }
        ChatState chatState = this.game;
        if (chatState != null) {
            return "Game: ".concat(GameRules.gameName(chatState.type));
        }
        return this.text;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; primitives use
     * ==, and nullable objects use Intrinsics.areEqual, so two nulls match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatEntry)) {
            return false;
        }
        ChatEntry chatEntry = (ChatEntry) other;
        if (!this.text.equals(chatEntry.text)) {
            return false;
        }
        if (this.mine != chatEntry.mine) {
            return false;
        }
        if (this.sentAt != chatEntry.sentAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, chatEntry.id)) {
            return false;
        }
        if (!this.reactions.equals(chatEntry.reactions)) {
            return false;
        }
        if (!this.privateReactions.equals(chatEntry.privateReactions)) {
            return false;
        }
        if (this.author != chatEntry.author) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attachment, chatEntry.attachment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sticker, chatEntry.sticker)) {
            return false;
        }
        if (this.delivery != chatEntry.delivery) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, chatEntry.link)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageId, chatEntry.messageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.about, chatEntry.about)) {
            return false;
        }
        if (this.forwarded != chatEntry.forwarded) {
            return false;
        }
        if (this.replyToStory != chatEntry.replyToStory) {
            return false;
        }
        if (!Intrinsics.areEqual(this.editedAt, chatEntry.editedAt)) {
            return false;
        }
        if (this.lifetimeSeconds != chatEntry.lifetimeSeconds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.card, chatEntry.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.event, chatEntry.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.game, chatEntry.game)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields into one running value in the order equals checks them, multiplying by 31
     * between steps, and each null field adds 0. Booleans, longs and lifetimeSeconds go through
     * DataUtils.mixHash or HashCombiner.combine rather than a plain add.
     */
    @Override
    public final int hashCode() {
        int mixed = DataUtils.mixHash(this.text.hashCode() * 31, 31, this.mine);
        int mixed2 = DataUtils.mixHash(this.sentAt, mixed, 31);
        String str = this.id;
        int hashCode = (mixed2 + (str == null ? 0 : str.hashCode())) * 31;
        int hashCode2 = (this.reactions.hashCode() + hashCode) * 31;
        int hashCode3 = (this.privateReactions.hashCode() + hashCode2) * 31;
        int mixed3 = DataUtils.mixHash(this.author, hashCode3, 31);
        BlobRef blobRef = this.attachment;
        int hashCode4 = (mixed3 + (blobRef == null ? 0 : blobRef.hashCode())) * 31;
        StickerId stickerId = this.sticker;
        int hashCode5 = (hashCode4 + (stickerId == null ? 0 : stickerId.hashCode())) * 31;
        DeliveryStatus deliveryStatus = this.delivery;
        int hashCode6 = (hashCode5 + (deliveryStatus == null ? 0 : deliveryStatus.hashCode())) * 31;
        LinkPreview linkPreview = this.link;
        int hashCode7 = (hashCode6 + (linkPreview == null ? 0 : linkPreview.hashCode())) * 31;
        String str2 = this.messageId;
        int hashCode8 = (hashCode7 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Reference reference = this.about;
        int mixed4 = DataUtils.mixHash(DataUtils.mixHash((hashCode8 + (reference == null ? 0 : reference.hashCode())) * 31, 31, this.forwarded), 31, this.replyToStory);
        Long editedAt = this.editedAt;
        int hashCode9 = (mixed4 + (editedAt == null ? 0 : editedAt.hashCode())) * 31;
        int mixed5 = HashCombiner.combine(this.lifetimeSeconds, hashCode9, 31);
        Card card = this.card;
        int hashCode10 = (mixed5 + (card == null ? 0 : card.hashCode())) * 31;
        CallState callState = this.event;
        int hashCode11 = (hashCode10 + (callState == null ? 0 : callState.hashCode())) * 31;
        ChatState chatState = this.game;
        return hashCode11 + (chatState != null ? chatState.hashCode() : 0);
    }

    /**
     * Copies every field into a local, then prints them as name=value pairs under the prefix
     * "Line(", with sentAt labelled "at".
     */
    @Override
    public final String toString() {
        String str = this.text;
        boolean z3 = this.mine;
        long j = this.sentAt;
        String str2 = this.id;
        Object obj = this.reactions;
        Object obj2 = this.privateReactions;
        long j4 = this.author;
        BlobRef blobRef = this.attachment;
        StickerId stickerId = this.sticker;
        DeliveryStatus deliveryStatus = this.delivery;
        LinkPreview linkPreview = this.link;
        String str3 = this.messageId;
        Reference reference = this.about;
        boolean z4 = this.forwarded;
        boolean z5 = this.replyToStory;
        Long l = this.editedAt;
        int i3 = this.lifetimeSeconds;
        Card card = this.card;
        CallState callState = this.event;
        ChatState chatState = this.game;
        StringBuilder sb = new StringBuilder("Line(text=");
        sb.append(str);
        sb.append(", mine=");
        sb.append(z3);
        sb.append(", at=");
        sb.append(j);
        sb.append(", id=");
        sb.append(str2);
        sb.append(", reactions=");
        sb.append(obj);
        sb.append(", privateReactions=");
        sb.append(obj2);
        sb.append(", author=");
        sb.append(j4);
        sb.append(", attachment=");
        sb.append(blobRef);
        sb.append(", sticker=");
        sb.append(stickerId);
        sb.append(", delivery=");
        sb.append(deliveryStatus);
        sb.append(", link=");
        sb.append(linkPreview);
        sb.append(", messageId=");
        sb.append(str3);
        sb.append(", about=");
        sb.append(reference);
        sb.append(", forwarded=");
        sb.append(z4);
        sb.append(", replyToStory=");
        sb.append(z5);
        sb.append(", editedAt=");
        sb.append(l);
        sb.append(", lifetimeSeconds=");
        sb.append(i3);
        sb.append(", card=");
        sb.append(card);
        sb.append(", event=");
        sb.append(callState);
        sb.append(", game=");
        sb.append(chatState);
        sb.append(")");
        return sb.toString();
    }
}
