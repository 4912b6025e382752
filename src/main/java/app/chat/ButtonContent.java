/*
 * Supplies the content of a family of Compose buttons as one three-argument lambda, with the
 * variant fixed at construction choosing the branch: values 0 to 9 each have a case and any other
 * value takes the default. Each call draws under the composer it is given, but first skips when
 * the change flags mark the inputs unchanged and the composer allows skipping. Variant 0 draws a
 * tagged icon button whose click handler wraps the shared state, and variant 1 formats a date held
 * in that state. The other branches read the state as a Boolean and show one of two labels. Where
 * a label is localized, it is resolved inside a replace group keyed per branch.
 */
package app.chat;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import java.time.LocalDate;
import java.time.ZoneId;


public final class ButtonContent implements Function3 {
    /**
     * Chooses the branch in invoke. Nothing limits its range, so a negative value or one above 9
     * gets the save/edit default branch.
     */
    public final int variant;
    /**
     * Variant 0 only hands this state to its click handler, and variant 1 expects a LocalDate or
     * null. Every other variant expects a Boolean that must not be null, since the code unboxes
     * it.
     */
    public final MutableState state;

    /**
     * Nothing here checks that the state's value type matches the variant. A mismatch only shows
     * up later, as a ClassCastException inside invoke.
     */
    public ButtonContent(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    /**
     * The second argument is the composer and the third carries the change flags. Every branch
     * returns Unit, whether it drew or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    // When the flags masked with 0x11 equal 16 and the composer reports it may
                    // skip, the previous output of this group is kept as is. Otherwise the content
                    // is emitted again.
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ImageVector icon = AppIcons.newCall;
                        String label = StringResources_androidKt.stringResource(app.R.string.call_new, composer, 0);
                        Modifier modifier = TestTagKt.testTag(Modifier.Companion, "new-call");
                        // rememberedValue returns the Empty marker only on the first pass, so the
                        // click handler is built once and reused on every recomposition. No change
                        // check is made, so it keeps the state object captured on that first pass.
                        Object objRememberedValue = composer.rememberedValue();
                        if (objRememberedValue == Composer.Companion.getEmpty()) {
                            objRememberedValue = new StateOnAction(mutableState, 3);
                            composer.updateRememberedValue(objRememberedValue);
                        }
                        HeaderActions.iconButton(icon, label, (Function0) objRememberedValue, modifier, composer, 3456);
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // A null date falls back to a fixed English prompt, not a formatted date.
                        LocalDate value = (LocalDate) mutableState.getValue();
                        String s;
                        if (value != null) {
                            Object dateLabels = DateLabels.INSTANCE;
                            // The day becomes the epoch milliseconds of its local midnight in the
                            // device's default zone before it is formatted. In a zone two hours
                            // ahead of UTC, for example, that instant is 22:00 UTC on the day
                            // before.
                            s = DateLabels.format(value.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                        } else {
                            s = "Choose a day";
                        }
                        ComposeAdapters.text(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                0, 0, 131070);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows the cancel label and false shows the open label.
                        if ((Boolean) mutableState.getValue()) {
                            key = 1405503782;
                            resId = app.R.string.cancel;
                        } else {
                            key = 1405505190;
                            resId = app.R.string.open;
                        }
                        // Each branch resolves its string inside a replace group with its own key.
                        // When the Boolean flips, the composer replaces the group instead of
                        // trying to reuse slots written by the other branch.
                        composer.startReplaceGroup(key);
                        String groupLabel = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows the done label and false shows the add action, each under its
                        // own group key.
                        if ((Boolean) mutableState.getValue()) {
                            key = 620807995;
                            resId = app.R.string.done;
                        } else {
                            key = 620809353;
                            resId = app.R.string.action_add;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel2 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows the approved label and false shows the approve label.
                        if ((Boolean) mutableState.getValue()) {
                            key = 966662072;
                            resId = app.R.string.action_approved;
                        } else {
                            key = 966663544;
                            resId = app.R.string.action_approve;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel3 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel3, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String s;
                        // true looks up the localized support contact string, while false uses a
                        // fixed literal with no resource lookup.
                        if ((Boolean) mutableState.getValue()) {
                            composer.startReplaceGroup(955566506);
                            String groupLabel4 = StringResources_androidKt.stringResource(app.R.string.support_contact, composer, 0);
                            composer.endReplaceGroup();
                            s = groupLabel4;
                        } else {
                            // An empty replace group is still opened and closed here. Both
                            // branches therefore leave exactly one group at this position, so the
                            // composition keeps the same shape whichever way the Boolean goes.
                            composer.startReplaceGroup(1820482692);
                            composer.endReplaceGroup();
                            s = "support@messenger.example";
                        }
                        ComposeAdapters.text(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                0, 0, 131070);
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows show-less and false shows show-more, matching an expanded
                        // versus collapsed state.
                        if ((Boolean) mutableState.getValue()) {
                            key = 659842848;
                            resId = app.R.string.show_less;
                        } else {
                            key = 659844389;
                            resId = app.R.string.show_more;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel5 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel5, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows the following label and false shows the follow action.
                        if ((Boolean) mutableState.getValue()) {
                            key = -1254710240;
                            resId = app.R.string.action_following;
                        } else {
                            key = -1254708608;
                            resId = app.R.string.action_follow;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel6 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel6, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows the stop action and false shows the start action.
                        if ((Boolean) mutableState.getValue()) {
                            key = 369106022;
                            resId = app.R.string.action_stop;
                        } else {
                            key = 369190342;
                            resId = app.R.string.action_start;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel7 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel7, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            case 9:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows the searching label and false shows the plain search label.
                        if ((Boolean) mutableState.getValue()) {
                            key = 542810590;
                            resId = app.R.string.web_search_searching;
                        } else {
                            key = 542812091;
                            resId = app.R.string.search;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel8 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        ComposeAdapters.text(groupLabel8, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int key;
                        int resId;
                        // true shows save and false shows edit. This is also the branch taken by
                        // any variant value outside 0 to 9.
                        if ((Boolean) mutableState.getValue()) {
                            key = -703054102;
                            resId = app.R.string.save;
                        } else {
                            key = -702968108;
                            resId = app.R.string.edit;
                        }
                        composer.startReplaceGroup(key);
                        String groupLabel9 = StringResources_androidKt.stringResource(resId, composer, 0);
                        composer.endReplaceGroup();
                        String s = groupLabel9;
                        // Only the default variant overrides style, using 14 sp and the theme's
                        // secondary text colour (the scheme's onSurfaceVariant).
                        long fontSize = TextUnitKt.getSp(14);
                        // The colour is read from the Material colour scheme the composition
                        // currently provides, so it follows theme changes. Unlike the other
                        // branches, both the colour and the font size are passed explicitly
                        // instead of being left to their defaults.
                        ComposeAdapters.text(s, null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), fontSize, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 3072, 0, 131058);
                    }
                    return unit;
                }
        }
    }
}
