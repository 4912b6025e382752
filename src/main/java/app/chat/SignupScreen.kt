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
import androidx.compose.material3.TextButton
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
import app.R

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
    val forgot = remember { mutableStateOf(false) }

    Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
        if (busy) CircularProgressIndicator(Modifier.testTag("loading"))
        val account = pending
        // "Forgot your passphrase?" shows the reset at the relay typed, until Back.
        if (forgot.value) {
            ResetPasswordScreen(viewModel, relay.value)
            TextButton({ forgot.value = false }, Modifier.testTag("reset-back")) { Text(stringResource(R.string.close)) }
            return@Column
        }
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
        // Create account is the tree's SignupSubmitAction in its third form (mode 2).
        val createAccount = remember(viewModel, ageChecked) {
            SignupSubmitAction(
                "That isn't a birth year.", "You must be at least 14 to create an account.", viewModel,
                ageChecked, birthYear, errorMsg, handle, passphrase, email, gdprAccepted,
            )
        }
        val submit = {
            viewModel.signupRelay = relay.value
            createAccount.invoke()
        }
        Field(relay, "Relay address", "relay", KeyboardType.Uri)
        RelayCheck(viewModel, relay.value)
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
        TextButton({ forgot.value = true }, Modifier.testTag("forgot-passphrase")) { Text("Forgot your passphrase?") }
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
