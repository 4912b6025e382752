/*
 * Drives the today page through the main activity under Robolectric, with the relay server
 * publishing a today bundle and the vault already holding an identity and a credential. Before the
 * page opens, the test replaces the weather view model's bundle cache with one that also accepts
 * the server's today key alongside the built-in keys. It then waits for each part of the bundle to
 * render, and finally picks a city through the chooser and checks its weather appears.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.BundleCache;
import app.messaging.PublicKeyCache;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * The today page from the home: the relay's signed today.json brings its headlines, markets (with
 * their caveat) and notes; no city is chosen yet, so the weather asks for a choice; the sites
 * directory shipped with the app counts its sites; a city chosen then shows its weather.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayPageTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(SemanticsMatcher matcher) {
        // Runs pending main-looper work before looking, so posted UI updates land before the
        // semantics tree is read.
        ShadowLooper.idleMainLooper();
        // The false argument searches the merged semantics tree.
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void theTodayPageShowsTheRelaysBundle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "td_ann");
            // Two cities are published so the chooser has a real choice; the headline, market name
            // and note texts are the ones waited for below.
            server.publishToday(new JSONObject()
                    .put("headlines", new JSONArray().put(new JSONObject().put("t", "Ferry back in service").put("u", "https://news.example.org/ferry").put("src", "Example News")))
                    .put("markets", new JSONArray().put(new JSONObject().put("sym", "OBX").put("name", "Oslo index").put("last", "1402.5").put("chg", "+3.1").put("pct", "+0.2%")))
                    .put("notes", new JSONArray().put("Ferries run late on holidays."))
                    .put("weather", new JSONArray().put(new JSONObject().put("city", "Oslo").put("cc", "NO").put("now", new JSONObject().put("c", 4)))
                            .put(new JSONObject().put("city", "Bergen").put("cc", "NO").put("now", new JSONObject().put("c", 7)))));
            // Identity and credential are written before launch, so the activity can reach the
            // contacts list the first wait looks for.
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            vault.saveIdentity(TestAccounts.newIdentity());
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword)
                    .put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // Waiting for the contacts list first means the activity, and so its view model,
                // exists before the cache is replaced.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag("contacts")));
                // The app trusts only its built-in keys: the page's bundle cache is handed the
                // stand-in's key besides them (the one it would make for this relay otherwise).
                scenario.onActivity(a -> {
                    // The built-in keys plus the server's today public key, so bundles this server
                    // signs verify.
                    ArrayList keys = new ArrayList<>(ConfigKeys.keys);
                    keys.add(server.todayPublicKey());
                    // The cache keeps fetched bundles in a "today" directory under the activity's
                    // files dir; the last argument is a function that always returns 1.
                    new ViewModelProvider(a).get(WeatherViewModel.class).weatherJob = new BundleCache(server.baseUrl(),
                            new File(a.getFilesDir(), "today"), new PublicKeyCache(keys), "test", (Function0) () -> 1);
                });
                // performScrollTo brings the button into view before the click.
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "open-today", false)));
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("Ferry back in service", false, false)));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasText("Oslo index", false, false)));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("markets-caveat")));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasText("Ferries run late on holidays.", false, false)));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("weather-choose")));
                // The true argument makes this a substring match, so it checks the count of three
                // sites and the start of the phrase.
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasText("3 sites from the", true, false)));

                // A city chosen (ScanStateUpdater 4, ToggleAction 1, WalletScreens 2's Done): the page shows its weather.
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "weather-choose", false)));
                // The city filter appearing shows the chooser is open.
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("city-filter")));
                // Bergen, the second city published, is chosen so the check below cannot pass on
                // the first entry.
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithText(rule, "Bergen", false, false, false)));
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "cities-done", false)));
                // Requires Bergen's text inside the weather-city node, not anywhere on screen,
                // since the name also appears as a chooser row.
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("weather-city").and(FiltersKt.hasAnyDescendant(FiltersKt.hasText("Bergen", true, false)))));
            }
        }
    }
}
