@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation

// Part of the ScreenComposables facade: the parental controls of the settings (ButtonLabelComposable
// 11 is their section's content), made of the tree's callbacks: StateAction 3 stores a new PIN and
// switches every restriction on, ShareActionHandler checks an entered PIN, ChatEventHandler's
// default kind stores one restriction. The labels are plain, the tree lost them.

/**
 * Parental controls. Without a PIN, a new PIN is set (twice, alike); with one, the restrictions
 * show only once the PIN has been entered, and a wrong PIN is refused. Each restriction (no calls,
 * contacts only with the parent's approval, stories hidden) is its own switch.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ParentalControlScreen() {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("parental-controls", 0) }
    // Bumped by StateAction 3 on every PIN set, so the reads below are made again.
    val revision = remember { mutableIntStateOf(0) }
    val unlocked = remember { mutableStateOf(false) }
    val wrong = remember { mutableStateOf(false) }
    val pin = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().testTag("parental-controls")) {
        val hasPin = remember(revision.intValue) { prefs.getString("pinHash", null) != null }
        if (!hasPin) {
            val repeat = remember { mutableStateOf("") }
            PinField(pin, "New PIN", "parental-pin")
            PinField(repeat, "The PIN again", "parental-pin-repeat")
            Button(
                StateAction(context, pin, repeat, unlocked, revision) as () -> Unit,
                Modifier.testTag("parental-pin-set"),
                enabled = pin.value.length >= 4 && pin.value == repeat.value,
            ) { Text("Set the PIN") }
        } else if (!unlocked.value) {
            PinEntryDialog(pin.value, "Enter the parental PIN", wrong.value, pin.value.isNotEmpty(),
                ShareActionHandler(0, pin, unlocked, wrong, context) as () -> Unit) { pin.value = it; wrong.value = false }
        } else {
            key(revision.intValue) {
                for ((key, label) in listOf("callsDisabled" to "No calls", "contactsGated" to "New contacts need your PIN", "storiesHidden" to "Hide stories")) {
                    val on = remember { mutableStateOf(prefs.getBoolean(key, false)) }
                    SettingSwitch(label, null, on.value, "parental-$key", ChatEventHandler(context, key, {}, on as MutableState<Any?>, 4) as (Boolean) -> Unit)
                }
            }
        }
    }
}

/**
 * The PIN asked for before the parental controls open: the PIN typed so far, the title over it,
 * whether the last PIN was wrong, whether it may be sent, what sends it and what a change does.
 */
@Composable
fun PinEntryDialog(pin: String, title: String, wrong: Boolean, enabled: Boolean, onSubmit: () -> Unit, onPinChange: (String) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(title, style = MaterialTheme.typography.bodyMedium)
        OutlinedTextField(
            pin, onPinChange, Modifier.fillMaxWidth().testTag("parental-pin-entry"), singleLine = true,
            visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        if (wrong) Text("That PIN is wrong.", Modifier.testTag("parental-pin-wrong"), color = MaterialTheme.colorScheme.error)
        Button(onSubmit, Modifier.testTag("parental-pin-check"), enabled = enabled) { Text("Open") }
    }
}

/** A PIN field: digits only, hidden as typed. */
@Composable
private fun PinField(state: MutableState<String>, label: String, tag: String) {
    OutlinedTextField(
        state.value, { state.value = it }, Modifier.fillMaxWidth().testTag(tag), label = { Text(label) }, singleLine = true,
        visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}
