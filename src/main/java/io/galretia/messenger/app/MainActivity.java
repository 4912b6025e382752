/*
 * Sets up the messenger's Compose screen and turns incoming intents into view-model actions:
 * answering a parked ringing call, adding a contact from an invite link, and opening a contact
 * link. The intent handlers run from onCreate, onNewIntent and onStart, so each clears the extra
 * or data it consumes; a later call on the same intent then does not act twice. Every handler
 * fetches the same view model through the lazy holder. MessengerService is stopped while the
 * activity is started and restarted as a foreground service on stop when an identity and a
 * credential are stored.
 */
package io.galretia.messenger.app;

import app.messaging.RelayClient;

import app.model.EncryptedStore;
import app.model.WireCodec2;

import app.chat.OpenFileCoroutineKt;
import app.chat.RingingCall;
import app.chat.VaultRepository;
import app.chat.LinkParser;
import app.chat.ParkedState;
import app.chat.SettingsSection;
import app.chat.AppLockManager;
import app.chat.MainScreenContent;
import app.chat.MessengerViewModel;
import app.chat.SubmitAndCommitCoroutine;

import kotlinx.coroutines.BuildersKt;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.EmptyCoroutineContext;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;

/**
 * FragmentActivity hosts the fragments and moves them with its own lifecycle (BiometricPrompt
 * needs a FragmentActivity); this class adds the view model, the Compose content and the intents.
 */
public final class MainActivity extends FragmentActivity {
    public static final int ZERO = 0;
    /**
     * Built on the first getValue from this activity's ViewModelStore and default factory, so all
     * handlers share one MessengerViewModel that outlives configuration changes.
     */
    public final ViewModelLazy viewModel;

