@file:JvmMultifileClass
@file:JvmName("BadgeViews")

package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A count badge (ComposableLambda 13 restarts it); no [count] shows the dot alone. */
@Composable
fun Badge(count: Int?, modifier: Modifier) {
    androidx.compose.material3.Badge(modifier) { count?.let { Text(it.toString()) } }
}
