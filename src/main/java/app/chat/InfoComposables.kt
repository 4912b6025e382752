@file:JvmName("InfoComposables")

package app.chat

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/* The texts of an information block: its title, a line and a note (ScreenContent kinds 4 to 6). */

@Composable
fun InfoTitle(text: String) = Text(text, style = MaterialTheme.typography.titleSmall)

@Composable
fun InfoLine(text: String) = Text(text, style = MaterialTheme.typography.bodyMedium)

@Composable
fun InfoNote(text: String) = Text(text, color = Color(ColorValues.mutedText), style = MaterialTheme.typography.bodySmall)
