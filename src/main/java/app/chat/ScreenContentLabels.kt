@file:JvmName("ScreenContentLabels")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The ScreenContentLabels holder, one file (Java reads its lambdas as static fields): the labels
// of ScreenContentLambda3's buttons and fields. A button that only closes what it belongs to (its
// state set off, null or empty) is labelled Cancel (Clear for the list), one that sets its state on
// Confirm; the fields' labels name what they take.

/** The label of ScreenContentLambda3 case 0: its button sets the state it holds (EventState 1). */
@JvmField
val buttonLabel1: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.confirm)) }

/** The label of ScreenContentLambda3 case 3: its button sets the state it holds (EventState 27). */
@JvmField
val buttonLabel2: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.confirm)) }

/** The label of ScreenContentLambda3 case 4: the event editor's date picker's cancel (ResetStateAction 6). */
@JvmField
val buttonLabel3: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 5: the event editor's time picker's cancel (ResetStateAction 5). */
@JvmField
val buttonLabel4: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 7: its button turns the state off (ResetStateAction 19). */
@JvmField
val buttonLabel5: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 8: its button empties the list it holds (ResetStateAction 18). */
@JvmField
val buttonLabel6: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.clear)) }

/** The label of ScreenContentLambda3 case 10: its button turns the state off (FlagSetter 6). */
@JvmField
val buttonLabel7: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 11: its button clears the state (FlagSetter 12). */
@JvmField
val buttonLabel8: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 12: its button clears the state (FlagSetter 13). */
@JvmField
val buttonLabel9: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 13: its button clears the state (FlagSetter 15). */
@JvmField
val buttonLabel10: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 14: its button turns the state off (FlagSetter 25). */
@JvmField
val buttonLabel11: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 16: its button turns the state off (FlagSetter 24). */
@JvmField
val buttonLabel12: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 17: its button turns the state off (FlagSetter 18). */
@JvmField
val buttonLabel13: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The label of ScreenContentLambda3 case 18: its button turns the state off (FlagSetter 19). */
@JvmField
val buttonLabel14: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.cancel)) }

/** The erase-from-afar passphrase field's label (ScreenContentLambda3 1, "erase-passphrase"). */
@JvmField
val erasePassphraseLabel: @Composable () -> Unit = { Text(stringResource(app.R.string.password)) }

/** The text story field's placeholder (ScreenContentLambda3 15, "story-text-field"). */
@JvmField
val storyTextPlaceholder: @Composable () -> Unit = { Text(stringResource(app.R.string.story_text_placeholder)) }

/** The story reply field's placeholder (ScreenContentLambda3's default, "story-reply-field"). */
@JvmField
val storyReplyPlaceholder: @Composable () -> Unit = { Text(stringResource(app.R.string.story_reply)) }
