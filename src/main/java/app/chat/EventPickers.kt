@file:JvmName("EventPickers")

package app.chat

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable

// Java can't call material3's TimePicker (its layout type is an inline class, so its name is
// mangled): the event editor's time picker (ContentLambda 6) hands on to it here.

/** The time picker over [state]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun timePicker(state: TimePickerState) = TimePicker(state)
