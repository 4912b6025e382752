package io.galretia.messenger.app;

import app.fragment.ActivityListener;
import app.fragment.ContextListener;
import app.fragment.FileStore;
import app.fragment.Fragment;
import app.fragment.FragmentHostCallbacks;
import app.fragment.FragmentListener;
import app.fragment.FragmentManager;
import app.fragment.FragmentView;

import app.coroutines.DefaultDispatcher;
import app.coroutines.DispatcherSet;

import androidx.compose.ui.platform.ComposeView;

import app.files.VaultStore;

import app.loader.LoaderViewModel;

import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import app.ui.ContentSlot;

import app.layout.LayoutDefaults;

import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import androidx.activity.ComponentActivity;

import app.messaging.KeyFilter;
import app.messaging.RelayClient;

import app.model.EncryptedStore;
import app.model.RelayAddress;

import app.chat.OpenFileCoroutine;
import app.chat.ScreenComposables;
import app.chat.LinkParser;
import app.chat.ParkedState;
import app.chat.ChatSummary;
import app.chat.AppLockManager;
import app.chat.MainScreenContent;
import app.chat.MessengerViewModel;
import app.chat.ActivityProvider;
import app.chat.SubmitAndCommitCoroutine;

import kotlinx.coroutines.BuildersKt;
import app.tasks.DispatcherRegistry;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import androidx.core.app.NotificationManagerCompat;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import app.net.MessageDispatcher;

import androidx.collection.SparseArrayCompat;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hosts a fragment manager next to its own lifecycle registry, so each lifecycle callback below
 * moves both, in a fixed order. The created, resumed and stopped flags are also printed by dump.
 */
