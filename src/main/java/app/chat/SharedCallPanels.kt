@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Part of the CallPanels facade (area shared): the holder members DispatchComposable restarts
// (kinds 0 and 2); nothing in the tree calls them, so they are written plainly from their names.

/** [content] on the theme's surface, filling the screen. */
@Composable
fun contentSurface(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize(), content = content)
}

/** [content] in a box filling the screen. */
@Composable
fun renderBox(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) { content() }
}
