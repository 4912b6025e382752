/*
 * Chat snapshot with sixteen final fields: thread id, title and lines, the peer or group it
 * belongs to, pinned message, polls, scheduled items, trust and safety-number data, timers and an
 * off-the-record flag. Value equality and hashing cover all sixteen fields. The long constructor
 * checks the required references. The defaults constructor fills omitted arguments from a bitmask
 * and then delegates to it. copy$default builds a modified copy that keeps threadId, title, peerId
 * and address from the source.
 */
package app.chat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;
import app.fragment.Strings;
import app.hashing.HashCombiner;
import app.messaging.Group;
import app.messaging.TrustState;
import java.util.ArrayList;
import java.util.List;

public final class Chat {
    public final String address;
    public final Group group;
    public final List lines;
    public final boolean offTheRecord;
    public final Long peerId;
    public final String pinnedMessageId;
    public final List polls;
    /**
     * The defaults constructor always passes null here, so a value can be set only through the
     * main constructor or copy$default.
     */
    public final Double recordingSeconds;
    public final long replyReminderAt;
    public final String safetyNumber;
    public final List scheduled;
    public final String threadId;
    public final String title;
    /**
     * The defaults constructor falls back to TrustState.UNKNOWN, and equals compares this field by
     * reference.
     */
    public final TrustState trust;
    public final boolean safetyNumberCoversPQ;
    public final int disappearSeconds;

    // Bits of i4 mark the arguments that take their default value.
    public Chat(String str, String str2, ArrayList arrayList, Long l3, Group group, String str3, String str4, ArrayList arrayList2, TrustState trustState, String str5, boolean z3, int i3, long j3, List list, boolean z4, int i4) {
        // Each bit value follows an argument position: 8 peerId, 16 group, 32 address, 128 polls,
        // 512 trust, 1024 safetyNumber, 2048 the PQ flag, 4096 disappearSeconds, 8192
        // replyReminderAt, 16384 scheduled, 32768 offTheRecord. threadId, title, lines and
        // pinnedMessageId have no bit. Example: i4 = 24 (8 | 16) makes peerId and group null and
        // keeps everything else as passed.
        this(str, str2, arrayList, (i4 & 8) != 0 ? null : l3, (i4 & 16) != 0 ? null : group, (i4 & 32) != 0 ? null : str3, str4, (i4 & 128) != 0 ? CollectionsKt.emptyList() : arrayList2, (Double) null, (i4 & 512) != 0 ? TrustState.UNKNOWN : trustState, (i4 & 1024) != 0 ? null : str5, (i4 & 2048) != 0 ? false : z3, (i4 & 4096) != 0 ? 0 : i3, (i4 & 8192) != 0 ? 0L : j3, (i4 & 16384) != 0 ? CollectionsKt.emptyList() : list, (i4 & 32768) != 0 ? false : z4);
    }

    /**
     * Only threadId, title, polls, trust and scheduled are checked for null here; each field is
     * then assigned once from its argument.
     */
    public Chat(String threadId, String title, List lines, Long l3, Group group, String str, String pinnedMessageId, List polls, Double d3, TrustState trust, String str2, boolean z3, int i3, long j3, List scheduled, boolean z4) {
        Intrinsics.checkNotNullParameter(threadId, "threadId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(polls, "polls");
        Intrinsics.checkNotNullParameter(trust, "trust");
        Intrinsics.checkNotNullParameter(scheduled, "scheduled");
        this.threadId = threadId;
        this.title = title;
        this.lines = lines;
        this.peerId = l3;
        this.group = group;
        this.address = str;
        this.pinnedMessageId = pinnedMessageId;
        this.polls = polls;
        this.recordingSeconds = d3;
        this.trust = trust;
        this.safetyNumber = str2;
        this.safetyNumberCoversPQ = z3;
        this.disappearSeconds = i3;
        this.replyReminderAt = j3;
        this.scheduled = scheduled;
        this.offTheRecord = z4;
    }

    // Bits of i4 mark the fields that keep the value of the given chat.
    public static Chat copy$default(Chat chat, List list, Group group, String str, ArrayList arrayList, Double d3, TrustState trustState, String str2, boolean z3, int i3, long j3, List list2, boolean z4, int i4) {
        // threadId, title, peerId and address are always taken from chat, so no bit can change
        // them; every other argument is used only where its bit is clear. Example: i4 = 65279
        // (every bit from 1 to 32768 except 256) keeps every field except recordingSeconds, which
        // becomes d3.
        String threadId = chat.threadId;
        String title = chat.title;
        List lines = (i4 & 4) != 0 ? chat.lines : list;
        Long l3 = chat.peerId;
        Group group2 = (i4 & 16) != 0 ? chat.group : group;
        String address = chat.address;
        String pinnedMessageId = (i4 & 64) != 0 ? chat.pinnedMessageId : str;
        List polls = (i4 & 128) != 0 ? chat.polls : arrayList;
        Double d4 = (i4 & 256) != 0 ? chat.recordingSeconds : d3;
        TrustState trust = (i4 & 512) != 0 ? chat.trust : trustState;
        String str3 = (i4 & 1024) != 0 ? chat.safetyNumber : str2;
        boolean z5 = (i4 & 2048) != 0 ? chat.safetyNumberCoversPQ : z3;
        int i5 = (i4 & 4096) != 0 ? chat.disappearSeconds : i3;
        long j4 = (i4 & 8192) != 0 ? chat.replyReminderAt : j3;
        List scheduled = (i4 & 16384) != 0 ? chat.scheduled : list2;
        boolean z6 = (i4 & 32768) != 0 ? chat.offTheRecord : z4;
        // The checks run on the merged values, so passing null for a required field with its bit
        // clear throws here before a Chat is built. Unlike the main constructor, this path checks
        // lines as well.
        Intrinsics.checkNotNullParameter(threadId, "threadId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(lines, "lines");
        Intrinsics.checkNotNullParameter(polls, "polls");
        Intrinsics.checkNotNullParameter(trust, "trust");
        Intrinsics.checkNotNullParameter(scheduled, "scheduled");
        return new Chat(threadId, title, lines, l3, group2, address, pinnedMessageId, polls, d4, trust, str3, z5, i5, j4, scheduled, z6);
    }

    public final Group getGroup() {
        return this.group;
    }

    public final Long getPeerId() {
        return this.peerId;
    }

    public final String getPinnedMessageId() {
        return this.pinnedMessageId;
    }

    public final List getPolls() {
        return this.polls;
    }

    public final Double getRecordingSeconds() {
        return this.recordingSeconds;
    }

    public final String getThreadId() {
        return this.threadId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Chat)) {
            return false;
        }
        Chat chat = (Chat) obj;
        // Reference fields go through Intrinsics.areEqual, which treats two nulls as equal. The
        // first mismatch returns false without checking the rest.
        if (!Intrinsics.areEqual(this.threadId, chat.threadId) || !Intrinsics.areEqual(this.title, chat.title) || !Intrinsics.areEqual(this.lines, chat.lines) || !Intrinsics.areEqual(this.peerId, chat.peerId) || !Intrinsics.areEqual(this.group, chat.group) || !Intrinsics.areEqual(this.address, chat.address) || !Intrinsics.areEqual(this.pinnedMessageId, chat.pinnedMessageId) || !Intrinsics.areEqual(this.polls, chat.polls)) {
            return false;
        }
        Double d3 = this.recordingSeconds;
        Double d4 = chat.recordingSeconds;
        // The remaining primitives are compared directly, and trust is compared by reference.
        return Intrinsics.areEqual(d3, d4) && this.trust == chat.trust && Intrinsics.areEqual(this.safetyNumber, chat.safetyNumber) && this.safetyNumberCoversPQ == chat.safetyNumberCoversPQ && this.disappearSeconds == chat.disappearSeconds && this.replyReminderAt == chat.replyReminderAt && Intrinsics.areEqual(this.scheduled, chat.scheduled) && this.offTheRecord == chat.offTheRecord;
    }

