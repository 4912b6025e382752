@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

// Part of the ScreenComposables facade: the own address in the settings (PortalSectionLambda 0):
// the banner when it changed, and the address with its hello link to copy or share
// (ContactScreens.showAddressShare hands on to AddressShare).

/** The address this account had before ([from]), shown over the new one while the change is news. */
@Composable
fun AddressChangedBanner(from: String) {
    Column(Modifier.fillMaxWidth().testTag("address-changed")) { NoticeText(stringResource(R.string.address_changed, from)) }
}

/**
 * The hello link of [address]: the https form LinkParser.parseInviteLink reads back, the address in
 * its fragment.
 */
fun helloLink(address: String): String = "https://examplechat.example/hi#" + address

/**
 * The own address (fnid@relay) and its hello link: copy the address (ClipboardShareAction 0), copy
 * the link (1) or share it (2). Without an fnid there is no address yet, and nothing shows.
 */
@Composable
fun AddressShare(fnid: String?, relay: String) {
    if (fnid == null) return
    val context = LocalContext.current
    val address = fnid + "@" + relay
    val link = helloLink(address)
    Column(Modifier.fillMaxWidth().testTag("address-share"), Arrangement.spacedBy(4.dp)) {
        LabelText(stringResource(R.string.address_title))
        CaptionText(address)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            LabeledButton(stringResource(R.string.copy), ClipboardShareAction(0, context, address)::invoke, testTag = "address-copy")
            LabeledButton(stringResource(R.string.address_copy_link), ClipboardShareAction(1, context, link)::invoke, testTag = "hello-link-copy")
            LabeledButton(stringResource(R.string.share), ClipboardShareAction(2, context, link)::invoke, testTag = "hello-link-share")
        }
    }
}
