@file:JvmName("GridSpans")

package app.flow

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Java cannot box GridItemSpan (an inline class: GridItemSpan.box-impl), so a grid item's span
// lambda is written here and handed to Java ready-made.

/** Span of a grid item that takes a whole line, as a section header does. */
@JvmField
val fullLineSpan: (LazyGridItemSpanScope) -> GridItemSpan = { GridItemSpan(it.maxLineSpan) }
