@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

// Part of the ScreenComposables facade: the relay address the entry checks (RetryFetchJob).

/**
 * The relay at [text] as the entry checks it: an address with no scheme is taken as https; null
 * when it is no web address with a host.
 */
fun parseServerUrl(text: String): SiteConfig? {
    val trimmed = text.trim().trimEnd('/')
    if (trimmed.isEmpty()) return null
    val url = (if ("://" in trimmed) trimmed else "https://$trimmed").toHttpUrlOrNull() ?: return null
    return SiteConfig(url.toString().trimEnd('/'), null, false)
}

/**
 * Under the entry's relay field: the address typed is checked once typing pauses (RetryFetchJob);
 * one that is no address says so, one that doesn't answer says it can't be reached, one that
 * answers names its audience.
 */
@Composable
fun RelayCheck(viewModel: MessengerViewModel, text: String) {
    LaunchedEffect(text) {
        viewModel.relayUrlState.value = text
        RetryFetchJob(viewModel, text).run()
    }
    val checked by viewModel.accountState.collectAsState()
    val typed = parseServerUrl(text)
    val outcome = when {
        text.isBlank() -> null
        typed == null -> stringResource(R.string.error_relay_address)
        checked?.baseUrl != typed.baseUrl -> null
        checked?.probeFailed == true -> stringResource(R.string.error_relay_io)
        else -> checked?.discovered?.audience
    }
    outcome?.let {
        Text(it, Modifier.testTag("relay-check"), color = if (checked?.discovered != null && typed != null) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error)
    }
}
