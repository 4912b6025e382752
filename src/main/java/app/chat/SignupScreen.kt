@file:JvmName("SignupScreen")

package app.chat

import app.model.WireCodec2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.R
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The sign-in entry's form: the relay's address, then either an existing account's handle and
 * passphrase (Sign in to this relay) or a new account's handle, passphrase and email (Create
 * account). After a sign-up it asks for the code the relay mailed. With [ageCheck] (a relay that
 * asks for it) a birth year is asked too. The device's identity is made while the form shows.
 * While [busy] (a request is out) the buttons wait under a progress indicator.
 */
@Composable
fun SignupForm(viewModel: MessengerViewModel, busy: Boolean = false, ageCheck: Boolean = false) {
    LaunchedEffect(viewModel) { viewModel.prepareDevice() }
    val pending by viewModel.pendingSignup.collectAsState()
    // A contact link opened while signed out (MainActivity keeps it in lastRelay) names its relay.
    val relay = remember { mutableStateOf(viewModel.signupRelay ?: viewModel.lastRelay?.let { WireCodec2.parseContactLink(it)?.relay } ?: "") }
    val handle = remember { mutableStateOf("") }
    val passphrase = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val birthYear = remember { mutableStateOf("") }
    val ageChecked = remember(ageCheck) { mutableStateOf(ageCheck) }
    // The relay takes no consent field; it stays false until a relay asks for one.
    val gdprAccepted = remember { mutableStateOf(false) }
    val errorMsg = remember { mutableStateOf<String?>(null) }
    val code = remember { mutableStateOf("") }

    Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
        if (busy) CircularProgressIndicator(Modifier.testTag("loading"))
        val account = pending
        if (account != null) {
            Text("We mailed a code to confirm the address of ${account.username}. Enter it here.")
            OutlinedTextField(
                code.value, { code.value = it }, Modifier.fillMaxWidth().testTag("code"), label = { Text("Code") },
                singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.confirmSignup(code.value) }),
            )
            Button({ viewModel.confirmSignup(code.value) }, Modifier.fillMaxWidth().testTag("confirm-code"), !busy) { Text("Confirm") }
            return@Column
        }
        val submit = {
            viewModel.signupRelay = relay.value
            submitSignupForm(
                "That isn't a birth year.", "You must be at least 14 to create an account.", viewModel,
                ageChecked, birthYear, errorMsg, handle, passphrase, email, gdprAccepted,
            )
        }
        Field(relay, "Relay address", "relay", KeyboardType.Uri)
        Field(handle, "Handle", "handle-input", KeyboardType.Text)
        OutlinedTextField(
            passphrase.value, { passphrase.value = it }, Modifier.fillMaxWidth().testTag("passphrase"),
            label = { Text(stringResource(R.string.password)) }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        OutlinedButton(
            {
                viewModel.signupRelay = relay.value
                viewModel.signIn(handle.value, passphrase.value)
            },
            Modifier.fillMaxWidth().testTag("sign-in"), !busy,
        ) { Text("Sign in to this relay") }
        Text("New here? Add your email address to create an account.", Modifier.padding(top = 8.dp))
        OutlinedTextField(
            email.value, { email.value = it }, Modifier.fillMaxWidth().testTag("email"), label = { Text("Email") },
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { submit() }),
        )
        if (ageChecked.value) Field(birthYear, "Birth year", "birth-year", KeyboardType.Number)
        errorMsg.value?.let { Text(it, Modifier.testTag("form-error"), color = MaterialTheme.colorScheme.error) }
        Button({ submit() }, Modifier.fillMaxWidth().testTag("create-account"), !busy) { Text("Create account") }
    }
}

@Composable
private fun Field(state: MutableState<String>, label: String, tag: String, type: KeyboardType) {
    OutlinedTextField(
        state.value, { state.value = it }, Modifier.fillMaxWidth().testTag(tag), label = { Text(label) },
        singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = type),
    )
}

/**
 * The Create account action (SignupSubmitAction's third form, moved here): with the age check set
 * the birth year must be 1900 or later and at least 14 years back, else the form shows why and
 * nothing is sent. Without the device's identity the entry shows the no-session error; else it
 * turns busy and SignupTask signs up.
 */
private fun submitSignupForm(
    birthYearInvalid: String, birthYearDiffError: String, viewModel: MessengerViewModel,
    ageCheck: MutableState<Boolean>, birthYearState: MutableState<String>, errorMsg: MutableState<String?>,
    handleState: MutableState<String>, passphraseState: MutableState<String>, emailState: MutableState<String>,
    gdprState: MutableState<Boolean>,
) {
    // The birth-year check runs only when the age check is set. Otherwise the error message is
    // left as it was.
    if (ageCheck.value) {
        // Text that yields no year becomes 0, which fails the 1900 bound below.
        val birthYear = birthYearState.value.toIntOrNull() ?: 0
        // Age is only the difference in years, ignoring month and day, so a birth year 14 before
        // the current one passes.
        val age = Calendar.getInstance().get(Calendar.YEAR) - birthYear
        if (birthYear < 1900 || age < 14) {
            errorMsg.value = if (birthYear < 1900) birthYearInvalid else birthYearDiffError
            return
        }
        // The error is cleared only after the check passes.
        errorMsg.value = null
    }
    // handle and email are trimmed; the passphrase is taken as entered.
    val handle = handleState.value.trim()
    val passphrase = passphraseState.value
    val ageChecked = ageCheck.value
    val email = emailState.value.trim()
    val gdprAccepted = gdprState.value
    val session = viewModel.session
    // Without identity keys only the no-session status is published, and no signup task starts.
    if (session == null) {
        viewModel.uiState.value = SignedOutState(viewModel.getString(R.string.signup_no_session), 1, false)
    } else {
        // The status is set before the task is launched, so it is already in place when the task
        // runs.
        viewModel.uiState.value = SignedOutState(null, 2, true)
        viewModel.viewModelScope.launch(block = SignupTask(viewModel, session, handle, passphrase, ageChecked, email, gdprAccepted, null))
    }
}
