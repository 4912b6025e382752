/*
 * Implements one three-argument function whose behaviour is picked by kind. Kind 0 files a message
 * report through the view model and then clears a shared state. Kind 1 draws a directory body with
 * an optional note, a full-width search field and optional said text. Any other kind draws two
 * dropdown menu items for starring and archiving a conversation. The four Object fields carry
 * differently typed values in each branch, so constructor arguments must match the kind that
 * invoke will use.
 */
package app.chat;

import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.ConvFlags;
import androidx.compose.ui.platform.TestTagKt;

public final class ComposeContentLambda implements Function3 {
    public final Object target;
    public final String name;
    public final Object callback;
    public final Object holder;
    public final int kind;

    /**
     * Generic constructor where kind decides how each field is cast in invoke, so a field of the
     * wrong type fails with ClassCastException only when invoke runs, not here.
     */
    public ComposeContentLambda(Object target, String name, Object callback, Object holder, int kind) {
        this.kind = kind; this.target = target; this.name = name; this.callback = callback; this.holder = holder;
    }

    /** Content of the dropdown menu (kind 2). */
    public ComposeContentLambda(Function0 callback, MessengerViewModel target, String name, ConvFlags holder) {
        // Any kind other than 0 and 1 reaches the default branch of invoke, so this constructor
        // always produces the menu content.
        this.kind = 2;
        this.callback = callback;
        this.target = target;
        this.name = name;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0: {
                ChatRecord record = (ChatRecord) p1;
                boolean block = (Boolean) p2;
                String note = (String) p3;
                Intrinsics.checkNotNullParameter(record, "reason");
                Intrinsics.checkNotNullParameter(note, "note");

                MessengerViewModel vm = (MessengerViewModel) this.target;
                // In this branch callback holds a boxed Long sequence number; a null value would
                // fail when unboxed.
                long seq = (Long) this.callback;
                // The report is sent before the holder state is set to null, so the state still
                // holds its value while reportMessage runs.
                vm.reportMessage(this.name, seq, record, block, note);
                ((MutableState) this.holder).setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                // Directory portal body: optional note, search field and optional said text
                ColumnScope scope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                // Standard Compose skip check: when the bits under 0x11 equal 16 the caller
                // reports unchanged arguments, and if the composer is also skipping, the whole
                // body is bypassed through skipToGroupEnd.
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    HostRuleIndex state = (HostRuleIndex) this.target;
                    String note = state.getName();
                    Modifier.Companion companion = Modifier.Companion;
                    if (note == null) {
                        // Separate group keys for the absent and present note let the composer
                        // tell which branch was drawn last time, and the empty group keeps later
                        // slot positions stable.
                        composer.startReplaceGroup(1419083141);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1419083142);

                        TextStyle textStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                        long noteColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                        ComposeAdapters.text(note, TestTagKt.testTag(companion, "directory-note"), noteColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528);
                        composer.endReplaceGroup();
                    }
                    Modifier searchModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(companion, 1.0F), "directory-search");
                    // The label content is remembered with state captured, so recomposition reuses
                    // it instead of building new content on each pass.
                    androidx.compose.runtime.internal.ComposableLambda searchLabel = ComposableLambdaKt.rememberComposableLambda(-1977795917, true, new ContentLambda(5, state), composer, 54);
                    // The field shows this.name as its value and sends edits to callback, which
                    // must be a Function1; name is final, so new text only appears if the caller
                    // recreates this content with the updated value.
                    TextFieldKt.TextField(this.name, (Function1) this.callback, searchModifier, false, false, null, null, (kotlin.jvm.functions.Function2) searchLabel, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 12583296, 12582912, 0, 8257400);

                    // In this branch holder is a String; null skips the said text with an empty
                    // group, the same way as the note.
                    String said = (String) this.holder;
                    if (said == null) {
                        composer.startReplaceGroup(1419691144);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1419691145);

                        TextStyle textStyle2 = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                        ComposeAdapters.text(said, TestTagKt.testTag(companion, "directory-said"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, composer, 48, 0, 65532);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Dropdown menu with star and archive items
                ColumnScope menuScope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;
                Intrinsics.checkNotNullParameter(menuScope, "$this$DropdownMenu");
                if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                    ConvFlags convFlags = (ConvFlags) this.holder;
                    // DialogTextContent with index 0 is paired with the star item here, and index
                    // 1 with the archive item below.
                    androidx.compose.runtime.internal.ComposableLambda starText = ComposableLambdaKt.rememberComposableLambda(799350240, true, new DialogTextContent(convFlags, 0), composer, 54);
                    Function0 onToggle = (Function0) this.callback;
                    boolean changedCallback = composer.changed(onToggle);
                    MessengerViewModel vm = (MessengerViewModel) this.target;
                    // The click action is cached in the slot table and rebuilt only when the
                    // callback, view model, name or flags differ from the last composition; the
                    // Empty sentinel covers the first composition.
                    boolean changed = changedCallback | composer.changedInstance(vm) | composer.changed(this.name) | composer.changedInstance(convFlags);
                    Object rememberedValue = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || rememberedValue == empty) {
                        ThreadNotificationToggle action = new ThreadNotificationToggle(onToggle, vm, this.name, convFlags, 0);
                        composer.updateRememberedValue(action);
                        rememberedValue = action;
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    Modifier.Companion companion = Modifier.Companion;
                    // Test tags join a prefix with the conversation name, so a name of abc gives
                    // star-abc here and archive-abc for the second item.
                    AndroidMenu_androidKt.DropdownMenuItem((kotlin.jvm.functions.Function2) starText, onClick, TestTagKt.testTag(companion, "star-" + this.name), null, null, false, null, null, null, composer, 6, 504);
                    androidx.compose.runtime.internal.ComposableLambda archiveText = ComposableLambdaKt.rememberComposableLambda(-1383010857, true, new DialogTextContent(convFlags, 1), composer, 54);
                    // The second item repeats the same change check against its own remembered
                    // slot and builds the toggle with index 1.
                    boolean changed2 = composer.changed(onToggle) | composer.changedInstance(vm) | composer.changed(this.name) | composer.changedInstance(convFlags);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        ThreadNotificationToggle action = new ThreadNotificationToggle(onToggle, vm, this.name, convFlags, 1);
                        composer.updateRememberedValue(action);
                        rememberedValue2 = action;
                    }
                    AndroidMenu_androidKt.DropdownMenuItem((kotlin.jvm.functions.Function2) archiveText, (Function0) rememberedValue2, TestTagKt.testTag(companion, "archive-" + this.name), null, null, false, null, null, null, composer, 6, 504);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

}
