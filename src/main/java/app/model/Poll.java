/*
 * Holds one poll: its id, group, question, option list and member list, plus state that changes as
 * the poll runs, namely the local choice, two maps and a published flag. The full constructor
 * stores every argument as given; the defaults constructor builds fresh empty maps and can clear
 * the choice and flag through bit flags. equals, hashCode and toString all cover every field.
 */
package app.model;

import app.util.DataUtils;
import app.fragment.Strings;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Poll {
    public final String pollId;
    public final String groupId;
    public final String question;
    public final List options;
    public final List members;
    /**
     * Null means no choice has been recorded; this field and didPublish are the only reassignable
     * fields, and both take part in equals and hashCode, so changing them changes a poll's
     * equality and hash.
     */
    public Integer myChoice;
    /**
     * Both maps are final references but their contents can change, and any change also alters
     * equality and the hash.
     */
    public final Map piecesHeld;
    public final Map sumsPublished;
    public boolean didPublish;

    public Poll(String pollId, String groupId, String question, List options, List members, Integer myChoice, Map piecesHeld, Map sumsPublished, boolean didPublish) {
        this.pollId = pollId;
        this.groupId = groupId;
        this.question = question;
        this.options = options;
        this.members = members;
        this.myChoice = myChoice;
        this.piecesHeld = piecesHeld;
        this.sumsPublished = sumsPublished;
        this.didPublish = didPublish;
    }

    // Bit 0x20 of defaults leaves myChoice unset, bit 0x100 leaves didPublish false.
    public Poll(String pollId, String groupId, String question, List options, List members, Integer myChoice, boolean didPublish, int defaults) {
        // PollStore passes 480, which has both 0x20 and 0x100 set, so polls it creates always
        // start with no choice and unpublished whatever the arguments say; each call gets its own
        // pair of empty insertion-ordered maps.
        this(pollId, groupId, question, options, members, (defaults & 32) != 0 ? null : myChoice, new LinkedHashMap(), new LinkedHashMap(), (defaults & 256) != 0 ? false : didPublish);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Poll)) {
            return false;
        }
        Poll other = (Poll) obj;
        if (!Objects.equals(this.pollId, other.pollId)) {
            return false;
        }
        if (!Objects.equals(this.groupId, other.groupId)) {
            return false;
        }
        if (!Objects.equals(this.question, other.question)) {
            return false;
        }
        if (!Objects.equals(this.options, other.options)) {
            return false;
        }
        if (!Objects.equals(this.members, other.members)) {
            return false;
        }
        if (!Objects.equals(this.myChoice, other.myChoice)) {
            return false;
        }
        if (!Objects.equals(this.piecesHeld, other.piecesHeld)) {
            return false;
        }
        if (!Objects.equals(this.sumsPublished, other.sumsPublished)) {
            return false;
        }
        if (this.didPublish == other.didPublish) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // pollId, piecesHeld and sumsPublished are dereferenced directly, so they must be
        // non-null; a null myChoice hashes as 0.
        int result = this.pollId.hashCode() * 31;
        int result2 = Strings.hashString(this.groupId, result, 31);
        int result3 = Strings.hashString(this.question, result2, 31);
        int result4 = DataUtils.hashList(this.options, result3, 31);
        int result5 = DataUtils.hashList(this.members, result4, 31);
        Integer choice = this.myChoice;
        int result6 = (result5 + (choice == null ? 0 : choice.hashCode())) * 31;
        int result7 = (this.piecesHeld.hashCode() + result6) * 31;
        int result8 = (this.sumsPublished.hashCode() + result7) * 31;
        return Boolean.hashCode(this.didPublish) + result8;
    }

    public final String toString() {
        String id = this.pollId;
        String group = this.groupId;
        String text = this.question;
        List options = this.options;
        List members = this.members;
        Integer choice = this.myChoice;
        Map piecesHeld = this.piecesHeld;
        Map sumsPublished = this.sumsPublished;
        boolean didPublish = this.didPublish;
        // The text is labelled Entry and prints the maps and lists through their own toString.
        StringBuilder builder = new StringBuilder("Entry(id=");
        builder.append(id);
        builder.append(", groupId=");
        builder.append(group);
        builder.append(", question=");
        builder.append(text);
        builder.append(", options=");
        builder.append(options);
        builder.append(", members=");
        builder.append(members);
        builder.append(", myChoice=");
        builder.append(choice);
        builder.append(", piecesHeld=");
        builder.append(piecesHeld);
        builder.append(", sumsPublished=");
        builder.append(sumsPublished);
        builder.append(", didPublish=");
        builder.append(didPublish);
        builder.append(")");
        return builder.toString();
    }
}
