@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.model.LinkCodec
import app.model.WireCodec2

/**
 * Adding a contact on the home: a handle (or a contact link) typed in the field is looked up in
 * the relay's directory ("Look up", which shows the account found or that there is none) or added
 * ("Add", the tree's NameSubmitAction with UsernameSubmitCoroutine; a contact link opens the chat with
 * that address, which ChatSession.sendToAddress sends to). An invite link opened with the app (MainActivity parks
 * it in rosterState) fills the field, ready to add. Editing the text clears a shown lookup (DispatchLambda 4).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddContactField(model: MessengerViewModel, state: SignedIn) {
    val textState = rememberSaveable { mutableStateOf("") }
    var text by textState
    val parked by model.rosterState.collectAsState()
    LaunchedEffect(parked) {
        // The parked address is taken once: into the field, and out of rosterState.
        parked?.let {
            text = it
            model.rosterState.value = null
        }
    }
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("add-contact"), Arrangement.spacedBy(4.dp)) {
        OutlinedTextField(
            value = text,
            onValueChange = DispatchLambda(state, model, textState, 4) as (String) -> Unit,
            modifier = Modifier.fillMaxWidth().testTag("add-contact-input"),
            label = { Text("Handle or contact link") },
            singleLine = true,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = { model.lookupContact(text.trim()) },
                enabled = text.isNotBlank(),
                modifier = Modifier.testTag("lookup-contact"),
            ) { Text("Look up") }
            Button(
                // The tree's submit (NameSubmitAction): a contact link ("fnid@host", an address on this
                // or another relay) opens its chat (0); a handle is added and the field cleared (1).
                onClick = { NameSubmitAction(model, {}, textState, if (WireCodec2.parseContactLink(text) != null) 0 else 1).invoke() },
                enabled = text.isNotBlank(),
                modifier = Modifier.testTag("add-contact-button"),
            ) { Text("Add contact") }
        }
        // A device code's link typed here (LinkDevice.kt): the code and its confirm (ComposableBlock 3,
        // StorySettingsScreen 1), which sends that device its offer and empties the field.
        LinkCodec.parseLinkUrl(text)?.let { code ->
            val thisDevice = remember { mutableStateOf(false) }
            (ComposableBlock(code, 3, thisDevice) as @Composable () -> Unit)()
            (StorySettingsScreen(1, textState, thisDevice, code, model, text) as @Composable () -> Unit)()
        }
        state.lookedUp?.let { found ->
            val name = found.displayName?.takeIf { it.isNotBlank() } ?: found.handle
            Text("$name (@${found.handle})", Modifier.testTag("lookup-result"))
        }
        state.lookupMiss?.let { Text(it, Modifier.testTag("lookup-miss"), color = MaterialTheme.colorScheme.error) }
    }
}