public final class MainActivity extends ComponentActivity {
    public static final int ZERO = 0;
    public boolean created;
    public boolean resumed;
    public final FileStore fragmentController;
    public final LifecycleRegistry lifecycleRegistry;
    public boolean stopped;
    public final VaultStore viewModel;

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Fragment views get the first chance to inflate. A null result falls back to the platform
        // inflater.
        FragmentView result = (FragmentView) ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager.layoutInflaterFactory.onCreateView(parent, name, context, attrs);
        if (result == null) {
            return super.onCreateView(parent, name, context, attrs);
        }
        return result;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        FragmentView result = (FragmentView) ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager.layoutInflaterFactory.onCreateView(null, name, context, attrs);
        if (result == null) {
            return super.onCreateView(name, context, attrs);
        }
        return result;
    }

    /**
     * Starts as stopped because nothing has started yet. The saved-state key must stay unique in
     * the registry.
     */
    public MainActivity() {
        FragmentHostCallbacks hostCallbacks = new FragmentHostCallbacks(this);
        this.fragmentController = new FileStore(hostCallbacks);
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.stopped = true;
        getSavedStateRegistry().registerSavedStateProvider("android:support:lifecycle", new FragmentListener(this, 0));
        addOnConfigurationChangedListener(new ActivityListener(this, 0));
        ActivityListener newIntentListener = new ActivityListener(this, 1);
        addOnNewIntentListener(newIntentListener);
        ContextListener contextListener = new ContextListener(this, 0);
        addOnContextAvailableListener(contextListener);
        ActivityProvider headersProvider = new ActivityProvider(this, 0);
        KClass modelClass = Reflection.getOrCreateKotlinClass(MessengerViewModel.class);
        ActivityProvider offsetsProvider = new ActivityProvider(this, 1);
        ActivityProvider lockProvider = new ActivityProvider(this, 2);
        // The view model is read through getValue() wherever it is needed, never held as a
        // MessengerViewModel field.
        VaultStore lazyViewModel = new VaultStore();
        lazyViewModel.root = modelClass;
        lazyViewModel.offsets = offsetsProvider;
        lazyViewModel.headers = headersProvider;
        lazyViewModel.lock = lockProvider;
        this.viewModel = lazyViewModel;
    }

    /** Lowers every started fragment, child managers first; returns whether any fragment changed. */
    public static boolean stopFragmentsRecursively(FragmentManager fm) {
        Iterator iterator = fm.fragmentStore.getFragments().iterator();
        boolean didChange = false;
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            // Null entries are skipped. Child managers are visited only while the fragment still
            // has a host activity.
            if (fragment == null) {
                continue;
            }
            FragmentHostCallbacks host = fragment.host;
            if ((host == null ? null : host.activity) != null) {
                didChange |= stopFragmentsRecursively(fragment.getChildFragmentManager());
            }
            State targetState = State.STARTED;
            // Matches STARTED and RESUMED, so a resumed fragment also counts as a change.
            if (fragment.lifecycleRegistry.state.compareTo(targetState) >= 0) {
                fragment.lifecycleRegistry.lowerState();
                didChange = true;
            }
        }
        return didChange;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // For these flags only the superclass output is printed and the fragment state is left
        // out.
        if (args != null && args.length != 0) {
            switch (args[0]) {
                case "--translation":
                    return;
                case "--dump-dumpable":
                    return;
                case "--list-dumpables":
                    return;
                case "--contentcapture":
                    return;
                case "--autofill":
                    return;
                default:
                    break;
            }
        }
        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String innerPrefix = prefix + "  ";
        writer.print(innerPrefix);
        writer.print("mCreated=");
        writer.print(this.created);
        writer.print(" mResumed=");
        writer.print(this.resumed);
        writer.print(" mStopped=");
        writer.print(this.stopped);
        if (this.getApplication() != null) {
            ViewModelStore store = getViewModelStore();
            SparseArrayCompat loaders = ((LoaderViewModel) new FileStore(store, LoaderViewModel.FACTORY).get(Reflection.getOrCreateKotlinClass(LoaderViewModel.class))).loaders;
            if (loaders.size > 0) {
                writer.print(innerPrefix);
                writer.println("Loaders:");
                if (loaders.size > 0) {
                    if (loaders.values[0] != null) {
                        throw new ClassCastException();
                    }
                    writer.print(innerPrefix);
                    writer.print("  #");
                    writer.print(loaders.keys[0]);
                    writer.print(": ");
                    throw null;
                }
            }
        }
        ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager.dump(prefix, fd, writer, args);
    }

    public final void handleAnswerCallIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("io.galretia.messenger.ANSWER_CALL", false)) {
            // The extra is removed first, so the same intent read again in onStart or onNewIntent
            // does nothing more.
            intent.removeExtra("io.galretia.messenger.ANSWER_CALL");
            MessengerViewModel viewModel = (MessengerViewModel) this.viewModel.getValue();
            ParkedState parked = ScreenComposables.sharedInstance;
            // The parked state is cleared even when it turns out to be stale. Example: parkedAt
            // 10000 and now 56000 gives 46000 ms, which is over 45000, so it is dropped.
            if (parked != null) {
                ScreenComposables.sharedInstance = null;
                if (System.currentTimeMillis() - parked.parkedAt > 45000L) {
                    parked = null;
                }
            } else {
                parked = null;
            }
            if (parked != null) {
                // A failed notification cancel is ignored and the submission still launches.
                try {
                    Application application = viewModel.getApplication();
                    NotificationManagerCompat.from(application).cancel(null, 3);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                DefaultDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                BuildersKt.launch(scope, DispatcherSet.DISPATCHER, null, new SubmitAndCommitCoroutine(viewModel, parked, null), 2);
            }
        }
    }

    public final void performCreate(Bundle savedInstanceState) {
        // The superclass runs first, then the registry gets ON_CREATE, then fragments are moved
        // with their saved and stopped flags cleared.
        super.onCreate(savedInstanceState);
        this.lifecycleRegistry.handleLifecycleEvent(Event.ON_CREATE);
        FragmentManager fm = ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager;
        fm.stateSaved = false;
        fm.stopped = false;
        fm.menuState.invalidateMenu = false;
        fm.moveToState(1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragment state is marked not saved before the superclass delivers the result.
        this.fragmentController.noteStateNotSaved();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.performCreate(savedInstanceState);
        // The mask equals the value, so only that one bit is set and the other window flags keep
        // their values.
        this.getWindow().setFlags(8192, 8192);
        // This check runs on every create. A value of 0 means granted.
        if (this.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            this.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
        }
        Object systemService = this.getSystemService("activity");
        ActivityManager manager;
        // Any service object that is not an ActivityManager, null included, skips the summary.
        if (systemService instanceof ActivityManager) {
            manager = (ActivityManager) systemService;
        } else {
            manager = null;
        }
        String fallbackVersion = "unknown";
        if (manager != null) {
            // Any failure while writing the summary is swallowed. A missing version name is
            // written as "unknown".
            try {
                Object versionName;
                try {
                    versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                } catch (Throwable e) {
                    versionName = ResultKt.createFailure(e);
                }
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
        // The static is overwritten on every create, with "unknown" when the version cannot be
        // read.
        RelayClient.appVersion = version != null ? version : fallbackVersion;

        AppLockManager appLockManager = new AppLockManager(this);
        // Only a fresh launch reads its launch intent here. On recreation the link is not handled
        // again.
        if (savedInstanceState == null) {
            this.handleDeepLink(this.getIntent());
        }
        MainScreenContent screenContent = new MainScreenContent(appLockManager, this, 0);
        ContentSlot content = new ContentSlot(screenContent, true, -1995639634);
        ViewGroup.LayoutParams contentParams = LayoutDefaults.contentParams;
        View childAt = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        // An existing ComposeView gets new content, so a second view is never added to the content
        // root.
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
        } else {
            ComposeView composeView = new ComposeView(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            View decorView = this.getWindow().getDecorView();
            // Owners are set only where none exist, so an owner already on the decor view is kept.
            // They are set before setContentView attaches the view.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                decorView.setTag(2131296444, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                decorView.setTag(2131296443, this);
            }
            this.setContentView(composeView, LayoutDefaults.contentParams);
        }
    }

    @Override
    public final void onDestroy() {
        // The superclass runs first, then fragments are destroyed, then the registry gets
        // ON_DESTROY.
        super.onDestroy();
        ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager.dispatchDestroy();
        this.lifecycleRegistry.handleLifecycleEvent(Event.ON_DESTROY);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Fragments are asked only when the superclass did not consume the item.
        return super.onMenuItemSelected(featureId, item) || (featureId == 6 ? ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager.dispatchOptionsItemSelected() : false);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so the later onStart reads this intent. handleDeepLink runs before
        // handleViewIntent: when it takes a link it clears the data, and handleViewIntent then
        // returns early.
        this.setIntent(intent);
        this.handleAnswerCallIntent(intent);
        this.handleDeepLink(intent);
        this.handleViewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager.moveToState(5);
        this.lifecycleRegistry.handleLifecycleEvent(Event.ON_PAUSE);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The registry gets ON_RESUME before fragments are raised. onResume only runs pending
        // actions.
        this.lifecycleRegistry.handleLifecycleEvent(Event.ON_RESUME);
        FragmentManager fm = ((FragmentHostCallbacks) this.fragmentController.host).fragmentManager;
        fm.stateSaved = false;
        fm.stopped = false;
        fm.menuState.invalidateMenu = false;
        fm.moveToState(7);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.fragmentController.noteStateNotSaved();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        FileStore controller = this.fragmentController;
        controller.noteStateNotSaved();
        super.onResume();
        this.resumed = true;
        ((FragmentHostCallbacks) controller.host).fragmentManager.execPendingActions(true);
    }

    @Override
    public final void onStart() {
        performStart();
        int serviceState = MessengerService.STATE;
        try {
            // The service is stopped while the activity is visible, and onStop may start it again.
            // A failure to stop is ignored.
            stopService(new Intent(this, MessengerService.class));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // Both handlers clear what they consume, so running again on each start does not repeat an
        // action.
        this.handleAnswerCallIntent(this.getIntent());
        this.handleViewIntent(this.getIntent());
    }

    @Override
    public final void onStateNotSaved() {
        this.fragmentController.noteStateNotSaved();
    }

    @Override
    public final void onStop() {
        performStop();
        Context applicationContext = this.getApplicationContext();
        Object hasAccount;
        try {
            EncryptedStore store = ScreenComposables.openStore(applicationContext);
            // The service starts only when both identity and credential load. An exception counts
            // as false.
            hasAccount = store.loadIdentity() != null && store.loadCredential() != null;
        } catch (Throwable e) {
            hasAccount = ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        if ((Boolean) (hasAccount instanceof Result.Failure ? fallback : hasAccount)) {
            int serviceState = MessengerService.STATE;
            Intent intent = new Intent(this, MessengerService.class);
            try {
                // A failed foreground-service start is ignored.
                startForegroundService(intent);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    public final void performStart() {
        FileStore controller = this.fragmentController;
        controller.noteStateNotSaved();
        super.onStart();
        this.stopped = false;
        // Because created is never reset here, the step to state 4 runs only on the first start.
        // Later starts go straight to 5.
        boolean wasCreated = this.created;
        FragmentHostCallbacks host = (FragmentHostCallbacks) controller.host;
        if (!wasCreated) {
            this.created = true;
            FragmentManager fm = host.fragmentManager;
            fm.stateSaved = false;
            fm.stopped = false;
            fm.menuState.invalidateMenu = false;
            fm.moveToState(4);
        }
        // Pending transactions run before ON_START and before the final move.
        host.fragmentManager.execPendingActions(true);
        this.lifecycleRegistry.handleLifecycleEvent(Event.ON_START);
        FragmentManager fm = host.fragmentManager;
        fm.stateSaved = false;
        fm.stopped = false;
        fm.menuState.invalidateMenu = false;
        fm.moveToState(5);
    }

    public final void performStop() {
        super.onStop();
        this.stopped = true;
        FileStore controller;
        // The stop pass repeats until it reports no change, so fragments that were lowered or
        // nested all reach stopped.
        do {
            controller = this.fragmentController;
        } while (stopFragmentsRecursively(((FragmentHostCallbacks) controller.host).fragmentManager));
        FragmentManager fm = ((FragmentHostCallbacks) controller.host).fragmentManager;
        // Unlike the other moves, stateSaved is left as it is here.
        fm.stopped = true;
        fm.menuState.invalidateMenu = true;
        fm.moveToState(4);
        this.lifecycleRegistry.handleLifecycleEvent(Event.ON_STOP);
    }

    public final void handleDeepLink(Intent intent) {
        String link;
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null) {
                Regex linkPattern = LinkParser.linkPattern;
                String scheme = data.getScheme();
                String lowercase;
                if (scheme != null) {
                    // Lower-casing with Locale.ROOT makes the scheme match ignore case the same
                    // way in every device locale.
                    lowercase = scheme.toLowerCase(Locale.ROOT);
                } else {
                    lowercase = null;
                }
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
            // Data is cleared so handleViewIntent and repeat deliveries skip this link.
            intent.setData(null);
        }
        MessengerViewModel viewModel = (MessengerViewModel) this.viewModel.getValue();
        String parseInviteLink = LinkParser.parseInviteLink(link);
        // An unparsable link only sets a status message and nothing is added.
        if (parseInviteLink == null) {
            viewModel.setStatusText("That link doesn't hold an Emberlink address, so there is nobody to add.");
        } else {
            MessageDispatcher dispatcher = viewModel.rosterState;
            dispatcher.updateState(null, parseInviteLink);
            viewModel.reduceState(new KeyFilter(21));
        }
    }

    public final void handleViewIntent(Intent intent) {
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_VIEW)) {
            return;
        }
        // Any ACTION_VIEW data string is read here, whatever its scheme.
        String relay = intent.getDataString();
        if (relay == null) {
            return;
        }
        // Data is cleared before parsing, so even a rejected address is consumed.
        intent.setData(null);
        MessengerViewModel viewModel = (MessengerViewModel) this.viewModel.getValue();
        if (RelayAddress.parse(relay) != null) {
            // With no account yet, the relay is only stored in lastRelay and is not opened.
            if (viewModel.account == null) {
                viewModel.lastRelay = relay;
            } else {
                viewModel.routeEvent(ChatSummary.MESSAGES);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new OpenFileCoroutine(viewModel, null, relay), 3);
            }
        }
    }
}
