/*
 * Renders the fixed text pieces of dialogs as composable content lambdas, where the kind chosen at
 * construction selects a title, a body, a field label or nothing at all. Compose calls invoke with
 * a Composer and change flags, and every branch checks the low two flag bits and the composer's
 * skipping state before drawing. Resource-backed texts are resolved through stringResource on the
 * same composer, while several labels are fixed English literals. Nothing but kind is captured, so
 * one instance draws the same output on every call.
 */
package app.chat;

import app.util.ComposeAdapters;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    /**
     * Set once and never changed. The switch gives 0 to 28 their own cases and sends every other
     * value, negative ones included, to the default branch.
     */
    public final int kind;

    public DialogContentLambda(int kind) {
        this.kind = kind;
    }

    // Each kind skips its group when the flags report no change and the composer is skipping.
    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // Kinds 0, 2, 4, 6 and 21 draw nothing: they only skip or return, leaving the slot they
        // fill empty.
        switch (this.kind) {
            // Worked case: with flags 2 and a skipping composer the group is skipped, and with
            // flags 0 or a non-skipping composer the branch still ends with nothing emitted.
            case 0: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Resource titles pass 0 as the trailing change argument and 0L in the fourth
                    // position, where the body kinds pass a 14 sp size.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_confirm_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Like kind 0, kind 2 emits nothing even when not skipped.
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Body texts get their 14 sp size from TextUnitKt.getSp and pass 3072 where
                    // the titles pass 0. Kind 13 reads its title from the matching dialog_delete
                    // resource.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_delete_body, composer, 0), null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            }
            // Kind 4 emits nothing.
            case 4: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Block body, at the same 14 sp as kind 3. Kind 14 draws the title from the
                    // dialog_block resources.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_block_body, composer, 0), null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            }
            // Kind 6 emits nothing.
            case 6: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // A literal body rather than a resource, so it is not resolved per
                    // configuration the way stringResource texts are. It passes 3078, which is the
                    // 3072 of the resource bodies plus the 6 the other literal texts pass.
                    ComposeAdapters.text("Everyone in this chat is told it is cancelled. Their answers stay on the card.", null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 8 and 9 draw the same literal with the same arguments, so either value
                    // gives identical output.
                    ComposeAdapters.text("Send to a chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same text and arguments as kind 8.
                    ComposeAdapters.text("Send to a chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 10 to 12 are short literal field labels, each passing 6 where resource
                    // titles pass 0.
                    ComposeAdapters.text("What", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Optional appears only in the label text; nothing here checks whether the
                    // field is filled.
                    ComposeAdapters.text("Where (optional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same pattern as kind 11.
                    ComposeAdapters.text("Note (optional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Delete title; kind 3 draws the matching body.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_delete_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Block title; kind 5 draws the matching body.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_block_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 15 and 16 both read dialog_cancel_event_title, so either gives the
                    // same title, and kind 7 draws the matching literal body.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_cancel_event_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Identical to kind 15.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_cancel_event_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Remove title; kind 24 draws the matching body from dialog_remove_body.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_remove_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Discard title; kind 25 draws the matching body from dialog_discard_body.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_discard_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Literal title. Its body, kind 20, is also a literal.
                    ComposeAdapters.text("Resign this game?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Set at 14 sp like the resource bodies, and passes 3078 as kind 7 does.
                    ComposeAdapters.text("They win, and the game ends for both of you.", null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                // Kind 21 emits nothing.
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Literal heading, drawn with the same arguments as the literal labels of
                    // kinds 8 to 12.
                    ComposeAdapters.text("Promote to", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same literal pattern as kind 22.
                    ComposeAdapters.text("Play a game", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Remove body at 14 sp, with the 3072 used by the other resource bodies.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_remove_body, composer, 0), null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Discard body at 14 sp, pairing with the kind 18 title.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_discard_body, composer, 0), null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 26 to 28 are resource titles drawn with exactly the arguments of kind
                    // 1.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_end_call_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_report_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_start_over_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Reached by any kind outside 0 to 28, so an unexpected value still draws the sign-out
            // title instead of failing.
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.dialog_sign_out_title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
