/*
 * Adapts three unrelated lifecycle reactions to one LifecycleEventObserver, chosen by mode, with
 * first and second holding the objects each reaction needs. Mode 0 implements an app lock: ON_STOP
 * records the time, and ON_START raises a locked flag once the grace period has passed. Mode 1
 * refreshes a daily bundle on ON_START, reusing or rebuilding the view model's BundleCache and
 * launching a watcher. Any other mode hands the activity's OnBackInvokedDispatcher to an
 * OnBackPressedDispatcher on ON_CREATE. Every other event is ignored in every mode.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.SharedPreferences;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.fragment.Strings;
import app.messaging.BundleCache;
import kotlin.jvm.functions.Function0;
import app.messaging.PublicKeyCache;
import app.messaging.RelayClient;
import io.galretia.messenger.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class LifecycleObserver implements LifecycleEventObserver {
    /**
     * Fixes both the reaction and the types of first and second: AppLockManager and a MutableState
     * for 0, WeatherViewModel and a nullable String base URL for 1, OnBackPressedDispatcher and
     * MainActivity otherwise.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public LifecycleObserver(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.mode) {
            case 0:
                {
                    // Switching on the ordinal relies on the declaration order of Lifecycle.Event,
                    // where 1 is ON_START and 4 is ON_STOP.
                    int ordinal = event.ordinal();
                    AppLockManager lock = (AppLockManager) this.first;
                    switch (ordinal) {
                        case 4:
                            // The stored value is the time of ON_STOP, and ON_START measures the
                            // time away from it.
                            lock.cachedLockedUntil = System.currentTimeMillis();
                            break;
                        case 1:
                            {
                                long currentTimeMillis = System.currentTimeMillis();
                                SharedPreferences prefs = lock.prefs;
                                if (!prefs.getBoolean("enabled", false)) {
                                    break;
                                }
                                // Lock again once the app stayed in the background longer than the grace period.
                                Long backgroundedAt = lock.cachedLockedUntil;
                                // grace is in seconds, with a default of 60. Example: a stop at
                                // 1,000,000 ms and a start at 1,060,000 ms give 60,000 ms, which
                                // equals 60 × 1000, so the lock is raised. A null value means no
                                // ON_STOP has been seen yet, and then nothing locks.
                                if (backgroundedAt != null && currentTimeMillis - backgroundedAt >= prefs.getInt("grace", 60) * 1000L) {
                                    ((MutableState) this.second).setValue(Boolean.TRUE);
                                }
                                break;
                            }
                        default:
                            break;
                    }
                    return;
                }
            case 1:
                {
                    WeatherViewModel model = (WeatherViewModel) this.first;
                    String baseUrl = (String) this.second;
                    if (event == Lifecycle.Event.ON_START) {
                        // retry runs on every ON_START, even when no base URL is set.
                        model.retry();
                        if (baseUrl != null) {
                            BundleCache cache = model.weatherJob;
                            reuse: {
                                // The cached instance is kept only while it points at the same bundle URL.
                                if (cache != null) {
                                    String cachedUrl = cache.url;
                                    // The expected URL is the base with trailing slashes removed
                                    // plus one today.json segment, so a base ending in /data/
                                    // yields one ending in /data/today.json. okhttp's HttpUrl.get
                                    // throws IllegalArgumentException when the trimmed base is not
                                    // a valid http or https URL.
                                    String trimmed = StringsKt.trimEnd(baseUrl, new char[]{'/'});
                                    Intrinsics.checkNotNullParameter(trimmed, "<this>");
                                    okhttp3.HttpUrl.Builder urlBuilder = okhttp3.HttpUrl.get(trimmed).newBuilder();
                                    urlBuilder.addPathSegment("today.json");
                                    if (!Intrinsics.areEqual(cachedUrl, urlBuilder.build().toString())) {
                                        cache = null;
                                    }
                                    if (cache != null) {
                                        break reuse;
                                    }
                                }
                                // A new cache is built when none exists or the old one points
                                // elsewhere, and it replaces model.weatherJob. Its constructor
                                // receives the untrimmed base URL.
                                File filesDir = model.getApplication().getFilesDir();
                                File file = new File(filesDir, "today");
                                List empty = CollectionsKt.emptyList();
                                ArrayList keys = (ArrayList) CollectionsKt.plus(ConfigKeys.keys, empty);
                                PublicKeyCache keyCache = new PublicKeyCache(keys);
                                String userAgent = Strings.concat("ExampleChat/", RelayClient.appVersion, " (Android)");
                                Function0 factory = () -> ((Number) ((MutableStateFlow) DailyReset.dayCounter).getValue()).intValue();
                                cache = new BundleCache(baseUrl, file, keyCache, userAgent, factory);
                                model.weatherJob = cache;
                            }
                            // The day counter is read once here and handed to the watcher. Each
                            // ON_START with a base URL launches another watcher in the view model
                            // scope, and earlier ones are not cancelled here.
                            int intValue = ((Number) DailyReset.dayCounterState.getValue()).intValue();
                            BundleCache watched = cache;
                            BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SyncStateWatcherKt.SyncStateWatcher(intValue, model, watched, continuation));
                        }
                    }
                    return;
                }
            default:
                {
                    androidx.activity.OnBackPressedDispatcher backDispatcher = (androidx.activity.OnBackPressedDispatcher) this.first;
                    MainActivity activity = (MainActivity) this.second;
                    if (event == Lifecycle.Event.ON_CREATE) {
                        // getOnBackInvokedDispatcher exists from API 33, and this hand-over runs
                        // on each ON_CREATE.
                        OnBackInvokedDispatcher invoker = activity.getOnBackInvokedDispatcher();
                        Intrinsics.checkNotNullParameter(invoker, "invoker");
                        backDispatcher.setOnBackInvokedDispatcher(invoker);
                    }
                    return;
                }
        }
    }
}
