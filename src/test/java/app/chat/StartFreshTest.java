/*
 * Writes a three-byte vault.key into the no-backup files directory before launch, so the app
 * starts on an unreadable vault. Tapping start-fresh and its confirmation must bring up the
 * sign-in entry.
 */
package app.chat;

import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting fresh after an unreadable vault (ActionButton.VaultUnreadableScreen, LookupCallback 8, StartFreshCoroutine): confirmed, the sign-in shows. */
@RunWith(RobolectricTestRunner.class)
public class StartFreshTest extends AccountScreenTest {

    @Test
    public void aDamagedVaultIsWipedForTheSignIn() throws Exception {
        File key = new File(app.getNoBackupFilesDir(), "vault.key");
        // The directory must exist before the write, since Files.write does not create parent
        // directories.
        key.getParentFile().mkdirs();
        Files.write(key.toPath(), new byte[] {1, 2, 3});
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            tap("start-fresh");
            tap("start-fresh-confirm");
            rule.waitUntil(10000L, () -> shown("signed-out"));
        }
    }
}
