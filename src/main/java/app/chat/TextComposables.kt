@file:JvmName("TextComposables")

package app.chat

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/* A screen's header and body texts (ScreenContent kinds 0 to 3 restart them). */

@Composable
fun HeaderText(text: String) = Text(text, style = MaterialTheme.typography.headlineSmall)

@Composable
fun BodyText(text: String) = Text(text, style = MaterialTheme.typography.bodyMedium)