    @Override
    public final int hashCode() {
        // Starts from threadId and title, then folds the fields in the same order that equals
        // compares them, multiplying by 31 between steps. A null peerId, group, address,
        // pinnedMessageId, recordingSeconds or safetyNumber adds 0. Every field that equals
        // compares appears here; a field hashed here but left out of equals would let equal chats
        // get different hashes.
        int hashCodeCombineList = DataUtils.hashList(this.lines, Strings.hashString(this.title, this.threadId.hashCode() * 31, 31), 31);
        Long l3 = this.peerId;
        int iHashCode = (hashCodeCombineList + (l3 == null ? 0 : l3.hashCode())) * 31;
        Group group = this.group;
        int iHashCode2 = (iHashCode + (group == null ? 0 : group.hashCode())) * 31;
        String str = this.address;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.pinnedMessageId;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        List list = this.polls;
        Double d3 = this.recordingSeconds;
        int iHashCode5 = (this.trust.hashCode() + ((DataUtils.hashList(list, iHashCode4, 31) + (d3 == null ? 0 : d3.hashCode())) * 31)) * 31;
        String str3 = this.safetyNumber;
        return Boolean.hashCode(this.offTheRecord) + DataUtils.hashList(this.scheduled, DataUtils.mixHash(this.replyReminderAt, HashCombiner.combine(this.disappearSeconds, DataUtils.mixHash((iHashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.safetyNumberCoversPQ), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Lists the fields in the main constructor's order. The last boolean and the closing
        // parenthesis are appended by DataUtils.finishString.
        StringBuilder sbM = new StringBuilder("Chat(threadId=");
        sbM.append(this.threadId);
        sbM.append(", title=");
        sbM.append(this.title);
        sbM.append(", lines=");
        sbM.append(this.lines);
        sbM.append(", peerId=");
        sbM.append(this.peerId);
        sbM.append(", group=");
        sbM.append(this.group);
        sbM.append(", address=");
        sbM.append(this.address);
        sbM.append(", pinnedMessageId=");
        sbM.append(this.pinnedMessageId);
        sbM.append(", polls=");
        sbM.append(this.polls);
        sbM.append(", recordingSeconds=");
        sbM.append(this.recordingSeconds);
        sbM.append(", trust=");
        sbM.append(this.trust);
        sbM.append(", safetyNumber=");
        sbM.append(this.safetyNumber);
        sbM.append(", safetyNumberCoversPQ=");
        sbM.append(this.safetyNumberCoversPQ);
        sbM.append(", disappearSeconds=");
        sbM.append(this.disappearSeconds);
        sbM.append(", replyReminderAt=");
        sbM.append(this.replyReminderAt);
        sbM.append(", scheduled=");
        sbM.append(this.scheduled);
        sbM.append(", offTheRecord=");
        return DataUtils.finishString(sbM, this.offTheRecord, ")");
    }
}
