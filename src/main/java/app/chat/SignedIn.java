/*
 * Holds the state of one signed-in session as a single immutable value of 57 fields, plus a
 * pendingItem that is always null. The full constructor runs null checks on the collections and
 * four required references, then stores each field. A shorter constructor fills most fields with
 * fixed starting values and uses two masks to default five of its arguments. copy derives a new
 * state from an existing one, reading two bit masks to decide, field by field, whether the source
 * value or the given argument wins. equals, hashCode and toString all walk the fields in
 * declaration order and skip pendingItem.
 */
package app.chat;

import app.fragment.Strings;
import app.messaging.Me;
import app.messaging.RelayFeatures;
import app.model.BlobRef;
import app.model.Story;
import app.util.DataUtils;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/** State of a signed-in session. */
public final class SignedIn implements Dispatchable {
/**
 * Every field is final and set once. Changes go through copy, which always builds a new instance.
 * The constructors store the passed collections as they are, so a caller that later mutates one
 * alters this state, its equals result and its hash.
 */
public final String handle;
/**
 * userId is a primitive long with no check, so 0 or a negative id is stored as given. equals
 * compares it with != and hashCode passes it to DataUtils.mixHash.
 */
public final long userId;
/**
 * handle, deviceId and relay pass the primary constructor unchecked, but copy runs
 * checkNotNullParameter on them. So copy throws for a state whose handle, deviceId or relay is
 * null. It also throws for a null status, unless bit 7 of line is clear and a non-null newStatus
 * replaces it.
 */
public final String deviceId;
public final String relay;
/**
 * deletion, wallet and files are nullable. No constructor checks them, equals treats two nulls as
 * a match, hashCode adds 0 for null, and the short constructor always sets all three to null.
 */
public final DeletionPrompt deletion;
public final WalletState wallet;
public final FilesState files;
public final String status;
/**
 * fnid and addressChangedFrom are taken straight from source by copy, which has no argument for
 * them, so a different value needs a constructor. Both may be null and then add 0 to the hash.
 */
public final String fnid;
public final String addressChangedFrom;
public final Map unsealedSendAt;
public final List buddies;
/**
 * buddiesLoaded and groupsLoaded have no mask bit in the short constructor, so it always stores
 * the passed values. In copy they follow bit 12 (4096) and bit 17 (131072) of line.
 */
public final boolean buddiesLoaded;
public final Set snoozedThreads;
public final List remoteAddresses;
public final List mailboxes;
public final Set readableMailboxes;
public final boolean groupsLoaded;
public final List groups;
public final Set blocked;
public final List notifications;
public final Map avatars;
public final Map previews;
public final List calls;
public final StoryAudience storyAudience;
/**
 * myAvatar is nullable, and the short constructor stores it as passed, null included. In copy it
 * is bit 25 of line (33554432).
 */
public final BlobRef myAvatar;
public final List stories;
public final Story openStory;
public final Me lookedUp;
public final String lookupMiss;
public final CallSnapshot call;
public final CallKeyReview callKeyReview;
/**
 * callPrivacyPrompt is a boxed Long, so null stands apart from every number. hashCode adds 0 for
 * it.
 */
public final Long callPrivacyPrompt;
/**
 * storyDraft is nullable and starts null in the short constructor. copy keeps source's draft when
 * bit 1 of invited is set.
 */
public final StoryDraft storyDraft;
public final List registeredDevices;
public final String presence;
public final SettingsSection screen;
/**
 * unread must be non-null in every constructed state. copy uses the same bit as the short
 * constructor, 32 in invited, but there a set bit keeps source's set instead of giving the empty
 * one.
 */
public final Set unread;
public final Chat openChat;
/**
 * busy, forkDetected and exportNudge have no parameter in the short constructor, which starts them
 * false. Only the full constructor, or copy with the matching bit clear, gives them another value.
 */
public final boolean busy;
/**
 * error and inviteCode are nullable and start null in the short constructor. copy uses invited
 * bits 8 (256) and 9 (512) for them.
 */
public final String error;
public final String inviteCode;
public final boolean requireKeyLog;
public final boolean forkDetected;
public final Map heldMessages;
public final List storySetDraft;
public final List requests;
public final Map requestNames;
public final Map convFlags;
public final RelayFeatures features;
public final Map linkedDevices;
public final List heldLinkOffers;
public final List linkNotices;
/**
 * linkCode is nullable and starts null in the short constructor. SettingsSubmitLambda sets it by
 * calling copy with line -1 and only bit 21 of the low 25 invited bits clear.
 */
public final String linkCode;
/**
 * listed is a boxed Boolean, so null is a third value apart from false. equals tells null from
 * false, and hashCode adds 0 for null.
 */
public final Boolean listed;
public final List contactLinks;
public final boolean exportNudge;
/**
 * The item ViewModelAction 19 takes up (HandlePendingJob) and drops (AudioRecorder 14). No reducer
 * or load in the tree hands one in, so it is no constructor field: every state holds none.
 */
public final PendingItem pendingItem = null;

/**
 * Takes all 57 fields in declaration order. The masks in the second constructor and in copy number
 * their bits by this order, so inserting a field shifts every later bit.
 */
public SignedIn(String handle, long userId, String deviceId, String relay, DeletionPrompt deletion, WalletState wallet, FilesState files, String status, String fnid, String addressChangedFrom, Map unsealedSendAt, List buddies, boolean buddiesLoaded, Set snoozedThreads, List remoteAddresses, List mailboxes, Set readableMailboxes, boolean groupsLoaded, List groups, Set blocked, List notifications, Map avatars, Map previews, List calls, StoryAudience storyAudience, BlobRef myAvatar, List stories, Story openStory, Me lookedUp, String lookupMiss, CallSnapshot call, CallKeyReview callKeyReview, Long callPrivacyPrompt, StoryDraft storyDraft, List registeredDevices, String presence, SettingsSection screen, Set unread, Chat openChat, boolean busy, String error, String inviteCode, boolean requireKeyLog, boolean forkDetected, Map heldMessages, List storySetDraft, List requests, Map requestNames, Map convFlags, RelayFeatures features, Map linkedDevices, List heldLinkOffers, List linkNotices, String linkCode, Boolean listed, List contactLinks, boolean exportNudge) {
// Every List, Set and Map field plus storyAudience, presence, screen and features is checked, 28
// checks in all. All of them run before the first assignment, so a null there throws before any
// field is set.
Intrinsics.checkNotNullParameter(unsealedSendAt, "unsealedSendAt");
Intrinsics.checkNotNullParameter(buddies, "buddies");
Intrinsics.checkNotNullParameter(snoozedThreads, "snoozedThreads");
Intrinsics.checkNotNullParameter(remoteAddresses, "remoteAddresses");
Intrinsics.checkNotNullParameter(mailboxes, "mailboxes");
Intrinsics.checkNotNullParameter(readableMailboxes, "readableMailboxes");
Intrinsics.checkNotNullParameter(groups, "groups");
Intrinsics.checkNotNullParameter(blocked, "blocked");
Intrinsics.checkNotNullParameter(notifications, "notifications");
Intrinsics.checkNotNullParameter(avatars, "avatars");
Intrinsics.checkNotNullParameter(previews, "previews");
Intrinsics.checkNotNullParameter(calls, "calls");
Intrinsics.checkNotNullParameter(storyAudience, "storyAudience");
Intrinsics.checkNotNullParameter(stories, "stories");
Intrinsics.checkNotNullParameter(registeredDevices, "registeredDevices");
Intrinsics.checkNotNullParameter(presence, "presence");
Intrinsics.checkNotNullParameter(screen, "screen");
Intrinsics.checkNotNullParameter(unread, "unread");
Intrinsics.checkNotNullParameter(heldMessages, "heldMessages");
Intrinsics.checkNotNullParameter(storySetDraft, "storySetDraft");
Intrinsics.checkNotNullParameter(requests, "requests");
Intrinsics.checkNotNullParameter(requestNames, "requestNames");
Intrinsics.checkNotNullParameter(convFlags, "convFlags");
Intrinsics.checkNotNullParameter(features, "features");
Intrinsics.checkNotNullParameter(linkedDevices, "linkedDevices");
Intrinsics.checkNotNullParameter(heldLinkOffers, "heldLinkOffers");
Intrinsics.checkNotNullParameter(linkNotices, "linkNotices");
Intrinsics.checkNotNullParameter(contactLinks, "contactLinks");
// The assignments follow declaration order, the same order the masks, equals, hashCode and
// toString use.
this.handle = handle;
this.userId = userId;
this.deviceId = deviceId;
this.relay = relay;
this.deletion = deletion;
this.wallet = wallet;
this.files = files;
this.status = status;
this.fnid = fnid;
this.addressChangedFrom = addressChangedFrom;
this.unsealedSendAt = unsealedSendAt;
this.buddies = buddies;
this.buddiesLoaded = buddiesLoaded;
this.snoozedThreads = snoozedThreads;
this.remoteAddresses = remoteAddresses;
this.mailboxes = mailboxes;
this.readableMailboxes = readableMailboxes;
this.groupsLoaded = groupsLoaded;
this.groups = groups;
this.blocked = blocked;
this.notifications = notifications;
this.avatars = avatars;
this.previews = previews;
this.calls = calls;
this.storyAudience = storyAudience;
this.myAvatar = myAvatar;
this.stories = stories;
this.openStory = openStory;
this.lookedUp = lookedUp;
this.lookupMiss = lookupMiss;
this.call = call;
this.callKeyReview = callKeyReview;
this.callPrivacyPrompt = callPrivacyPrompt;
this.storyDraft = storyDraft;
this.registeredDevices = registeredDevices;
this.presence = presence;
this.screen = screen;
this.unread = unread;
this.openChat = openChat;
this.busy = busy;
this.error = error;
this.inviteCode = inviteCode;
this.requireKeyLog = requireKeyLog;
this.forkDetected = forkDetected;
this.heldMessages = heldMessages;
this.storySetDraft = storySetDraft;
this.requests = requests;
this.requestNames = requestNames;
this.convFlags = convFlags;
this.features = features;
this.linkedDevices = linkedDevices;
this.heldLinkOffers = heldLinkOffers;
this.linkNotices = linkNotices;
this.linkCode = linkCode;
this.listed = listed;
this.contactLinks = contactLinks;
// exportNudge is the last of the 57 assignments, and pendingItem keeps its initializer.
this.exportNudge = exportNudge;
}

// Set bits in the two masks replace the matching arguments with their defaults.
public SignedIn(String handle, long userId, String deviceId, String relay, String status, String fnid, String addressChangedFrom, List buddies, boolean buddiesLoaded, List remoteAddresses, boolean groupsLoaded, List groups, Map avatars, Map previews, List calls, StoryAudience storyAudience, BlobRef myAvatar, Set unread, boolean requireKeyLog, int defaultsMask, int defaultsMask2) {
// Only five bits have an effect. In defaultsMask, 512 (bit 9, addressChangedFrom) gives null,
// 16384 (bit 14, remoteAddresses) gives the empty list, and 16777216 (bit 24, storyAudience) gives
// a new StoryAudience. In defaultsMask2, 32 (position 37, unread) gives the empty set and 1024
// (position 42, requireKeyLog) gives false. Any other bit changes nothing. For example,
// defaultsMask 16896 = 512 + 16384 with defaultsMask2 0 drops addressChangedFrom and
// remoteAddresses and keeps unread and requireKeyLog as passed. Every field without a parameter
// starts at a fixed value: presence is "online", screen is SettingsSection.CONTACTS, features is
// RelayFeatures.NONE, busy, forkDetected and exportNudge are false, the other collections are
// empty and the other references are null.
this(handle, userId, deviceId, relay, null, null, null, status, fnid, (defaultsMask & 512) != 0 ? null : addressChangedFrom, MapsKt.emptyMap(), buddies, buddiesLoaded, EmptySet.INSTANCE, (defaultsMask & 16384) != 0 ? EmptyList.INSTANCE : remoteAddresses, EmptyList.INSTANCE, EmptySet.INSTANCE, groupsLoaded, groups, EmptySet.INSTANCE, EmptyList.INSTANCE, avatars, previews, calls, (defaultsMask & 16777216) != 0 ? new StoryAudience() : storyAudience, myAvatar, EmptyList.INSTANCE, null, null, null, null, null, null, null, EmptyList.INSTANCE, "online", SettingsSection.CONTACTS, (defaultsMask2 & 32) != 0 ? EmptySet.INSTANCE : unread, null, false, null, null, (defaultsMask2 & 1024) != 0 ? false : requireKeyLog, false, MapsKt.emptyMap(), EmptyList.INSTANCE, EmptyList.INSTANCE, MapsKt.emptyMap(), MapsKt.emptyMap(), RelayFeatures.NONE, MapsKt.emptyMap(), EmptyList.INSTANCE, EmptyList.INSTANCE, null, null, EmptyList.INSTANCE, false);
}

/**
 * Returns a new state built from source, with one argument per field after the first four. line
 * and invited are masks with the same bit layout as the second constructor. Bit i of line stands
 * for the field at position i in declaration order, where 0 is handle. Bit i of invited stands for
 * position 32 + i. Unlike that constructor, a set bit here keeps source's value and ignores the
 * argument. A clear bit takes the argument as given, null included.
 */
public static SignedIn copy(SignedIn source, DeletionPrompt newDeletion, WalletState newWallet, FilesState newFiles, String newStatus, Map newUnsealedSendAt, List newBuddies, boolean newBuddiesLoaded, Set newSnoozedThreads, List newRemoteAddresses, List newMailboxes, Set newReadableMailboxes, boolean newGroupsLoaded, List newGroups, Set newBlocked, List newNotifications, LinkedHashMap newAvatars, LinkedHashMap newPreviews, List newCalls, StoryAudience newStoryAudience, BlobRef newMyAvatar, List newStories, Story newOpenStory, Me newLookedUp, String newLookupMiss, CallSnapshot newCall, CallKeyReview newCallKeyReview, Long newCallPrivacyPrompt, StoryDraft newStoryDraft, List newRegisteredDevices, String newPresence, SettingsSection newScreen, Set newUnread, Chat newOpenChat, boolean newBusy, String newError, String newInviteCode, boolean newRequireKeyLog, boolean newForkDetected, Map newHeldMessages, List newStorySetDraft, List newRequests, LinkedHashMap newRequestNames, Map newConvFlags, RelayFeatures newFeatures, LinkedHashMap newLinkedDevices, List newHeldLinkOffers, List newLinkNotices, String newLinkCode, Boolean newListed, List newContactLinks, boolean newExportNudge, int line, int invited) {
// handle, userId, deviceId, relay, fnid and addressChangedFrom always come from source. Nothing
// reads bits 0 to 3, 8 or 9 of line, so copy cannot change these fields.
String handle = source.handle;
long userId = source.userId;
String deviceId = source.deviceId;
String relay = source.relay;
// 16 is bit 4, which is position 4 (deletion). For example, line = 16 | 32 = 48 keeps deletion and
// wallet from source, and every other maskable field in line's range takes its argument.
DeletionPrompt deletion = (line & 16) != 0 ? source.deletion : newDeletion;
WalletState wallet = (line & 32) != 0 ? source.wallet : newWallet;
// files at position 6 uses 64. For example, line without 64 and newFiles null gives a state whose
// files is null, since files has no null check.
FilesState files = (line & 64) != 0 ? source.files : newFiles;
// status uses bit 7. With that bit clear, a null newStatus passes here but then throws at the
// checkNotNullParameter for status below.
String status = (line & 128) != 0 ? source.status : newStatus;
String fnid = source.fnid;
String addressChangedFrom = source.addressChangedFrom;
// The constant jumps from 128 to 1024 because positions 8 and 9, fnid and addressChangedFrom,
// never come from arguments. 1024 is bit 10, unsealedSendAt at position 10.
Map unsealedSendAt = (line & 1024) != 0 ? source.unsealedSendAt : newUnsealedSendAt;
List buddies = (line & 2048) != 0 ? source.buddies : newBuddies;
// For a boolean, a clear bit means the argument wins even when it is false. So line without 4096
// and newBuddiesLoaded false turn a true buddiesLoaded into false.
boolean buddiesLoaded = (line & 4096) != 0 ? source.buddiesLoaded : newBuddiesLoaded;
Set snoozedThreads = (line & 8192) != 0 ? source.snoozedThreads : newSnoozedThreads;
List remoteAddresses = (line & 16384) != 0 ? source.remoteAddresses : newRemoteAddresses;
// Putting the constant on the left of & gives the same test. 32768 is bit 15, mailboxes at
// position 15.
List mailboxes = (32768 & line) != 0 ? source.mailboxes : newMailboxes;
Set readableMailboxes = (65536 & line) != 0 ? source.readableMailboxes : newReadableMailboxes;
boolean groupsLoaded = (131072 & line) != 0 ? source.groupsLoaded : newGroupsLoaded;
List groups = (262144 & line) != 0 ? source.groups : newGroups;
Set blocked = (524288 & line) != 0 ? source.blocked : newBlocked;
// 1048576 is bit 20, notifications. A line of -1 has all 32 bits set and keeps every field from
// position 0 to 31 as in source. A line of 0 takes all the line-range arguments, but positions 0
// to 3, 8 and 9 still come from source.
List notifications = (1048576 & line) != 0 ? source.notifications : newNotifications;
// copy accepts only LinkedHashMap for avatars, previews, requestNames and linkedDevices, while the
// constructors accept any Map for them.
Map avatars = (2097152 & line) != 0 ? source.avatars : newAvatars;
Map previews = (4194304 & line) != 0 ? source.previews : newPreviews;
List calls = (8388608 & line) != 0 ? source.calls : newCalls;
StoryAudience storyAudience = (16777216 & line) != 0 ? source.storyAudience : newStoryAudience;
BlobRef myAvatar = (33554432 & line) != 0 ? source.myAvatar : newMyAvatar;
List stories = (67108864 & line) != 0 ? source.stories : newStories;
// openStory, lookedUp, lookupMiss and call are nullable and unchecked, so a clear bit with a null
// argument sets them to null without error.
Story openStory = (134217728 & line) != 0 ? source.openStory : newOpenStory;
Me lookedUp = (268435456 & line) != 0 ? source.lookedUp : newLookedUp;
String lookupMiss = (536870912 & line) != 0 ? source.lookupMiss : newLookupMiss;
CallSnapshot call = (1073741824 & line) != 0 ? source.call : newCall;
// Integer.MIN_VALUE is bit 31, which is position 31 (callKeyReview) and the last field line can
// carry. From callPrivacyPrompt, at position 32, the bits move to invited and start over at 1.
CallKeyReview callKeyReview = (line & Integer.MIN_VALUE) != 0 ? source.callKeyReview : newCallKeyReview;
// For example, invited = 33554431 & ~2097152 sets bits 0 to 24 except bit 21, since 33554431 is 2
// to the 25th minus 1. With line = -1, every field then keeps source's value except linkCode,
// which takes its argument.
Long callPrivacyPrompt = (invited & 1) != 0 ? source.callPrivacyPrompt : newCallPrivacyPrompt;
// storyDraft uses bit 1. For example, invited = 3 keeps callPrivacyPrompt and storyDraft from
// source and takes every later invited field from its argument.
StoryDraft storyDraft = (invited & 2) != 0 ? source.storyDraft : newStoryDraft;
List registeredDevices = (invited & 4) != 0 ? source.registeredDevices : newRegisteredDevices;
// presence at position 35 uses 8. With bit 3 clear, a null newPresence throws at its check below.
String presence = (invited & 8) != 0 ? source.presence : newPresence;
SettingsSection screen = (invited & 16) != 0 ? source.screen : newScreen;
Set unread = (invited & 32) != 0 ? source.unread : newUnread;
Chat openChat = (invited & 64) != 0 ? source.openChat : newOpenChat;
boolean busy = (invited & 128) != 0 ? source.busy : newBusy;
String error = (invited & 256) != 0 ? source.error : newError;
String inviteCode = (invited & 512) != 0 ? source.inviteCode : newInviteCode;
// requireKeyLog uses 1024, the same bit that makes the short constructor default it to false.
boolean requireKeyLog = (invited & 1024) != 0 ? source.requireKeyLog : newRequireKeyLog;
boolean forkDetected = (invited & 2048) != 0 ? source.forkDetected : newForkDetected;
// heldMessages is bit 12 of invited (4096), position 44. A clear bit with a null argument throws
// at the check below.
Map heldMessages = (invited & 4096) != 0 ? source.heldMessages : newHeldMessages;
List storySetDraft = (invited & 8192) != 0 ? source.storySetDraft : newStorySetDraft;
List requests = (invited & 16384) != 0 ? source.requests : newRequests;
Map requestNames = (invited & 32768) != 0 ? source.requestNames : newRequestNames;
Map convFlags = (invited & 65536) != 0 ? source.convFlags : newConvFlags;
// 131072 is bit 17 of invited, position 49. features must stay non-null, so a clear bit needs a
// real RelayFeatures argument.
RelayFeatures features = (invited & 131072) != 0 ? source.features : newFeatures;
Map linkedDevices = (invited & 262144) != 0 ? source.linkedDevices : newLinkedDevices;
List heldLinkOffers = (invited & 524288) != 0 ? source.heldLinkOffers : newHeldLinkOffers;
List linkNotices = (invited & 1048576) != 0 ? source.linkNotices : newLinkNotices;
// 2097152 is bit 21 of invited, position 53, the one bit SettingsSubmitLambda clears.
String linkCode = (invited & 2097152) != 0 ? source.linkCode : newLinkCode;
// listed becomes null when bit 22 is clear and newListed is null, which equals keeps apart from
// false.
Boolean listed = (invited & 4194304) != 0 ? source.listed : newListed;
List contactLinks = (invited & 8388608) != 0 ? source.contactLinks : newContactLinks;
// 16777216 is bit 24, which is position 56 (exportNudge) and the last field. Bits 25 to 31 of
// invited are ignored.
boolean exportNudge = (invited & 16777216) != 0 ? source.exportNudge : newExportNudge;
source.getClass();
// This path also passes handle, deviceId, relay and status to j_2.e. The primary constructor it
// calls next does not.
Intrinsics.checkNotNullParameter(handle, "handle");
Intrinsics.checkNotNullParameter(deviceId, "deviceId");
Intrinsics.checkNotNullParameter(relay, "relay");
Intrinsics.checkNotNullParameter(status, "status");
// These checks repeat the primary constructor's. For example, line without bit 11 and newBuddies
// null throws here, before the new state is built.
Intrinsics.checkNotNullParameter(unsealedSendAt, "unsealedSendAt");
Intrinsics.checkNotNullParameter(buddies, "buddies");
Intrinsics.checkNotNullParameter(snoozedThreads, "snoozedThreads");
Intrinsics.checkNotNullParameter(remoteAddresses, "remoteAddresses");
Intrinsics.checkNotNullParameter(mailboxes, "mailboxes");
Intrinsics.checkNotNullParameter(readableMailboxes, "readableMailboxes");
Intrinsics.checkNotNullParameter(groups, "groups");
Intrinsics.checkNotNullParameter(blocked, "blocked");
Intrinsics.checkNotNullParameter(notifications, "notifications");
Intrinsics.checkNotNullParameter(avatars, "avatars");
Intrinsics.checkNotNullParameter(previews, "previews");
Intrinsics.checkNotNullParameter(calls, "calls");
Intrinsics.checkNotNullParameter(storyAudience, "storyAudience");
Intrinsics.checkNotNullParameter(stories, "stories");
Intrinsics.checkNotNullParameter(registeredDevices, "registeredDevices");
Intrinsics.checkNotNullParameter(presence, "presence");
Intrinsics.checkNotNullParameter(screen, "screen");
Intrinsics.checkNotNullParameter(unread, "unread");
Intrinsics.checkNotNullParameter(heldMessages, "heldMessages");
Intrinsics.checkNotNullParameter(storySetDraft, "storySetDraft");
Intrinsics.checkNotNullParameter(requests, "requests");
Intrinsics.checkNotNullParameter(requestNames, "requestNames");
Intrinsics.checkNotNullParameter(convFlags, "convFlags");
Intrinsics.checkNotNullParameter(features, "features");
Intrinsics.checkNotNullParameter(linkedDevices, "linkedDevices");
Intrinsics.checkNotNullParameter(heldLinkOffers, "heldLinkOffers");
Intrinsics.checkNotNullParameter(linkNotices, "linkNotices");
Intrinsics.checkNotNullParameter(contactLinks, "contactLinks");
// Kept fields are the same objects source holds, so the two states share those collections. When
// every line bit and invited bits 0 to 24 are set, the result equals source.
return new SignedIn(handle, userId, deviceId, relay, deletion, wallet, files, status, fnid, addressChangedFrom, unsealedSendAt, buddies, buddiesLoaded, snoozedThreads, remoteAddresses, mailboxes, readableMailboxes, groupsLoaded, groups, blocked, notifications, avatars, previews, calls, storyAudience, myAvatar, stories, openStory, lookedUp, lookupMiss, call, callKeyReview, callPrivacyPrompt, storyDraft, registeredDevices, presence, screen, unread, openChat, busy, error, inviteCode, requireKeyLog, forkDetected, heldMessages, storySetDraft, requests, requestNames, convFlags, features, linkedDevices, heldLinkOffers, linkNotices, linkCode, listed, contactLinks, exportNudge);
}

/**
 * The class is final, so instanceof admits only SignedIn and equals stays symmetric. Fields are
 * compared in declaration order, and the first difference returns false.
 */
@Override
public final boolean equals(Object obj) {
// The identity test returns true before any field is read.
if (this == obj) return true;
// A null obj fails instanceof, so equals(null) returns false.
if (!(obj instanceof SignedIn)) return false;
SignedIn other = (SignedIn) obj;
String _this_handle = this.handle;
String handle_temp = other.handle;
// Intrinsics.areEqual treats two nulls as a match and otherwise calls the left value's equals, so
// every nullable field can be compared whatever side holds null.
if (!Intrinsics.areEqual(_this_handle, handle_temp)) return false;
// userId is a long and is compared by value, with no boxing.
if (this.userId != other.userId) return false;
String _this_deviceId = this.deviceId;
String deviceId_temp = other.deviceId;
if (!Intrinsics.areEqual(_this_deviceId, deviceId_temp)) return false;
String _this_relay = this.relay;
String relay_temp = other.relay;
if (!Intrinsics.areEqual(_this_relay, relay_temp)) return false;
DeletionPrompt _this_deletion = this.deletion;
DeletionPrompt deletion_temp = other.deletion;
if (!Intrinsics.areEqual(_this_deletion, deletion_temp)) return false;
WalletState _this_wallet = this.wallet;
WalletState wallet_temp = other.wallet;
if (!Intrinsics.areEqual(_this_wallet, wallet_temp)) return false;
// Here the names are swapped, with files_temp holding this.files. The left argument is still this
// side's value.
FilesState files_temp = this.files;
FilesState _this_files = other.files;
if (!Intrinsics.areEqual(files_temp, _this_files)) return false;
String status_temp = this.status;
String _this_status = other.status;
if (!Intrinsics.areEqual(status_temp, _this_status)) return false;
String fnid_temp = this.fnid;
String _this_fnid = other.fnid;
if (!Intrinsics.areEqual(fnid_temp, _this_fnid)) return false;
String addressChangedFrom_temp = this.addressChangedFrom;
String _this_addressChangedFrom = other.addressChangedFrom;
if (!Intrinsics.areEqual(addressChangedFrom_temp, _this_addressChangedFrom)) return false;
Map unsealedSendAt_temp = this.unsealedSendAt;
Map _this_unsealedSendAt = other.unsealedSendAt;
// Maps match under the Map contract, by the same entries whatever the map class. So an emptyMap
// and an empty LinkedHashMap match.
if (!Intrinsics.areEqual(unsealedSendAt_temp, _this_unsealedSendAt)) return false;
List buddies_temp = this.buddies;
List _this_buddies = other.buddies;
// Lists match only with equal elements in the same order, so a reordered buddies list makes the
// states unequal.
if (!Intrinsics.areEqual(buddies_temp, _this_buddies)) return false;
boolean shallow_0 = other.buddiesLoaded;
boolean buddiesLoaded_temp = this.buddiesLoaded;
if (buddiesLoaded_temp != shallow_0) return false;
Set snoozedThreads_temp = this.snoozedThreads;
Set _this_snoozedThreads = other.snoozedThreads;
// Sets match on membership alone, so order inside snoozedThreads never matters.
if (!Intrinsics.areEqual(snoozedThreads_temp, _this_snoozedThreads)) return false;
List remoteAddresses_temp = this.remoteAddresses;
List _this_remoteAddresses = other.remoteAddresses;
if (!Intrinsics.areEqual(remoteAddresses_temp, _this_remoteAddresses)) return false;
List mailboxes_temp = this.mailboxes;
List _this_mailboxes = other.mailboxes;
if (!Intrinsics.areEqual(mailboxes_temp, _this_mailboxes)) return false;
Set readableMailboxes_temp = this.readableMailboxes;
Set _this_readableMailboxes = other.readableMailboxes;
if (!Intrinsics.areEqual(readableMailboxes_temp, _this_readableMailboxes)) return false;
boolean shallow_1 = other.groupsLoaded;
boolean groupsLoaded_temp = this.groupsLoaded;
if (groupsLoaded_temp != shallow_1) return false;
List groups_temp = this.groups;
List _this_groups = other.groups;
if (!Intrinsics.areEqual(groups_temp, _this_groups)) return false;
Set blocked_temp = this.blocked;
Set _this_blocked = other.blocked;
if (!Intrinsics.areEqual(blocked_temp, _this_blocked)) return false;
List notifications_temp = this.notifications;
List _this_notifications = other.notifications;
if (!Intrinsics.areEqual(notifications_temp, _this_notifications)) return false;
Map avatars_temp = this.avatars;
Map _this_avatars = other.avatars;
if (!Intrinsics.areEqual(avatars_temp, _this_avatars)) return false;
Map previews_temp = this.previews;
Map _this_previews = other.previews;
if (!Intrinsics.areEqual(previews_temp, _this_previews)) return false;
List calls_temp = this.calls;
List _this_calls = other.calls;
if (!Intrinsics.areEqual(calls_temp, _this_calls)) return false;
StoryAudience storyAudience_temp = this.storyAudience;
StoryAudience _this_storyAudience = other.storyAudience;
if (!Intrinsics.areEqual(storyAudience_temp, _this_storyAudience)) return false;
BlobRef myAvatar_temp = this.myAvatar;
BlobRef _this_myAvatar = other.myAvatar;
if (!Intrinsics.areEqual(myAvatar_temp, _this_myAvatar)) return false;
List stories_temp = this.stories;
List _this_stories = other.stories;
if (!Intrinsics.areEqual(stories_temp, _this_stories)) return false;
Story openStory_temp = this.openStory;
Story _this_openStory = other.openStory;
if (!Intrinsics.areEqual(openStory_temp, _this_openStory)) return false;
Me lookedUp_temp = this.lookedUp;
Me _this_lookedUp = other.lookedUp;
if (!Intrinsics.areEqual(lookedUp_temp, _this_lookedUp)) return false;
String lookupMiss_temp = this.lookupMiss;
String _this_lookupMiss = other.lookupMiss;
if (!Intrinsics.areEqual(lookupMiss_temp, _this_lookupMiss)) return false;
CallSnapshot _this_call = this.call;
CallSnapshot call_temp = other.call;
if (!Intrinsics.areEqual(_this_call, call_temp)) return false;
CallKeyReview callKeyReview_temp = this.callKeyReview;
CallKeyReview _this_callKeyReview = other.callKeyReview;
if (!Intrinsics.areEqual(callKeyReview_temp, _this_callKeyReview)) return false;
Long callPrivacyPrompt_temp = this.callPrivacyPrompt;
Long _this_callPrivacyPrompt = other.callPrivacyPrompt;
// Long.equals compares values, so two distinct Long objects holding the same number match, while
// null matches only null.
if (!Intrinsics.areEqual(callPrivacyPrompt_temp, _this_callPrivacyPrompt)) return false;
StoryDraft storyDraft_temp = this.storyDraft;
StoryDraft _this_storyDraft = other.storyDraft;
if (!Intrinsics.areEqual(storyDraft_temp, _this_storyDraft)) return false;
List registeredDevices_temp = this.registeredDevices;
List _this_registeredDevices = other.registeredDevices;
if (!Intrinsics.areEqual(registeredDevices_temp, _this_registeredDevices)) return false;
String presence_temp = this.presence;
String _this_presence = other.presence;
if (!Intrinsics.areEqual(presence_temp, _this_presence)) return false;
SettingsSection _this_screen = this.screen;
SettingsSection screen_temp = other.screen;
// screen is compared by reference, so two states match only when they hold the same
// SettingsSection instance.
if (_this_screen != screen_temp) return false;
Set unread_temp = this.unread;
Set _this_unread = other.unread;
if (!Intrinsics.areEqual(unread_temp, _this_unread)) return false;
Chat openChat_temp = this.openChat;
Chat _this_openChat = other.openChat;
if (!Intrinsics.areEqual(openChat_temp, _this_openChat)) return false;
boolean shallow_2 = other.busy;
boolean busy_temp = this.busy;
if (busy_temp != shallow_2) return false;
String error_temp = this.error;
String _this_error = other.error;
if (!Intrinsics.areEqual(error_temp, _this_error)) return false;
String inviteCode_temp = this.inviteCode;
String _this_inviteCode = other.inviteCode;
if (!Intrinsics.areEqual(inviteCode_temp, _this_inviteCode)) return false;
boolean shallow_3 = other.requireKeyLog;
boolean requireKeyLog_temp = this.requireKeyLog;
if (requireKeyLog_temp != shallow_3) return false;
boolean shallow_4 = other.forkDetected;
boolean forkDetected_temp = this.forkDetected;
if (forkDetected_temp != shallow_4) return false;
Map heldMessages_temp = this.heldMessages;
Map _this_heldMessages = other.heldMessages;
if (!Intrinsics.areEqual(heldMessages_temp, _this_heldMessages)) return false;
List storySetDraft_temp = this.storySetDraft;
List _this_storySetDraft = other.storySetDraft;
if (!Intrinsics.areEqual(storySetDraft_temp, _this_storySetDraft)) return false;
List requests_temp = this.requests;
List _this_requests = other.requests;
if (!Intrinsics.areEqual(requests_temp, _this_requests)) return false;
Map requestNames_temp = this.requestNames;
Map _this_requestNames = other.requestNames;
if (!Intrinsics.areEqual(requestNames_temp, _this_requestNames)) return false;
Map convFlags_temp = this.convFlags;
Map _this_convFlags = other.convFlags;
if (!Intrinsics.areEqual(convFlags_temp, _this_convFlags)) return false;
// features is read as Object, but areEqual still calls the equals of the value's runtime class.
Object _this_features = this.features;
Object features_temp = other.features;
if (!Intrinsics.areEqual(_this_features, features_temp)) return false;
Map linkedDevices_temp = this.linkedDevices;
Map _this_linkedDevices = other.linkedDevices;
if (!Intrinsics.areEqual(linkedDevices_temp, _this_linkedDevices)) return false;
List heldLinkOffers_temp = this.heldLinkOffers;
List _this_heldLinkOffers = other.heldLinkOffers;
if (!Intrinsics.areEqual(heldLinkOffers_temp, _this_heldLinkOffers)) return false;
List linkNotices_temp = this.linkNotices;
List _this_linkNotices = other.linkNotices;
if (!Intrinsics.areEqual(linkNotices_temp, _this_linkNotices)) return false;
String linkCode_temp = this.linkCode;
String _this_linkCode = other.linkCode;
if (!Intrinsics.areEqual(linkCode_temp, _this_linkCode)) return false;
Boolean listed_temp = this.listed;
Boolean _this_listed = other.listed;
if (!Intrinsics.areEqual(listed_temp, _this_listed)) return false;
List contactLinks_temp = this.contactLinks;
List _this_contactLinks = other.contactLinks;
if (!Intrinsics.areEqual(contactLinks_temp, _this_contactLinks)) return false;
boolean shallow_5 = other.exportNudge;
boolean exportNudge_temp = this.exportNudge;
if (exportNudge_temp != shallow_5) return false;
// Reaching this line means all 57 fields matched. pendingItem is not compared, and since every
// state holds null there, that cannot make equal states differ.
return true;
}

/**
 * Folds every field into one value in declaration order, the same order equals compares them. Each
 * step is (running + fieldHash) * 31, and the DataUtils and Strings helpers take the running value
 * and 31 for their field. For example, a running value of 2 and a field hash of 5 give (2 + 5) *
 * 31 = 217. Equal states must hash equal, so a field added to equals needs a step here too.
 */
@Override
public final int hashCode() {
String _this_handle = this.handle;
// handle is hashed with no null test, so a state holding a null handle throws NullPointerException
// here. The primary constructor stores handle without any check. The fields hashed by a direct
// hashCode() call (the maps, the sets, storyAudience, screen and features) must likewise never be
// null. The fields tested against null add 0 when absent.
int stackedCount0 = _this_handle.hashCode() * 31;
// Here DataUtils.mixHash takes the long id, the running value and 31. The later calls that take a
// boolean last use a different overload of the same name.
int stackedCount1 = DataUtils.mixHash(this.userId, stackedCount0, 31);
int stackedCount2 = Strings.hashString(this.deviceId, stackedCount1, 31);
int stackedCount3 = Strings.hashString(this.relay, stackedCount2, 31);
DeletionPrompt _this_deletion = this.deletion;
// int arithmetic wraps on overflow, so the repeated * 31 never throws and the result's sign may
// flip.
int stackedCount4 = (stackedCount3 + (_this_deletion == null ? 0 : _this_deletion.hashCode())) * 31;
WalletState _this_wallet = this.wallet;
int stackedCount5 = (stackedCount4 + (_this_wallet == null ? 0 : _this_wallet.hashCode())) * 31;
FilesState files_temp = this.files;
int stackedCount6 = (stackedCount5 + (files_temp == null ? 0 : files_temp.hashCode())) * 31;
int stackedCount7 = Strings.hashString(this.status, stackedCount6, 31);
String fnid_temp = this.fnid;
int stackedCount8 = (stackedCount7 + (fnid_temp == null ? 0 : fnid_temp.hashCode())) * 31;
String addressChangedFrom_temp = this.addressChangedFrom;
int stackedCount9 = (stackedCount8 + (addressChangedFrom_temp == null ? 0 : addressChangedFrom_temp.hashCode())) * 31;
// Maps and sets add their own hashCode, which under the Map and Set contracts depends only on
// content, so it agrees with equals for them.
int stackedCount10 = (this.unsealedSendAt.hashCode() + stackedCount9) * 31;
// buddies goes through DataUtils.hashList and the result is then mixed with buddiesLoaded, folding
// two fields in one line.
int stackedCount11 = DataUtils.mixHash(DataUtils.hashList(this.buddies, stackedCount10, 31), 31, this.buddiesLoaded);
int stackedCount12 = (this.snoozedThreads.hashCode() + stackedCount11) * 31;
int stackedCount13 = DataUtils.hashList(this.remoteAddresses, stackedCount12, 31);
int stackedCount14 = DataUtils.hashList(this.mailboxes, stackedCount13, 31);
// readableMailboxes is added and multiplied first, then groupsLoaded is mixed in, keeping
// declaration order.
int stackedCount15 = DataUtils.mixHash((this.readableMailboxes.hashCode() + stackedCount14) * 31, 31, this.groupsLoaded);
int stackedCount16 = DataUtils.hashList(this.groups, stackedCount15, 31);
int stackedCount17 = (this.blocked.hashCode() + stackedCount16) * 31;
int stackedCount18 = DataUtils.hashList(this.notifications, stackedCount17, 31);
int stackedCount19 = (this.avatars.hashCode() + stackedCount18) * 31;
int stackedCount20 = (this.previews.hashCode() + stackedCount19) * 31;
int stackedCount21 = DataUtils.hashList(this.calls, stackedCount20, 31);
int stackedCount22 = (this.storyAudience.hashCode() + stackedCount21) * 31;
BlobRef myAvatar_temp = this.myAvatar;
// A null myAvatar makes this step plain running * 31. For example, a running value of 10 gives
// 310.
int stackedCount23 = (stackedCount22 + (myAvatar_temp == null ? 0 : myAvatar_temp.hashCode())) * 31;
int stackedCount24 = DataUtils.hashList(this.stories, stackedCount23, 31);
Story openStory_temp = this.openStory;
int stackedCount25 = (stackedCount24 + (openStory_temp == null ? 0 : openStory_temp.hashCode())) * 31;
Me lookedUp_temp = this.lookedUp;
int stackedCount26 = (stackedCount25 + (lookedUp_temp == null ? 0 : lookedUp_temp.hashCode())) * 31;
String lookupMiss_temp = this.lookupMiss;
int stackedCount27 = (stackedCount26 + (lookupMiss_temp == null ? 0 : lookupMiss_temp.hashCode())) * 31;
CallSnapshot _this_call = this.call;
int stackedCount28 = (stackedCount27 + (_this_call == null ? 0 : _this_call.hashCode())) * 31;
CallKeyReview callKeyReview_temp = this.callKeyReview;
int stackedCount29 = (stackedCount28 + (callKeyReview_temp == null ? 0 : callKeyReview_temp.hashCode())) * 31;
Long callPrivacyPrompt_temp = this.callPrivacyPrompt;
int stackedCount30 = (stackedCount29 + (callPrivacyPrompt_temp == null ? 0 : callPrivacyPrompt_temp.hashCode())) * 31;
StoryDraft storyDraft_temp = this.storyDraft;
int stackedCount31 = (stackedCount30 + (storyDraft_temp == null ? 0 : storyDraft_temp.hashCode())) * 31;
int stackedCount32 = DataUtils.hashList(this.registeredDevices, stackedCount31, 31);
int stackedCount33 = Strings.hashString(this.presence, stackedCount32, 31);
// screen's own hashCode fits the reference test in equals, because the same instance always gives
// the same hash.
int stackedCount34 = (this.screen.hashCode() + stackedCount33) * 31;
int stackedCount35 = (this.unread.hashCode() + stackedCount34) * 31;
Chat openChat_temp = this.openChat;
// openChat adds 0 when null, and busy is mixed in right after it.
int stackedCount36 = DataUtils.mixHash((stackedCount35 + (openChat_temp == null ? 0 : openChat_temp.hashCode())) * 31, 31, this.busy);
String error_temp = this.error;
int stackedCount37 = (stackedCount36 + (error_temp == null ? 0 : error_temp.hashCode())) * 31;
String inviteCode_temp = this.inviteCode;
// requireKeyLog and forkDetected are mixed in by two nested mixHash calls, inner first, matching
// their declaration order.
int stackedCount38 = DataUtils.mixHash(DataUtils.mixHash((stackedCount37 + (inviteCode_temp == null ? 0 : inviteCode_temp.hashCode())) * 31, 31, this.requireKeyLog), 31, this.forkDetected);
int stackedCount39 = (this.heldMessages.hashCode() + stackedCount38) * 31;
int stackedCount40 = DataUtils.hashList(this.storySetDraft, stackedCount39, 31);
int stackedCount41 = DataUtils.hashList(this.requests, stackedCount40, 31);
int stackedCount42 = (this.requestNames.hashCode() + stackedCount41) * 31;
int stackedCount43 = (this.convFlags.hashCode() + stackedCount42) * 31;
// features is checked non-null in the primary constructor and set to RelayFeatures.NONE by the
// short one, so hashing it directly cannot throw here.
int stackedCount44 = (this.features.hashCode() + stackedCount43) * 31;
int stackedCount45 = (this.linkedDevices.hashCode() + stackedCount44) * 31;
int stackedCount46 = DataUtils.hashList(this.heldLinkOffers, stackedCount45, 31);
int stackedCount47 = DataUtils.hashList(this.linkNotices, stackedCount46, 31);
String linkCode_temp = this.linkCode;
// linkCode adds 0 when null, like every other nullable reference in this method.
int stackedCount48 = (stackedCount47 + (linkCode_temp == null ? 0 : linkCode_temp.hashCode())) * 31;
Boolean _this_listed = this.listed;
int stackedCount49 = (stackedCount48 + (_this_listed == null ? 0 : _this_listed.hashCode())) * 31;
int stackedCount50 = DataUtils.hashList(this.contactLinks, stackedCount49, 31);
boolean exportNudge_temp = this.exportNudge;
// The last field is added without the trailing * 31. Boolean.hashCode gives 1231 for true and 1237
// for false, so the result differs by 6 between the two.
return Boolean.hashCode(exportNudge_temp) + stackedCount50;
}

@Override
public final String toString() {
// The output is labelled with the class name, SignedIn. It lists every field as
// name=value in declaration order, and null fields print as "null".
StringBuilder result = new StringBuilder("SignedIn(handle=");
// Collections print through their own toString, so a state holding large lists or maps gives a
// long string. userId prints as a plain number and the booleans as true or false.
result.append(this.handle).append(", ")
.append("userId=").append(this.userId).append(", ")
.append("deviceId=").append(this.deviceId).append(", ")
.append("relay=").append(this.relay).append(", ")
.append("deletion=").append(this.deletion).append(", ")
.append("wallet=").append(this.wallet).append(", ")
.append("files=").append(this.files).append(", ")
.append("status=").append(this.status).append(", ")
.append("fnid=").append(this.fnid).append(", ")
.append("addressChangedFrom=").append(this.addressChangedFrom).append(", ")
.append("unsealedSendAt=").append(this.unsealedSendAt).append(", ")
.append("buddies=").append(this.buddies).append(", ")
.append("buddiesLoaded=").append(this.buddiesLoaded).append(", ")
.append("snoozedThreads=").append(this.snoozedThreads).append(", ")
.append("remoteAddresses=").append(this.remoteAddresses).append(", ")
.append("mailboxes=").append(this.mailboxes).append(", ")
.append("readableMailboxes=").append(this.readableMailboxes).append(", ")
.append("groupsLoaded=").append(this.groupsLoaded).append(", ")
.append("groups=").append(this.groups).append(", ")
.append("blocked=").append(this.blocked).append(", ")
.append("notifications=").append(this.notifications).append(", ")
.append("avatars=").append(this.avatars).append(", ")
.append("previews=").append(this.previews).append(", ")
.append("calls=").append(this.calls).append(", ")
.append("storyAudience=").append(this.storyAudience).append(", ")
.append("myAvatar=").append(this.myAvatar).append(", ")
.append("stories=").append(this.stories).append(", ")
.append("openStory=").append(this.openStory).append(", ")
.append("lookedUp=").append(this.lookedUp).append(", ")
.append("lookupMiss=").append(this.lookupMiss).append(", ")
.append("call=").append(this.call).append(", ")
.append("callKeyReview=").append(this.callKeyReview).append(", ")
.append("callPrivacyPrompt=").append(this.callPrivacyPrompt).append(", ")
.append("storyDraft=").append(this.storyDraft).append(", ")
.append("registeredDevices=").append(this.registeredDevices).append(", ")
.append("presence=").append(this.presence).append(", ")
.append("screen=").append(this.screen).append(", ")
.append("unread=").append(this.unread).append(", ")
.append("openChat=").append(this.openChat).append(", ")
.append("busy=").append(this.busy).append(", ")
.append("error=").append(this.error).append(", ")
.append("inviteCode=").append(this.inviteCode).append(", ")
.append("requireKeyLog=").append(this.requireKeyLog).append(", ")
.append("forkDetected=").append(this.forkDetected).append(", ")
.append("heldMessages=").append(this.heldMessages).append(", ")
.append("storySetDraft=").append(this.storySetDraft).append(", ")
.append("requests=").append(this.requests).append(", ")
.append("requestNames=").append(this.requestNames).append(", ")
.append("convFlags=").append(this.convFlags).append(", ")
.append("features=").append(this.features).append(", ")
.append("linkedDevices=").append(this.linkedDevices).append(", ")
.append("heldLinkOffers=").append(this.heldLinkOffers).append(", ")
.append("linkNotices=").append(this.linkNotices).append(", ")
.append("linkCode=").append(this.linkCode).append(", ")
.append("listed=").append(this.listed).append(", ")
.append("contactLinks=").append(this.contactLinks).append(", ")
.append("exportNudge=").append(this.exportNudge).append(")");
return result.toString();
}

}
