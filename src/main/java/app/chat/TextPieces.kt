@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * The single-text pieces the screens share (ScreenContent kinds 7 to 12 restart them): one style
 * each from the app's typography (AppThemeKt) and colours (ColorValues).
 */

@Composable
fun TitleText(text: String) = Text(text, style = MaterialTheme.typography.titleMedium)

@Composable
fun LabelText(text: String) = Text(text, style = MaterialTheme.typography.labelLarge)

@Composable
fun HintText(text: String) = Text(text, color = Color(ColorValues.hintText), style = MaterialTheme.typography.bodySmall)

@Composable
fun NoticeText(text: String) = Text(text, color = Color(ColorValues.alert), style = MaterialTheme.typography.bodyMedium)

@Composable
fun CaptionText(text: String) = Text(text, color = Color(ColorValues.mutedText), style = MaterialTheme.typography.labelSmall)
