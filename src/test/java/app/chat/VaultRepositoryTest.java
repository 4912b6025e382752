/*
 * Checks that two vaults opened through the repository on the same context share their stored
 * records.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import app.model.EncryptedStore;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultRepositoryTest {

    /** The service and the view model each open the vault; the second open reads the first's records. */
    @Test
    public void reopenedVaultReadsEarlierRecords() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        EncryptedStore first = VaultRepository.vaultRepository(context);
        first.writeRecord("credential", new JSONObject().put("u", "ann"));
        // Opened after the write; reading "ann" back shows this handle sees the first handle's
        // record, whether or not both are the same object.
        EncryptedStore second = VaultRepository.vaultRepository(context);
        assertEquals("ann", second.readRecord("credential").getString("u"));
    }
}
