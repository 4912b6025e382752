@file:JvmName("ScreenLambdas")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The ScreenLambdas holder, one file (Java reads its lambdas as static fields): the labels of
// WalletScreens' held-link card (kind 0) and city filter (kind 2), lost with the holder.

/** The held link's accept button ("held-link-accept"). */
@JvmField
val acceptHeldLinkLabel: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.button_accept)) }

/** The held link's refuse button ("held-link-refuse"). */
@JvmField
val refuseHeldLinkLabel: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.button_decline)) }

/** The city filter's placeholder ("city-filter"). */
@JvmField
val cityFilterPlaceholder: @Composable () -> Unit = { Text(stringResource(app.R.string.city_search_hint)) }
