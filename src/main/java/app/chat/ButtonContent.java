package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import java.time.LocalDate;
import java.time.ZoneId;

import app.fragment.Strings;
import composer.Composer;
import composer.ComposerEmpty2;
import composer.MutableState;
import graphics.ContactTypeIconResource;
import material.AppColors;
import material.AppColorsLocal;
import material.Text;
import modifier.Modifier;
import modifier.ModifierCompanion;
import resources.StringResources;
import units.TextUnits;

/**
 * One slot lambda per variant. Every variant reads the same captured state, and its type depends
 * on the variant: Boolean, LocalDate, or anything for variant 0.
 */
public final class ButtonContent implements Function3 {
    public final int variant;
    public final MutableState state;

    public ButtonContent(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    // Skips the body when no relevant parameter changed and the composer allows
                    // skipping. The same test guards every variant.
                    if ((intValue & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ContactTypeIconResource icon = AppIcons.newCall;
                        String label = StringResources.stringResource(2131690199, composer);
                        Modifier modifier = androidx.compose.ui.platform.a_2.a(ModifierCompanion.INSTANCE, "new-call");
                        Object objRememberedValue = composer.rememberedValue();
                        // Created only on first composition and never rebuilt, so it keeps the
                        // state captured when it was created.
                        if (objRememberedValue == ComposerEmpty2.Empty) {
                            objRememberedValue = new StateAction(mutableState, 3);
                            composer.updateRememberedValue(objRememberedValue);
                        }
                        HeaderButtons.iconButton(icon, label, (Function0) objRememberedValue, modifier, composer, 3456);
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
                        // A null date shows the fallback text instead of formatting.
                        LocalDate value = (LocalDate) mutableState.getValue();
                        String s;
                        if (value != null) {
                            Object dateLabels = DateLabels.INSTANCE;
                            // The date is taken at local midnight in the device's current zone, so
                            // the same date yields different millis in different zones.
                            s = DateLabels.format(value.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                        } else {
                            // This fallback is a fixed literal, not a localized resource.
                            s = "Choose a day";
                        }
                        Text.text(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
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
                        // The state must hold a non-null Boolean, or unboxing throws. Each branch
                        // passes its own group key, so the two texts are kept as separate composer
                        // groups.
                        if ((Boolean) mutableState.getValue()) {
                            key = 1405503782;
                            resId = 2131689780;
                        } else {
                            key = 1405505190;
                            resId = 2131689793;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = 620807995;
                            resId = 2131689785;
                        } else {
                            key = 620809353;
                            resId = 2131689607;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = 966662072;
                            resId = 2131689769;
                        } else {
                            key = 966663544;
                            resId = 2131689768;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            s = Strings.groupedString(composer, 955566506, 2131690204, composer, false);
                        } else {
                            composer.V(1820482692);
                            composer.p(false);
                            // The false branch shows a fixed literal rather than a string
                            // resource.
                            s = "support@messenger.example";
                        }
                        Text.text(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = 659842848;
                            resId = 2131690089;
                        } else {
                            key = 659844389;
                            resId = 2131690031;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = -1254710240;
                            resId = 2131690019;
                        } else {
                            key = -1254708608;
                            resId = 2131690087;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = 369106022;
                            resId = 2131690176;
                        } else {
                            key = 369190342;
                            resId = 2131690177;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = 542810590;
                            resId = 2131690398;
                        } else {
                            key = 542812091;
                            resId = 2131689795;
                        }
                        Text.text(Strings.groupedString(composer, key, resId, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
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
                        if ((Boolean) mutableState.getValue()) {
                            key = -703054102;
                            resId = 2131690333;
                        } else {
                            key = -702968108;
                            resId = 2131689787;
                        }
                        String s = Strings.groupedString(composer, key, resId, composer, false);
                        // Only the default variant overrides style, using 14 sp and the theme's
                        // secondary text colour read from AppColorsLocal.
                        long fontSize = TextUnits.sp(14);
                        Text.text(s, null, ((AppColors) composer.consume(AppColorsLocal.current)).secondaryText, fontSize, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 3072, 0, 131058);
                    }
                    return unit;
                }
        }
    }
}
