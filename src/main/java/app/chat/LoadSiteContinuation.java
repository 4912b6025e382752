/*
 * Restores sign-in in four guarded stages: load the vault and credentials; build the relay client
 * and chat session and wire their callbacks; collect contact ids and account fields; then query
 * avatars, last messages, receipts and story audience to fill SignedIn. Each stage has its own try
 * and returns at once with the throwable in the Result. Later stages read the session back from
 * messengerViewModel.account rather than a local, and fall back to empty values when it is null.
 */
package app.chat;

import kotlin.Pair;
import app.util.KotlinResults;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.app.Application;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import app.messaging.AccountSession;
import app.messaging.Buddy;
import app.messaging.RelayClient;
import app.messaging.MessengerClient;
import app.model.Credential;
import app.model.EncryptedStore;
import app.model.PreKeyStore;
import app.model.BlobRef;
import app.model.SealingRecord;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the vault, rebuilds the chat session from stored credentials and assembles the first
 * SignedIn. It returns a Result of Pair(identity, state), where state is null when no identity or
 * credential is stored. Each stage turns any throwable into a failed Result, but side effects of
 * earlier stages stay on the view model: the vault, the account and the relay host.
 */
public final class LoadSiteContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MessengerViewModel this$0;

    public LoadSiteContinuation(MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSiteContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadSiteContinuation loadSiteContinuation = new LoadSiteContinuation(this.this$0, continuation);
        loadSiteContinuation.L$0 = obj;
        return loadSiteContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.this$0;
        EncryptedStore store;
        PreKeyStore identity;
        Credential credential;
        BlobRef noRecord;
        try {
            // The vault is stored on the view model before anything else is read, so it stays set
            // even if loading the identity or credential fails.
            store = VaultRepository.vaultRepository(messengerViewModel.e());
            messengerViewModel.vault = store;
            identity = store.loadIdentity();
            credential = store.loadCredential();
            noRecord = null;
            // A found identity is kept in the pair even when the credential is missing, so (null,
            // null) and (identity, null) tell the two cases apart.
            if (identity == null || credential == null) {
                return KotlinResults.boxResult(new Pair(identity, null));
            }
        } catch (Throwable th) {
            return KotlinResults.boxResult(ResultKt.createFailure(th));
        }
        // credential is non-null here because of the early return above.
        String relayBaseUrl = credential.relayBaseUrl;
        ArrayList contacts;
        ArrayList groups;
        try {
            MutableStateFlow messageDispatcher = messengerViewModel.relayUrlState;
            Object host;
            try {
                // If the URL is malformed or has no host, getHost fails or returns null, and
                // either case becomes an empty host string instead of failing the stage.
                host = new URI(relayBaseUrl).getHost();
            } catch (Throwable th) {
                host = ResultKt.createFailure(th);
            }
            if (host instanceof Result.Failure) {
                host = null;
            }
            String str = (String) host;
            if (str == null) {
                str = "";
            }
            // The host is published to relayUrlState before the session is built, so it stays set
            // if a later step throws.
            messageDispatcher.setValue(str);
            RelayClient relayClient = new RelayClient(credential.relayBaseUrl, credential.username, credential.appPassword);
            relayClient.setIdentity(identity);
            // The relay client and the MessengerClient get the same base URL, username and app
            // password from the credential.
            ChatSession chatSession = new ChatSession(credential.username, credential.userId, identity, store, relayClient, new MessengerClient(credential.relayBaseUrl, credential.username, credential.appPassword));
            // The session is stored on the view model here; the rest of this method reads it back
            // through messengerViewModel.account.
            messengerViewModel.account = chatSession;
            MediaSettingsStore prefsWrapper = new MediaSettingsStore(messengerViewModel.e());
            IndexedTask indexedTask = new IndexedTask(2, prefsWrapper);
            AccountSession accountSession = chatSession.messageSender;
            accountSession.listener = indexedTask;
            // Delivery callback taking (first long, sealed flag, time). Each call adds one to
            // either the sealed or the unsealed counter in preferences. An unsealed delivery also
            // records its time as lastUnsealedAt and launches ScheduleUpdateCoroutine on the main
            // dispatcher.
            chatSession.deliveryLog = (kotlin.jvm.functions.Function3<Long, Boolean, Long, Unit>) (first, second, third) -> {
                long longValue3 = first.longValue();
                boolean booleanValue = second.booleanValue();
                long longValue4 = third.longValue();
                SharedPreferences sharedPreferences = prefsWrapper.prefs;
                // Example: with stored sealed=4 and unsealed=2, an unsealed call with time 900
                // writes sealed=4, unsealed=3 and lastUnsealedAt=900.
                int sealed = sharedPreferences.getInt("privacy.sealing.sealed", 0);
                int unsealed = sharedPreferences.getInt("privacy.sealing.unsealed", 0);
                long lastUnsealedAt = sharedPreferences.getLong("privacy.sealing.lastUnsealedAt", 0L);
                if (booleanValue) {
                    sealed++;
                } else {
                    unsealed++;
                    lastUnsealedAt = longValue4;
                }
                SealingRecord sealingRecord = new SealingRecord(lastUnsealedAt, sealed, unsealed);
                // apply() writes all three keys in one edit, without waiting for the disk write.
                sharedPreferences.edit().putInt("privacy.sealing.sealed", sealingRecord.sealed).putInt("privacy.sealing.unsealed", sealingRecord.unsealed).putLong("privacy.sealing.lastUnsealedAt", sealingRecord.lastUnsealedAt).apply();
                if (!booleanValue) {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(messengerViewModel);
                    kotlinx.coroutines.BuildersKt.launch(scope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ScheduleUpdateCoroutine(messengerViewModel, longValue3, booleanValue, longValue4, null));
                }
                return kotlin.Unit.INSTANCE;
            };
            // attachSession is called only after the listener and the delivery callback are set on
            // the session.
            messengerViewModel.attachSession(chatSession);
            Application application = messengerViewModel.e();
            // Wipe handling gets an IndexedTask over the application, and attachments go to the
            // app cache directory.
            chatSession.setOnWipe(new IndexedTask(3, application));
            chatSession.attachmentDir = messengerViewModel.e().getCacheDir();
            ChatSession chatSession2 = messengerViewModel.account;
            Intrinsics.checkNotNull(chatSession2);
            // Contacts are only listed once a roster record exists
            if (chatSession2.store.readRecord("roster") != null) {
                contacts = chatSession2.loadBuddies();
            } else {
                contacts = null;
            }
            ChatSession chatSession3 = messengerViewModel.account;
            Intrinsics.checkNotNull(chatSession3);
            // Groups are loaded whether or not a roster record exists; a null result later becomes
            // an empty list with the groups-present flag false.
            groups = chatSession3.loadGroupList();
        } catch (Throwable th) {
            return KotlinResults.boxResult(ResultKt.createFailure(th));
        }
        List emptyList = CollectionsKt.emptyList();
        ArrayList userIds;
        String username;
        long userId;
        String deviceId;
        String str2;
        String fnid;
        String string;
        List contactList;
        boolean hasContacts;
        Set unreadThreads;
        ChatSession chatSession4;
        try {
            Iterable iterable;
            // A null contacts list counts as no contacts: it yields no user ids and sets
            // hasContacts to false.
            if (contacts == null) {
                iterable = emptyList;
            } else {
                iterable = contacts;
            }
            // Ids are boxed to Long in contact order, and this list drives the avatar and
            // last-message lookups below.
            userIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Buddy buddy : (Iterable<Buddy>) iterable) {
                userIds.add(new Long(buddy.userId));
            }
            username = credential.username;
            userId = credential.userId;
            deviceId = identity.deviceId;
            Object host2;
            try {
                // The host is parsed again with the same empty-string fallback for the state's
                // relay field.
                host2 = new URI(relayBaseUrl).getHost();
            } catch (Throwable th2) {
                host2 = ResultKt.createFailure(th2);
            }
            if (host2 instanceof Result.Failure) {
                host2 = null;
            }
            str2 = (String) host2;
            if (str2 == null) {
                str2 = "";
            }
            fnid = credential.fnid;
            string = messengerViewModel.getString(app.R.string.site_default_title);
            contactList = contacts == null ? emptyList : contacts;
            hasContacts = contacts != null;
            ChatSession chatSession5 = messengerViewModel.account;
            EncryptedStore encryptedStore;
            // If the session or its store is missing, unread threads default to an empty set.
            if (chatSession5 != null && (encryptedStore = chatSession5.store) != null) {
                unreadThreads = encryptedStore.loadUnreadThreads();
            } else {
                unreadThreads = SetsKt.emptySet();
            }
            chatSession4 = messengerViewModel.account;
        } catch (Throwable th3) {
            return KotlinResults.boxResult(ResultKt.createFailure(th3));
        }
        Map emptyMap = MapsKt.emptyMap();
        try {
            // Each lookup falls back to an empty map, an empty list, a new StoryAudience or a null
            // avatar when account is null, so this stage fails only when a lookup throws.
            Map avatars = chatSession4 != null ? chatSession4.loadAvatars(userIds) : emptyMap;
            ChatSession chatSession6 = messengerViewModel.account;
            Map contactMap = chatSession6 != null ? chatSession6.lastMessages(userIds) : emptyMap;
            ChatSession chatSession7 = messengerViewModel.account;
            List receipts = chatSession7 != null ? chatSession7.listReceipts() : emptyList;
            ChatSession chatSession8 = messengerViewModel.account;
            StoryAudience storyAudience = chatSession8 != null ? chatSession8.getStoryAudience() : new StoryAudience();
            ChatSession chatSession9 = messengerViewModel.account;
            BlobRef record = chatSession9 != null ? chatSession9.messageSender.store.loadMyAvatar() : noRecord;
            List groupList = groups == null ? emptyList : groups;
            // Both list arguments are non-null here, while hasContacts and groups != null record
            // whether each list was actually loaded.
            SignedIn chatState = new SignedIn(username, userId, deviceId, str2, string, fnid, null, contactList, hasContacts, null, groups != null, groupList, avatars, contactMap, receipts, storyAudience, record, unreadThreads, false, -65411472, 33554399);
            // The identity returned is the one loaded in the first stage, paired with the
            // assembled state.
            return KotlinResults.boxResult(new Pair(identity, chatState));
        } catch (Throwable th4) {
            return KotlinResults.boxResult(ResultKt.createFailure(th4));
        }
    }
}