    public MainActivity() {
        KClass modelClass = Reflection.getOrCreateKotlinClass(MessengerViewModel.class);
        this.viewModel = new ViewModelLazy(modelClass, () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
    }

    /**
     * Answers the parked call only when the intent carries the answer flag; removing the flag
     * keeps the onStart call that follows onNewIntent from answering again.
     */
    public final void handleAnswerCallIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("io.galretia.messenger.ANSWER_CALL", false)) {
            intent.removeExtra("io.galretia.messenger.ANSWER_CALL");
            MessengerViewModel viewModel = (MessengerViewModel) this.viewModel.getValue();
            ParkedState parked = RingingCall.ringingCall;
            // The parked call is taken at most once: the shared slot is emptied before the age
            // check, so even a stale call is discarded.
            if (parked != null) {
                RingingCall.ringingCall = null;
                // A call parked at time t and answered at t+50000 gives 50000 > 45000 and is
                // dropped; one answered at t+30000 goes ahead.
                if (System.currentTimeMillis() - parked.at > 45000L) {
                    parked = null;
                }
            } else {
                parked = null;
            }
            if (parked != null) {
                // A failure to cancel the notification is swallowed so that the call is still
                // submitted.
                try {
                    Application application = viewModel.getApplication();
                    NotificationManagerCompat.from(application).cancel(null, 3);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                // SubmitAndCommitCoroutine runs on the main dispatcher in the view model's scope,
                // so it is cancelled with the view model, not with this activity.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SubmitAndCommitCoroutine(viewModel, parked, null));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(8192, 8192);
        // A non-zero result means the permission is not granted, so the request repeats on every
        // create until it is granted.
        if (this.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            this.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
        }
        Object systemService = this.getSystemService("activity");
        ActivityManager manager;
        if (systemService instanceof ActivityManager) {
            manager = (ActivityManager) systemService;
        } else {
            manager = null;
        }
        String fallbackVersion = "unknown";
        if (manager != null) {
            try {
                Object versionName;
                try {
                    versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                } catch (Throwable e) {
                    versionName = ResultKt.createFailure(e);
                }
                // A thrown lookup becomes a Result.Failure and is read as null, which then falls
                // back to "unknown".
                String name = (String) (versionName instanceof Result.Failure ? null : versionName);
                byte[] bytes = (name == null ? "unknown" : name).getBytes(Charsets.UTF_8);
                manager.setProcessStateSummary(bytes);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        String previousVersion = RelayClient.appVersion;
        Object currentVersion;
        try {
            currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            currentVersion = ResultKt.createFailure(e);
        }
        String version = (String) (currentVersion instanceof Result.Failure ? null : currentVersion);
        // Falls back to "unknown" when the package lookup throws or reports no version name.
        RelayClient.appVersion = version != null ? version : fallbackVersion;

        AppLockManager appLockManager = new AppLockManager(this);
        // Skipped when restoring from saved state, so a deep link is handled only on a fresh
        // launch.
        if (savedInstanceState == null) {
            this.handleDeepLink(this.getIntent());
        }
        MainScreenContent screenContent = new MainScreenContent(appLockManager, this, 0);
        Function2 content = ComposableLambdaKt.composableLambdaInstance(-1995639634, true, screenContent);
        ComponentActivityKt.setContent(this, null, content);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the getIntent calls in onStart see this intent, not the
        // one that first started the activity.
        this.setIntent(intent);
        this.handleAnswerCallIntent(intent);
        // Order matters: a matching deep link has its data cleared here, so handleViewIntent then
        // finds no data string and does nothing.
        this.handleDeepLink(intent);
        this.handleViewIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // Stopping the service may throw; the error is dropped so onStart carries on to the
            // intent handlers.
            stopService(new Intent(this, MessengerService.class));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        this.handleAnswerCallIntent(this.getIntent());
        this.handleViewIntent(this.getIntent());
    }

    @Override
    public final void onStop() {
        super.onStop();
        Context applicationContext = this.getApplicationContext();
        Object hasAccount;
        try {
            EncryptedStore store = VaultRepository.vaultRepository(applicationContext);
            // True only when both an identity and a credential load; an exception in the store
            // becomes a failure.
            hasAccount = store.loadIdentity() != null && store.loadCredential() != null;
        } catch (Throwable e) {
            hasAccount = ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        // A failed lookup counts as false, so no foreground service is started.
        if ((Boolean) (hasAccount instanceof Result.Failure ? fallback : hasAccount)) {
            Intent intent = new Intent(this, MessengerService.class);
            try {
                startForegroundService(intent);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    public final void handleDeepLink(Intent intent) {
        String link;
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null) {
                Regex linkPattern = LinkParser.fnidPattern;
                String scheme = data.getScheme();
                String lowercase;
                if (scheme != null) {
                    lowercase = scheme.toLowerCase(Locale.ROOT);
                } else {
                    lowercase = null;
                }
                // The scheme is lowered with Locale.ROOT first, so a scheme written in mixed case
                // such as "FlameNetMessenger" still matches.
                if (Intrinsics.areEqual(lowercase, "flamenetmessenger")) {
                    link = data.toString();
                } else {
                    link = null;
                }
            } else {
                link = null;
            }
        } else {
            link = null;
        }
        if (link == null) {
            return;
        }
        if (intent != null) {
            // Data is cleared as soon as the scheme matches, even if parsing fails below, so the
            // link is not handled again.
            intent.setData(null);
        }
        MessengerViewModel viewModel = (MessengerViewModel) this.viewModel.getValue();
        String parseInviteLink = LinkParser.parseInviteLink(link);
        // A null result means no address could be parsed from the link.
        if (parseInviteLink == null) {
            viewModel.setStatusText("That link doesn't hold an Emberlink address, so there is nobody to add.");
        } else {
            MutableStateFlow dispatcher = viewModel.rosterState;
            // The parsed address is stored in rosterState before the screen switch.
            dispatcher.setValue(parseInviteLink);
            // The contacts screen comes up, where the parked address is offered for adding.
            viewModel.routeEvent(SettingsSection.CONTACTS);
        }
    }

    /**
     * Handles any ACTION_VIEW intent whose data string is still set, which excludes deep links
     * that handleDeepLink has already cleared.
     */
    public final void handleViewIntent(Intent intent) {
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_VIEW)) {
            return;
        }
        String relay = intent.getDataString();
        if (relay == null) {
            return;
        }
        intent.setData(null);
        MessengerViewModel viewModel = (MessengerViewModel) this.viewModel.getValue();
        // Links that parseContactLink rejects are ignored without a status message.
        if (WireCodec2.parseContactLink(relay) != null) {
            if (viewModel.account == null) {
                // With no account loaded, the link is only stored in lastRelay; no screen changes
                // and no coroutine starts.
                viewModel.lastRelay = relay;
            } else {
                viewModel.routeEvent(SettingsSection.MESSAGES);
                // The screen switches to messages before the coroutine is launched in the view
                // model's scope to open the link.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OpenFileCoroutineKt.openFileCoroutine(viewModel, relay, continuation));
            }
        }
    }
}
