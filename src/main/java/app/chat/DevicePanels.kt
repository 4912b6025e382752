@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.lifecycle.viewModelScope
import app.R
import app.model.ContentTransform
import app.model.DeviceCode
import app.model.LinkOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Part of the CallPanels facade: the account's devices (SettingsSectionLambda 6, IndexedInvoker
// restart it).

/**
 * The devices registered to the account, loaded when the section shows (FetchCurrentUserCoroutine
 * into the state, ContentTransform 2): each by its id, this device marked; another one's tap asks
 * first, then removes it from the account (DeleteItemCoroutine, as ActionLambda's kind 2 does) or
 * erases it from afar (EraseAction). Below them, this device's code and the device links held for it.
 */
@Composable
fun showDevices(viewModel: MessengerViewModel, state: SignedIn) {
    val ownCode = remember { mutableStateOf<DeviceCode?>(null) }
    LaunchedEffect(viewModel) {
        val session = viewModel.account ?: return@LaunchedEffect
        @Suppress("UNCHECKED_CAST")
        val devices = withContext(Dispatchers.IO, FetchCurrentUserCoroutine(session, null) as suspend CoroutineScope.() -> Any?) as Result<*>
        devices.getOrNull()?.let { viewModel.reduceState(ContentTransform(2, it)) }
        // This device's own code (LinkDevice.kt); the device links held for it come with every pass (refreshRoster).
        ownCode.value = withContext(Dispatchers.IO) { runCatching { session.ownDeviceCode() }.getOrNull() }
    }
    val confirm = remember { mutableStateOf<RegisteredDevice?>(null) }
    val erase = remember { mutableStateOf<String?>(null) }
    val passphrase = remember { mutableStateOf("") }
    val own = viewModel.session?.deviceId
    for (device in state.registeredDevices.orEmpty().filterIsInstance<RegisteredDevice>()) {
        if (device.deviceId == own) {
            LabeledRow(stringResource(R.string.device_code_this, device.deviceId), device.createdAt, "device-${device.deviceId}")
        } else {
            LabeledRow(stringResource(R.string.device_code_other, device.deviceId), device.createdAt, "device-${device.deviceId}", { confirm.value = device })
        }
    }
    // This device's code and link, which a device already linked takes (ComposableBlock 3 names it
    // "This device"), and each device link held for it: the tree's card (WalletScreens 0) with the
    // number to compare, accepted or refused.
    ownCode.value?.let { code ->
        (ComposableBlock(code, 3, remember { mutableStateOf(true) }) as @Composable () -> Unit)()
        Text(deviceLink(code), Modifier.testTag("device-link"))
    }
    for ((from, offer) in state.heldLinkOffers.filterIsInstance<Pair<String, LinkOffer>>()) {
        val number = remember(from, offer) { mutableStateOf(runCatching { viewModel.account?.heldLinkNumber(from, offer) }.getOrNull()) }
        Column { WalletScreens(from, number, viewModel, 0).invoke(this, currentComposer, 0) }
    }
    confirm.value?.let { device ->
        AlertDialog(
            { confirm.value = null },
            {
                TextButton({
                    confirm.value = null
                    viewModel.viewModelScope.launch { DeleteItemCoroutine(viewModel, null, device.deviceId).invoke(this) }
                }, Modifier.testTag("device-remove")) { Text(stringResource(R.string.remove)) }
            },
            dismissButton = {
                TextButton({ confirm.value = null; erase.value = device.deviceId }, Modifier.testTag("device-erase")) { Text(stringResource(R.string.erase_device_confirm)) }
                TextButton({ confirm.value = null }) { Text(stringResource(R.string.cancel)) }
            },
            text = { Text(stringResource(R.string.device_code_other, device.deviceId)) },
        )
    }
    // Erasing it from afar asks for the account's passphrase first: the tree's erase dialog, its
    // confirm ScreenContentLambda4 2 (EraseAction 0) and its passphrase ScreenContentLambda3 1.
    erase.value?.let { deviceId ->
        AlertDialog(
            { erase.value = null },
            ScreenContentLambda4(viewModel, deviceId, passphrase, erase, 2) as @Composable () -> Unit,
            dismissButton = { TextButton({ erase.value = null }) { Text(stringResource(R.string.cancel)) } },
            text = ScreenContentLambda3(passphrase, 1) as @Composable () -> Unit,
        )
    }
}
