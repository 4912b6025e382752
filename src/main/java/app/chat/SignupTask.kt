package app.chat

import app.R
import app.messaging.Account
import app.messaging.AccountClient
import app.messaging.AccountSession
import app.messaging.RelayClient
import app.model.Ed25519
import app.model.PreKeyStore
import app.model.WireCodec2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.UUID
import kotlin.coroutines.Continuation

/**
 * Creates the account on the relay the user typed (account/signup) with the device's identity
 * [session]. The relay mails a code to [email]; the new account waits in pendingSignup until
 * [MessengerViewModel.confirmSignup] brings the code. A refusal (handle taken, weak passphrase,
 * no relay there) shows as the sign-in entry's error. The relay takes no age or consent fields:
 * the form checks those before this runs. The trailing continuation is the launch's (unused).
 */
class SignupTask(
    private val viewModel: MessengerViewModel,
    private val session: PreKeyStore,
    private val handle: String,
    private val passphrase: String,
    private val ageChecked: Boolean,
    private val email: String,
    private val gdprAccepted: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val base = relayBaseUrl(viewModel.signupRelay)
            withContext(Dispatchers.IO) {
                AccountClient.parseAccount(AccountClient(base).postJson("account/signup", AccountClient.signupBody(handle, email, passphrase, null)))
            }
        }.fold(
            onSuccess = { account ->
                viewModel.pendingSignup.value = account
                viewModel.uiState.value = SignedOutState(null, false)
            },
            onFailure = { viewModel.uiState.value = SignedOutState(viewModel.describeError(it), false) },
        )
    }
}

/**
 * The relay's base URL from what the user typed: a bare host name is reached over https; an
 * address that names its scheme (http://host:port for a relay on the local network) is kept.
 */
internal fun relayBaseUrl(typed: String?): String {
    val text = typed.orEmpty().trim().trimEnd('/')
    require(text.isNotEmpty()) { "Enter the relay's address." }
    return if (text.contains("://")) text else "https://$text"
}

/** A fresh device identity: its id, X25519 identity key, Ed25519 signing key and signed prekey 1. */
internal fun newDeviceIdentity(): PreKeyStore = PreKeyStore(
    UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(), Ed25519.generate(),
    WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000,
)

/**
 * Makes this device's identity when the vault holds none (a fresh install, or after signing out)
 * and keeps it in the vault, so the sign-up and a restart use the same keys.
 */
internal suspend fun MessengerViewModel.prepareDeviceTask() {
    if (session != null) return
    val identity = withContext(Dispatchers.IO) {
        runCatching {
            val store = vault ?: vaultRepository(e()).also { vault = it }
            newDeviceIdentity().also { store.saveIdentity(it) }
        }.getOrNull()
    }
    if (session == null) session = identity
}

/**
 * Ends a sign-in or a confirmed sign-up: this device is registered with the relay under
 * [account] (its identity keys and a first prekey batch, which also saves the identity), the
 * "credential" record that the start reads back is written, and the vault is loaded again into
 * SignedIn. A failure shows as the sign-in entry's error and nothing is stored.
 */
internal suspend fun MessengerViewModel.finishSignInTask(base: String, account: Account) {
    val identity = session ?: run {
        uiState.value = SignedOutState(getString(R.string.signup_no_session), false)
        return
    }
    uiState.value = SignedOutState(null, true)
    val stored = withContext(Dispatchers.IO) {
        runCatching {
            val store = vault ?: vaultRepository(e()).also { vault = it }
            val client = RelayClient(base, account.username, account.appPassword)
            AccountSession(account.userId, identity, store, client).initKeys()
            // The account's fnid, as the relay names it, is kept too: the settings show the own
            // address (fnid@relay) from it.
            store.writeRecord(
                "credential",
                JSONObject().put("relay", base).put("username", account.username)
                    .put("appPassword", account.appPassword).put("userId", account.userId)
                    .put("fnid", client.lookupFnid(account.username)),
            )
        }
    }
    stored.fold(
        onSuccess = {
            pendingSignup.value = null
            fetchStatusTask()
        },
        onFailure = { uiState.value = SignedOutState(describeError(it), false) },
    )
}

/** Confirms the pending sign-up's address with [code] (account/verify), then signs this device in. */
internal suspend fun MessengerViewModel.confirmSignupTask(code: String) {
    val account = pendingSignup.value ?: return
    uiState.value = SignedOutState(null, true)
    val base = runCatching { relayBaseUrl(signupRelay) }.getOrElse {
        uiState.value = SignedOutState(describeError(it), false)
        return
    }
    runCatching {
        withContext(Dispatchers.IO) {
            AccountClient(base).postJson("account/verify", JSONObject().put("username", account.username).put("code", code.trim()))
        }
    }.fold(
        onSuccess = { finishSignInTask(base, account) },
        onFailure = { uiState.value = SignedOutState(describeError(it), false) },
    )
}

/** Signs an existing account in on this device (account/signin) with its handle or email and passphrase. */
internal suspend fun MessengerViewModel.signInTask(handle: String, passphrase: String) {
    uiState.value = SignedOutState(null, true)
    runCatching {
        val base = relayBaseUrl(signupRelay)
        base to withContext(Dispatchers.IO) {
            AccountClient(base).signIn(handle.trim(), passphrase).also {
                // The account key the mailboxes on other relays are signed with (see accountKeySeed).
                accountKeySeed = app.model.WireCodec.deriveAccountKey(passphrase, app.model.WireCodec.deriveHandleHash(it.username))
            }
        }
    }.fold(
        onSuccess = { (base, account) -> finishSignInTask(base, account) },
        onFailure = { uiState.value = SignedOutState(describeError(it), false) },
    )
}
