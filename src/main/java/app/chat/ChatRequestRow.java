/*
 * Draws one chat-request entry inside a row: a weighted column with the bold title and a muted
 * status line, followed by accept, block and delete text buttons for the captured thread id.
 * Compose calls invoke with the row scope, the composer and the change flags. It either skips the
 * whole group or emits the column node and then the three buttons, in a fixed order. Each button's
 * click handler is a CallbackAction kept in the composer's remembered slots and rebuilt only when
 * the view model instance or the thread id changes.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds everything the row needs; isBlocked only switches which status text is shown.
 */
public final class ChatRequestRow implements Function3 {
    public final long threadId;
    public final String title;
    public final boolean isBlocked;
    public final MessengerViewModel viewModel;

    public ChatRequestRow(MessengerViewModel viewModel, long threadId, String title, boolean isBlocked) {
        this.viewModel = viewModel;
        this.threadId = threadId;
        this.title = title;
        this.isBlocked = isBlocked;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        RowScope scope = (RowScope) scopeArg;
        final Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();

        // scope must not be null; a null scope throws before anything is drawn.
        Intrinsics.checkNotNullParameter(scope, "$this$PortalRow");

        // Bits 1-2 of changed describe scope. When both are zero they are filled in from
        // composer.changed(scope): 4 if it returns true, otherwise 2.
        int flag = changed & 6;
        if (flag == 0) {
            if (composer.changed(scope)) {
                flag = 4;
            } else {
                flag = 2;
            }
            changed = flag | changed;
        }
        // 18 under mask 19 means no input bits are set. Drawing is skipped only if composer.getSkipping()
        // also allows it, and P() is called instead.
        if ((changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            // Weight 1 with fill true gives the column the row width that is left once the
            // unweighted buttons are measured.
            Modifier columnModifier = scope.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int i = composer.getCompoundKeyHash();
            CompositionLocalMap compositionLocal2Map = composer.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier(composer, columnModifier);
            Function0 ctor = ComposeUiNode.Companion.getConstructor();
            // Starts the column's layout node. A new node is created while inserting; otherwise
            // the existing node is reused and updated by the setters below.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, compositionLocal2Map, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 step = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash setter runs only on insertion or when the hash differs from the
            // remembered one, so recompositions with an unchanged hash skip it.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), i)) {
                composer.updateRememberedValue(Integer.valueOf(i));
                composer.apply(Integer.valueOf(i), step);
            }
            ComposeAdapters.updaterSet(composer, materialize, ComposeUiNode.Companion.getSetModifier());
            long titleSize = TextUnitKt.getSp(15);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            ComposeAdapters.text(this.title, null, 0L, titleSize, null, titleWeight, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    null, composer, 199680, 3120, 120790);
            String status;
            // Each status branch has its own replace group key, so flipping isBlocked replaces the
            // group instead of reusing the other branch's slots.
            if (this.isBlocked) {
                composer.startReplaceGroup(485344194);
                status = StringResources_androidKt.stringResource(app.R.string.chat_request_blocked, composer, 0);
            } else {
                composer.startReplaceGroup(485345862);
                status = StringResources_androidKt.stringResource(app.R.string.chat_request_waiting, composer, 0);
            }
            composer.endReplaceGroup();
            long statusSize = TextUnitKt.getSp(12);
            ComposeAdapters.text(status, null, ColorValues.muted, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3072, 0, 131058);
            // The column is closed here, so the three buttons become siblings of the column inside
            // the row rather than its children.
            composer.endNode();
            MessengerViewModel viewModel = this.viewModel;
            boolean modelChanged = composer.changedInstance(viewModel);
            long threadId = this.threadId;
            // Bitwise | rather than || makes both changed calls run on every pass, which keeps the
            // composer's slot reads in the same order.
            boolean invalid = composer.changed(threadId) | modelChanged;
            Object accept = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new CallbackAction is built only when an input changed or nothing is remembered
            // yet, so unchanged recompositions pass the same instance to TextButton.
            if (invalid || accept == empty) {
                // The int passed to CallbackAction selects its behaviour; 4, 5 and 6 go with the
                // accept, block and delete buttons.
                accept = new CallbackAction(viewModel, threadId, 4);
                composer.updateRememberedValue(accept);
            }
            // The tag embeds threadId so each row's buttons can be told apart in tests; threadId
            // 42 gives "request-accept-42".
            ButtonKt.TextButton((Function0) accept, TestTagKt.testTag(modifier, "request-accept-" + threadId), false,
                    null, null, null, null, null, null, ContactScreens.lambda147, composer, 805306368, 508);
            // Follows the same remember pattern as accept. Each button takes its own slot, so the
            // three remembered values must be read in this order.
            boolean blockInvalid = composer.changedInstance(viewModel) | composer.changed(threadId);
            Object block = composer.rememberedValue();
            if (blockInvalid || block == empty) {
                block = new CallbackAction(viewModel, threadId, 5);
                composer.updateRememberedValue(block);
            }
            ButtonKt.TextButton((Function0) block, TestTagKt.testTag(modifier, "request-block-" + threadId), false,
                    null, null, null, null, null, null, ContactScreens.lambda148, composer, 805306368, 508);
            boolean deleteInvalid = composer.changedInstance(viewModel) | composer.changed(threadId);
            Object delete = composer.rememberedValue();
            if (deleteInvalid || delete == empty) {
                delete = new CallbackAction(viewModel, threadId, 6);
                composer.updateRememberedValue(delete);
            }
            ButtonKt.TextButton((Function0) delete, TestTagKt.testTag(modifier, "request-delete-" + threadId), false,
                    null, null, null, null, null, null, ContactScreens.lambda149, composer, 805306368, 508);
        }
        return Unit.INSTANCE;
    }
}
