package app.chat

import app.model.EncryptedStore
import app.model.Mnemonic
import app.model.SeedPhrase
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Base64

/**
 * Makes the wallet's seed (DataSyncer): 16 random bytes of entropy, their twelve words from the
 * word list, kept in the vault's "wallet-record" with its next address index at 0.
 */
class VaultSyncTask(private val store: EncryptedStore, private val viewModel: MessengerViewModel) :
    suspend (CoroutineScope) -> Result<SeedPhrase> {
    override suspend fun invoke(scope: CoroutineScope): Result<SeedPhrase> = runCatching {
        val entropy = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val phrase = Mnemonic.toWords(entropy, MessengerViewModel.loadWordList(viewModel))
        store.writeRecord("wallet-record", JSONObject().put("entropy", Base64.getEncoder().encodeToString(entropy)).put("next", 0))
        SeedPhrase(phrase, entropy)
    }
}
