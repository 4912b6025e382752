/*
 * A two-step passphrase reset form: a handle field whose button asks for a code, then, once that
 * request succeeds, code and new-passphrase fields whose button submits them. Each request runs
 * through resetStep on the IO dispatcher inside the composition's coroutine scope. A failure is
 * turned into text by the view model's describeError. All form values live in remembered states,
 * so they survive recomposition, and each step's message replaces the one before.
 */
@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Part of the ScreenComposables facade: resetting a forgotten passphrase (ComposableDelegate 2 and
// 3 restart it), around the tree's AccountResetRequester and ResetPasswordCall.

/**
 * A forgotten passphrase reset at the relay [text]: the handle asks the relay to mail a code
 * (AccountResetRequester); the code and a new passphrase set it (ResetPasswordCall). Each step's
 * outcome shows under the form.
 */
@Composable
fun ResetPasswordScreen(viewModel: MessengerViewModel, text: String) {
    // Launches are tied to this composition, so a request still running is cancelled when the
    // screen leaves it.
    val scope = rememberCoroutineScope()
    val handle = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Stays false until a code request succeeds; a later failed request hides the second step
    // again.
    val mailed = remember { mutableStateOf(false) }
    val outcome = remember { mutableStateOf<String?>(null) }
    // Rebuilt on every recomposition from the trimmed relay text, with no further checks.
    val config = SiteConfig(text.trim(), null, false)
    Column(Modifier.fillMaxWidth().testTag("reset-password"), Arrangement.spacedBy(8.dp)) {
        ResetField(handle, "Handle", "reset-handle", false)
        GradientButton("Mail me a code", {
            scope.launch {
                val sent = resetStep(AccountResetRequester(config, handle.value.trim(), null))
                mailed.value = sent.isSuccess
                // On success this clears any earlier message, since exceptionOrNull yields null.
                outcome.value = sent.exceptionOrNull()?.let { viewModel.describeError(it) }
            }
        }, Modifier.fillMaxWidth(), handle.value.isNotBlank(), "reset-request")
        if (mailed.value) {
            ResetField(code, "Code", "reset-code", false)
            ResetField(password, stringResource(R.string.password), "reset-new-password", true)
            // Enabled only with a code and a passphrase of at least 8 characters; for example, 7
            // characters keeps it off.
            GradientButton(stringResource(R.string.settings_update), {
                scope.launch {
                    // The new passphrase is sent untrimmed, unlike the handle and the code.
                    val set = resetStep(ResetPasswordCall(config, handle.value.trim(), code.value.trim(), password.value, null))
                    outcome.value = set.fold({ "Passphrase changed. Sign in with it." }, { viewModel.describeError(it) })
                }
            }, Modifier.fillMaxWidth(), code.value.isNotBlank() && password.value.length >= 8, "reset-confirm")
        }
        outcome.value?.let { Text(it, Modifier.testTag("reset-status")) }
    }
}

/** Runs one of the reset's requests off the main thread. */
@Suppress("UNCHECKED_CAST")
private suspend fun resetStep(request: Any): Result<*> =
    withContext(Dispatchers.IO, request as suspend CoroutineScope.() -> Any?) as Result<*>

/**
 * A single-line, full-width field bound to state; secret masks the text with the password
 * transformation.
 */
@Composable
private fun ResetField(state: MutableState<String>, label: String, tag: String, secret: Boolean) {
    OutlinedTextField(
        state.value, { state.value = it }, Modifier.fillMaxWidth().testTag(tag), label = { Text(label) }, singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
    )
}
