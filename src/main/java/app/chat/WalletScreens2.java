/*
 * Renders the wallet screen as Jetpack Compose UI, and also holds two plain helpers: one starts a
 * voice recording into a temp file, and one maps an exception to the text shown to the user.
 * WalletScreen reads the signed-in wallet state and lays out a scrolling column of cards. Each
 * card runs through WalletCard, which supplies the shared frame, while the content lambdas fill it
 * in. Every composable follows the same protocol: open a restart group, fold per-argument change
 * bits into a flags word, skip when nothing changed, and register a restart block on exit. The
 * layout nodes are opened and closed in strict pairs.
 */
package app.chat;

import android.app.Application;
import android.content.Context;
import android.media.MediaRecorder;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.CompositionLocalsKt;

import app.fragment.Strings;
import app.messaging.BadCredentialException;
import app.messaging.ConnectFailedException;
import app.messaging.DecodeException;
import app.messaging.DeviceKeyMismatchException;
import app.messaging.EmailProviderRejectedException;
import app.messaging.EmailTakenException;
import app.messaging.HandleAmbiguousException;
import app.messaging.HandleNotAllowedException;
import app.messaging.HandleTakenException;
import app.messaging.IdentityChangedException;
import app.messaging.IdentityKeysChangedException;
import app.messaging.InputException;
import app.messaging.InvalidEmailException;
import app.messaging.LinkServerMismatchException;
import app.messaging.LoadException;
import app.messaging.NetworkException;
import app.messaging.NoRouteException;
import app.messaging.NodeResponseException;
import app.messaging.PassphraseTooShortException;
import app.messaging.RateLimitedException;
import app.messaging.TooManyAttemptsException;
import app.messaging.RelayIoException;
import app.messaging.RelayProtocolException;
import app.messaging.RelayRequestException;
import app.messaging.ResponseException;
import app.messaging.RouteSelector;
import app.messaging.SendRefusedException;
import app.messaging.ServiceStatusException;
import app.messaging.SessionExpiredException;
import app.messaging.UnknownAccount;
import app.messaging.UnverifiedAccountException;
import app.messaging.WalletTransaction;
import app.model.FileTooLargeException;
import app.model.MessageTooLargeException;
import app.model.ServiceException;
import app.model.ValidationException;
import app.ui.ContentLambda;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * All members are static functions, so the class is only ever used through its name and never
 * instantiated here.
 */
public abstract class WalletScreens2 {
    /**
     * Shows the wallet info card by passing a content lambda that captures walletState to
     * WalletCard. The implicit column scope counts as argument slot 0 and walletState as slot 1.
     */
    public static final void WalletInfoCard(WalletState walletState, Composer composer, int i) {
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        composer.startRestartGroup(-251428650);
        int i2;
        // Slot 0 uses bits 0x6 of the flags. When the caller left them zero, the change check runs
        // here: 4 means changed and 2 means unchanged.
        if ((i & 6) == 0) {
            i2 = (composer.changed(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            // Bit 0x40 tells the function to compare walletState by instance instead of by
            // equality. The slot result is 32 for changed and 16 for unchanged.
            i2 |= ((i & 0x40) == 0 ? composer.changed(walletState) : composer.changedInstance(walletState)) ? 32 : 16;
        }
        // Mask 0x13 covers bit 0 plus the "unchanged" bit of both slots. For example, 2 | 16 = 18
        // means neither argument changed, so the body is skipped when the composer allows it.
        if ((i2 & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The value 0x30 puts WalletCard's content slot into a non-zero state, so WalletCard
            // runs no change check of its own. 0x30 & 0x11 = 16 satisfies its skip test.
            WalletCard(ComposableLambdaKt.rememberComposableLambda(862458441, true, new ContentLambda(10, walletState), composer, 54), composer, i2 & 0xe | 0x30);
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // Gives the runtime the block it calls to re-run this function later with the same
            // walletState and the original flags i.
            recomposeScope.updateScope(new ContentWrapper(i, 3, walletState));
        }
    }

    /**
     * Draws one transaction as a row. A weighted column on the left holds the description and the
     * date (or a pending label), and an optional failed label sits to the right. Only transaction
     * is a tracked argument.
     */
    public static final void TransactionRow(WalletTransaction transaction, Composer composer, int i) {
        composer.startRestartGroup(-638319376);
        // When the caller left bits 0x6 zero, this computes the slot with an instance check.
        // Masking with 3 then yields 2 only if the argument is unchanged and bit 0 is clear, which
        // permits the skip.
        if ((((i & 6) == 0 ? (composer.changedInstance(transaction) ? 4 : 2) | i : i) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion baseModifier = Modifier.Companion;
            // The row fills the full width. The extra padding arguments are handed to
            // ComposeAdapters.padding as given.
            Modifier rowModifier = ComposeAdapters.padding(SizeKt.fillMaxWidth(baseModifier, 1.0F),
                    0.0F, 6);
            // SpaceEvenly spreads the row's children along the horizontal axis, and top alignment
            // keeps the date column and failed label level at the top.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceEvenly(), Alignment.Companion.getTop(), composer, 6);
            // The key hash and current locals are captured before the node starts, because they
            // must describe the position where the node is being emitted.
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // A reusable node is created on the first composition and reused on later passes.
            // Every startReusableNode must be matched by an endNode.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, rowLocals, setLocals);
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only on insert or when it differs from the stored
            // value. This avoids a redundant setter call on every recomposition.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                composer.updateRememberedValue(Integer.valueOf(rowHash));
                composer.apply(Integer.valueOf(rowHash), setHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, rowMaterialized, setModifier);
            // Weight 1 with fill true makes the column take all width left over by the failed
            // label.
            Modifier columnModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnHash));
                composer.apply(Integer.valueOf(columnHash), setHash);
            }
            ComposeAdapters.updaterSet(composer, columnMaterialized, setModifier);
            // The description comes straight from transaction.description at 12 sp. The trailing
            // integers are Compose's packed default and change masks for the many optional text
            // parameters.
            ComposeAdapters.text(transaction.description, null, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer,
                    3072, 3120, 120822);
            // The timestamp is nullable. A null value leaves dateText null, and the pending label
            // below then stands in for it.
            Number timestamp = transaction.timestamp;
            String dateText;
            if (timestamp != null) {
                long seconds = timestamp.longValue();
                // The timestamp is in seconds
                dateText = new SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
            } else {
                dateText = null;
            }
            // This handles a transaction without a timestamp. The string resource is read inside
            // its own replace group because stringResource is itself composable.
            if (dateText == null) {
                composer.startReplaceGroup(-808337678);
                dateText = StringResources_androidKt.stringResource(app.R.string.wallet_tx_pending, composer, 0);
                composer.endReplaceGroup();
            } else {
                // The empty group under a different key keeps the slot structure distinct between
                // the two branches, so switching between pending and dated never reuses the wrong
                // slots.
                composer.startReplaceGroup(-808343041);
                composer.endReplaceGroup();
            }
            long dateSize = TextUnitKt.getSp(11);
            ComposeAdapters.text(dateText, null, ColorValues.secondary, dateSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                    131058);
            // This closes the column node, so the failed label emitted next becomes a sibling of
            // the column inside the row rather than a child of it.
            composer.endNode();
            // A failed transaction adds a 12 sp label in the error colour with the test tag
            // tx-failed. Otherwise an empty group keeps the branch shape stable.
            if (transaction.failed) {
                composer.startReplaceGroup(-1622008580);
                String failedText = StringResources_androidKt.stringResource(app.R.string.wallet_tx_failed, composer, 0);
                long failedSize = TextUnitKt.getSp(12);
                long failedColor = ColorValues.error;
                ComposeAdapters.text(failedText, TestTagKt.testTag(baseModifier, "tx-failed"), failedColor, failedSize, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1621796850);
                composer.endReplaceGroup();
            }
            // This closes the row node opened at the start of the body.
            composer.endNode();
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ContentWrapper(i, 2, transaction));
        }
    }

    /**
     * Shows the wallet details card. The content lambda captures walletState, the model and the
     * Android context. The slots are: column scope, then walletState, then model, then context.
     */
    public static final void WalletDetailsCard(final WalletState walletState, final MessengerViewModel model, final Context context, Composer composer, final int i) {
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        composer.startRestartGroup(-1504795445);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.changed(walletState) : composer.changedInstance(walletState)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.changed(model) : composer.changedInstance(model)) ? 256 : 128;
        }
        // Context has no instance bit in its slot; it is always compared by instance. The result
        // is 2048 for changed and 1024 for unchanged.
        if ((i & 0xc00) == 0) {
            i2 |= composer.changedInstance(context) ? 2048 : 1024;
        }
        // 0x493 masks bit 0 and the "unchanged" bit of all four slots. 2 + 16 + 128 + 1024 = 1170,
        // so the card skips only when every argument is unchanged.
        if ((i2 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Only the column-scope bits (0xe) are forwarded to WalletCard, with the content slot
            // set to 0x30 so that WalletCard does not re-check the lambda.
            WalletCard(ComposableLambdaKt.rememberComposableLambda(-1650819970, true, new WalletScreens(walletState, model, context), composer, 54), composer, i2 & 0xe | 0x30);
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // The restart block keeps all three captured arguments and the original flags, so a
            // later recomposition sees the same inputs.
            recomposeScope.updateScope(new ScanComposableWrapper(walletState, model, context, i, 10));
        }
    }

    /**
     * Wraps content in a full-width column with card corners, surface background and
     * Dimens.cardPadding. Every wallet card on the screen goes through here.
     */
    public static final void WalletCard(androidx.compose.runtime.internal.ComposableLambda content, Composer composer, int i) {
        // Only the content lambda is tracked, in bits 0x70. No other argument affects whether the
        // card can skip.
        composer.startRestartGroup(-99768997);
        int i2;
        // When the caller already set bits 0x30, as every caller in this class does, no change
        // check runs for the lambda.
        if ((i & 0x30) == 0) {
            i2 = (composer.changedInstance(content) ? 32 : 16) | i;
        } else {
            i2 = i;
        }
        // 0x11 masks bit 0 and the content slot's "unchanged" bit. 16 means the lambda is
        // unchanged and no forced recompose is pending.
        if ((i2 & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The order matters. Clipping comes before the background so the surface colour
            // follows the rounded corners. The padding is applied last, so it lies inside the
            // coloured area.
            Modifier cardModifier = ComposeAdapters.padding(ComposeAdapters.background(ClipKt.clip(SizeKt.fillMaxWidth(Modifier.Companion,
                    1.0F), ComposeAdapters.roundedCornerShape(Dimens.cardCorner)), ColorValues.surface, RectangleShapeKt.getRectangleShape()), Dimens.cardPadding);
            // The content slot bits 0x70 are shifted into 0x1c00 here and shifted back down when
            // the lambda is invoked. For example, 16 becomes 1024, and then 16 again.
            int i3 = i2 << 6 & 0x1c00;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnHash));
                composer.apply(Integer.valueOf(columnHash), setHash);
            }
            ComposeAdapters.updaterSet(composer, columnMaterialized, ComposeUiNode.Companion.getSetModifier());
            // The content runs inside this column node with ColumnScopeInstance as its receiver.
            // Its flags are 6 for the scope slot plus the content bits, e.g. 16 | 6 = 22.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, Integer.valueOf(i3 >> 6 & 0x70 | 6));
            // This closes the column node so that content emitted after the card does not land
            // inside it.
            composer.endNode();
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ContentRestarter(content, i, 2));
        }
    }

    /**
     * Shows the setup state as two stacked cards with a spacer between them. The second card also
     * gets a text state that this function remembers.
     */
    public static final void WalletSetupCards(final MessengerViewModel messengerViewModel, Composer composer, final int i) {
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        composer.startRestartGroup(-1369345174);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.changed(messengerViewModel) : composer.changedInstance(messengerViewModel)) ? 32 : 16;
        }
        // Same two-slot skip test as WalletInfoCard: 18 means the scope and the model are both
        // unchanged.
        if ((i2 & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The text state starts as "" and is created only when composer.rememberedValue() returns Composer.Companion.getEmpty().
            // Later passes reuse the stored object, so its contents carry over between passes.
            Object objK = composer.rememberedValue();
            if (objK == Composer.Companion.getEmpty()) {
                objK = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(objK);
            }
            MutableState mutableState = (MutableState) objK;
            // The first card's content receives only the model. It is remembered under its own
            // key, so it keeps its identity across passes.
            androidx.compose.runtime.internal.ComposableLambda firstContent = ComposableLambdaKt.rememberComposableLambda(-476346089, true, new MessengerSettingsContent(messengerViewModel, 7), composer, 54);
            // Both cards get the same flags: the caller's scope bits plus 0x30, so WalletCard
            // skips its own lambda check.
            int i3 = i2 & 0xe | 0x30;
            WalletCard(firstContent, composer, i3);
            // This spacer is emitted between the two WalletCard calls in the parent column. Its
            // height equals the card padding.
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, Dimens.cardPadding), composer, 0);
            // Only this second card receives the text state. The first card gets just the model,
            // and a Dimens.cardPadding spacer separates the two.
            WalletCard(ComposableLambdaKt.rememberComposableLambda(108603854, true, new CallScreenContent(messengerViewModel, mutableState, 3), composer, 54), composer, i3);
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // The restart block re-runs this function with the same model and flags.
            recomposeScope.updateScope(new RetryContentLambda(messengerViewModel, i, 3));
        }
    }

    /**
     * Shows the recovery phrase card. The phrase string, model and clipboard manager are captured
     * in the content lambda. The clipboard manager is held in the variable named uriHandler.
     */
    public static final void WalletPhraseCard(final String str, final MessengerViewModel messengerViewModel, final ClipboardManager uriHandler, Composer composer, final int i) {
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        composer.startRestartGroup(-1498230719);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            // The string slot has no instance bit and is compared with changed() only, which uses
            // equality.
            i2 |= composer.changed(str) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.changed(messengerViewModel) : composer.changedInstance(messengerViewModel)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.changed(uriHandler) : composer.changedInstance(uriHandler)) ? 2048 : 1024;
        }
        // Four-slot skip test as in WalletDetailsCard: 1170 means every argument is unchanged.
        if ((i2 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Note the order: the lambda receives the phrase, then the clipboard manager, then the
            // model, which differs from the parameter order.
            WalletCard(ComposableLambdaKt.rememberComposableLambda(-912984146, true, new WalletScreens(str, uriHandler, messengerViewModel, 5), composer, 54), composer, i2 & 0xe | 0x30);
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ScanComposableWrapper(str, messengerViewModel, uriHandler, i, 11));
        }
    }

    /**
     * Shows the links card. Its lambda receives walletState, the clipboard manager and the model,
     * in that order. The change tracking matches WalletPhraseCard.
     */
    public static final void WalletLinksCard(final WalletState walletState, final MessengerViewModel messengerViewModel, final ClipboardManager uriHandler, Composer composer, final int i) {
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        composer.startRestartGroup(-1656412588);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.changed(walletState) : composer.changedInstance(walletState)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.changed(messengerViewModel) : composer.changedInstance(messengerViewModel)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.changed(uriHandler) : composer.changedInstance(uriHandler)) ? 2048 : 1024;
        }
        if ((i2 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // As in the phrase card, the scope bits plus 0x30 are forwarded, so WalletCard skips
            // its own lambda check.
            WalletCard(ComposableLambdaKt.rememberComposableLambda(666191873, true, new WalletScreens(walletState, uriHandler, messengerViewModel, 3), composer, 54), composer, i2 & 0xe | 0x30);
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ScanComposableWrapper(walletState, messengerViewModel, uriHandler, i, 9));
        }
    }

    /**
     * Builds the whole wallet page: a header followed by a scrolling column. Which cards the
     * column holds depends on walletState.exists, the phrase, the problem text and whether
     * RouteSelector.routes is empty.
     */
    public static final void WalletScreen(final MessengerViewModel messengerViewModel, final SignedIn signedIn, Composer composer, final int i) {
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        composer.startRestartGroup(-1112961568);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.changed(messengerViewModel) : composer.changedInstance(messengerViewModel)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.changed(signedIn) : composer.changedInstance(signedIn)) ? 256 : 128;
        }
        // Three slots: 2 + 16 + 128 = 146 when the scope, model and signedIn are all unchanged.
        if ((i2 & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A signed-in user with no wallet gets a fresh default WalletState, so the code below
            // never sees null. Its fields then decide which cards appear.
            WalletState walletState = signedIn.wallet;
            if (walletState == null) {
                walletState = new WalletState();
            }
            // The context and clipboard manager are read from composition locals once here and
            // passed down explicitly to the cards that need them.
            final Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            final ClipboardManager uriHandler = (ClipboardManager) composer.consume(CompositionLocalsKt.getLocalClipboardManager());
            // The header is emitted before the column node, so it stays fixed while only the
            // column below it scrolls.
            ScreenHeader.Header(StringResources_androidKt.stringResource(app.R.string.wallet_title, composer, 0), null, null, null, null, null, composer, 0, 62);
            Modifier.Companion baseModifier = Modifier.Companion;
            // The chain runs in order: full width, then keyboard inset padding, then vertical
            // scroll, then screen padding. The scroll state is remembered here, so the position
            // survives recomposition. The test tag is wallet.
            Modifier modifierA = TestTagKt.testTag(ComposeAdapters.padding(ScrollKt.verticalScroll(WindowInsetsPadding_androidKt.imePadding(SizeKt.fillMaxWidth(baseModifier,
                    1.0F)), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), Dimens.screenPadding), "wallet");
            float spacing = Dimens.cardPadding;
            // spacedBy puts a Dimens.cardPadding gap between consecutive children, so the cards
            // need no spacers here.
            MeasurePolicy measurePolicyA = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(spacing), Alignment.Companion.getStart(), composer, 0);
            int i3 = composer.getCompoundKeyHash();
            CompositionLocalMap localsMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierD = ComposedModifierKt.materializeModifier(composer, modifierA);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicyA, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localsMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), i3)) {
                composer.updateRememberedValue(Integer.valueOf(i3));
                composer.apply(Integer.valueOf(i3), setHash);
            }
            ComposeAdapters.updaterSet(composer, modifierD, ComposeUiNode.Companion.getSetModifier());
            // This group spans the rest of the column content. Each branch below must close it
            // exactly once before the column node ends.
            composer.startReplaceGroup(1278796249);
            // Any route present in RouteSelector.routes adds a 13 sp secondary-coloured notice
            // with the test tag wallet-bridged above the cards. It uses the
            // error_unexpected_response text.
            if (!((Collection) RouteSelector.routes).isEmpty()) {
                composer.startReplaceGroup(1278826132);
                String bridgedText = StringResources_androidKt.stringResource(app.R.string.error_unexpected_response, composer, 0);
                long bridgedSize = TextUnitKt.getSp(13);
                long bridgedColor = ColorValues.secondary;
                ComposeAdapters.text(bridgedText, TestTagKt.testTag(baseModifier, "wallet-bridged"), bridgedColor, bridgedSize, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1279055160);
                composer.endReplaceGroup();
            }
            // Until walletState.exists is true, only the setup cards appear. The phrase, details,
            // links, info and problem sections all require it.
            if (!walletState.exists) {
                // When no wallet exists, the phrase, details, links, info, problem and reveal
                // parts are not composed at all.
                composer.startReplaceGroup(1279085943);
                // The model bits stay at 0x70, the callee's model slot. 0x46 marks the scope as
                // unchanged and asks for an instance comparison of the model.
                WalletSetupCards(messengerViewModel, composer, i2 & 0x70 | 0x46);
                composer.endReplaceGroup();
                // The second endReplaceGroup closes the outer group opened before the routes
                // check. The other branch closes it further down instead.
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1279148408);
                composer.endReplaceGroup();
                String str = walletState.phrase;
                // Two keys that differ by one separate the "no phrase" and "phrase shown"
                // branches, so the phrase card's slots are dropped when the phrase disappears.
                if (str == null) {
                    composer.startReplaceGroup(1279240353);
                } else {
                    composer.startReplaceGroup(1279240354);
                    // The model bits 0x70 shift left by 3 into 0x380, the callee's model slot. For
                    // example, an unchanged 32 becomes 256. 0x206 adds the scope bits and the
                    // model instance bit.
                    WalletPhraseCard(str, messengerViewModel, uriHandler, composer, i2 << 3 & 0x380 | 0x206);
                }
                composer.endReplaceGroup();
                // The same shift is used for the details and links cards. 0x40 also makes them
                // compare walletState by instance, while context or the clipboard manager are
                // still checked in the callee.
                int i4 = i2 << 3 & 0x380 | 0x246;
                WalletDetailsCard(walletState, messengerViewModel, context, composer, i4);
                WalletLinksCard(walletState, messengerViewModel, uriHandler, composer, i4);
                // 70 is 0x46: the scope is preset as unchanged (6 & 0x13 = 2) and walletState is
                // compared by instance, so the info card checks only walletState itself.
                WalletInfoCard(walletState, composer, 70);
                // The problem text is shown in the theme colour read from ColorSchemeKt.getLocalColorScheme(), only when
                // problem is non-null.
                String str2 = walletState.problem;
                if (str2 == null) {
                    composer.startReplaceGroup(1279443930);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1279443931);
                    // The error colour comes from the current Material colour scheme rather than
                    // ColorValues, so it follows the active theme.
                    long j = ComposeAdapters.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    long jW = TextUnitKt.getSp(13);
                    ComposeAdapters.text(str2, TestTagKt.testTag(baseModifier, "wallet-problem"), j, jW, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                    composer.endReplaceGroup();
                }
                // A reveal button appears only while the phrase is hidden. Once the phrase is set,
                // the phrase card above takes its place.
                if (walletState.phrase == null) {
                    composer.startReplaceGroup(1279701510);
                    String strM = StringResources_androidKt.stringResource(app.R.string.wallet_phrase_show, composer, 0);
                    // The action reference is rebuilt when z is true or composer.rememberedValue() yields
                    // Composer.Companion.getEmpty(). z comes from the model's flag bits, or composer.h when bit 0x40 is
                    // set. Otherwise the stored reference is reused.
                    boolean z = (i2 & 0x70) == 32 || ((i2 & 0x40) != 0 && composer.changedInstance(messengerViewModel));
                    // Remembering the action keeps the same callback object across passes, so the
                    // button does not see a new lambda each time the screen recomposes.
                    Object objK = composer.rememberedValue();
                    if (z || objK == Composer.Companion.getEmpty()) {
                        ScanViewModelActionRef scanViewModelActionRef = new ScanViewModelActionRef(0, 7, MessengerViewModel.class, messengerViewModel,
                                "revealWalletPhrase", "revealWalletPhrase()Lkotlinx/coroutines/Job;");
                        composer.updateRememberedValue(scanViewModelActionRef);
                        objK = scanViewModelActionRef;
                    }
                    // The button fills the width and carries the test tag reveal-phrase. The two
                    // trailing integers are packed flag masks for its default parameters.
                    ScreenComposables.LabeledButton(strM, (kotlin.jvm.functions.Function0) objK, SizeKt.fillMaxWidth(baseModifier, 1.0F), false,
                            "reveal-phrase", false, composer, 24960, 40);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1279964824);
                    composer.endReplaceGroup();
                }
                // This closes the outer group opened before the routes check, matching the double
                // close in the no-wallet branch.
                composer.endReplaceGroup();
            }
            // This closes the scrolling column node opened after the header.
            composer.endNode();
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // The restart block re-runs the screen with the same model, signedIn and flags.
            recomposeScope.updateScope(new ComposableRouter(messengerViewModel, signedIn, i, 8));
        }
    }

    /**
     * Creates a temp file named voice-….m4a in the given directory and records audio into it. On
     * success it returns a RecordingSession holding the recorder, the file and the start time in
     * milliseconds.
     */
    public static RecordingSession startVoiceRecording(File file) throws IOException {
        // createTempFile throws IOException if the file cannot be made. That case happens before
        // any recorder exists, so nothing needs cleaning up.
        File file2File = java.io.File.createTempFile("voice-", ".m4a", file);
        MediaRecorder mediaRecorder = new MediaRecorder();
        // The source, container and encoder are set before the channel count, rates and output
        // path, because MediaRecorder requires the output format to be set before the encoder.
        mediaRecorder.setAudioSource(1);
        mediaRecorder.setOutputFormat(2);
        mediaRecorder.setAudioEncoder(3);
        mediaRecorder.setAudioChannels(1);
        // These settings record mono at 44100 Hz with a target of 32000 bits per second.
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setAudioEncodingBitRate(32000);
        mediaRecorder.setOutputFile(file2File.getAbsolutePath());
        try {
            // prepare must succeed before start. Either call can throw, and both cases go to the
            // cleanup below.
            mediaRecorder.prepare();
            mediaRecorder.start();
            return new RecordingSession(mediaRecorder, file2File, System.currentTimeMillis());
        } catch (Exception e) {
            // On failure the recorder is released and the empty temp file deleted, so a failed
            // start leaves no open recorder or stray file behind.
            mediaRecorder.release();
            file2File.delete();
            // The cause's message is appended to a fixed prefix, and the original exception is
            // kept as the cause.
            throw new IllegalStateException(Strings.concat("could not start recording: ", e.getMessage()), e);
        }
    }

    // Maps a failure to the message shown to the user
    public static final String errorMessage(Application application, Throwable e) {
        String string;
        // The checks run top to bottom and the first match wins. For an exception that is an
        // instance of more than one listed type, its position in this chain decides the text. Most
        // branches return a localized resource string.
        if (e instanceof DecodeException) {
            string = application.getString(app.R.string.error_decode);
        } else if (e instanceof NoRouteException) {
            // The exception's path field is formatted into the resource string.
            string = application.getString(app.R.string.error_no_route, ((NoRouteException) e).path);
        } else if (e instanceof RateLimitedException) {
            RateLimitedException rateLimitedException = (RateLimitedException) e;
            // A non-null message field makes the exception's own getMessage text win. Otherwise a
            // retry delay, e.g. 30, fills the retry variant; without one, the plain rate-limit
            // string is used.
            if (rateLimitedException.message != null) {
                string = e.getMessage();
            } else {
                Integer num = rateLimitedException.retryAfterSeconds;
                string = num != null ? application.getString(app.R.string.error_rate_limited_retry, num) : application.getString(app.R.string.error_rate_limited);
            }
        } else if (e instanceof ConnectFailedException) {
            string = application.getString(app.R.string.error_connect);
        } else if (e instanceof RelayProtocolException) {
            string = application.getString(app.R.string.error_relay_protocol);
        } else if (e instanceof RelayRequestException) {
            string = application.getString(app.R.string.error_relay_request);
        } else if (e instanceof RelayIoException) {
            string = application.getString(app.R.string.error_relay_io);
        } else if (e instanceof SendRefusedException) {
            string = application.getString(app.R.string.error_send_refused);
        } else if (e instanceof NetworkException) {
            string = application.getString(app.R.string.error_network);
        } else if (e instanceof IdentityChangedException) {
            string = application.getString(app.R.string.error_identity_changed, ((IdentityChangedException) e).host);
        } else if (e instanceof DeviceKeyMismatchException) {
            DeviceKeyMismatchException deviceKeyMismatchException = (DeviceKeyMismatchException) e;
            // hasPublishedKeys picks between two strings, and both are formatted with the device
            // id.
            boolean z2 = deviceKeyMismatchException.hasPublishedKeys;
            String str = deviceKeyMismatchException.deviceId;
            string = z2 ? application.getString(app.R.string.error_device_key_mismatch, str) : application.getString(app.R.string.error_device_key_unlogged, str);
        } else if (e instanceof IdentityKeysChangedException) {
            // The user id is boxed as a Long so that it can serve as a format argument.
            string = application.getString(app.R.string.error_identity_keys_changed, Long.valueOf(((IdentityKeysChangedException) e).userId));
        } else if (e instanceof UnknownAccount) {
            string = application.getString(app.R.string.error_unknown_account);
        } else if (e instanceof UnverifiedAccountException) {
            string = application.getString(app.R.string.error_unverified_account);
        } else if (e instanceof LinkServerMismatchException) {
            string = application.getString(app.R.string.error_link_other_server, ((LinkServerMismatchException) e).serverUrl);
        } else if (e instanceof BadCredentialException) {
            string = application.getString(app.R.string.error_bad_credential);
        } else if (e instanceof SessionExpiredException) {
            string = application.getString(app.R.string.error_session_expired);
        } else if (e instanceof HandleTakenException) {
            string = application.getString(app.R.string.error_handle_taken);
        } else if (e instanceof EmailTakenException) {
            string = application.getString(app.R.string.error_email_taken);
        } else if (e instanceof HandleAmbiguousException) {
            string = application.getString(app.R.string.error_handle_ambiguous);
        } else if (e instanceof EmailProviderRejectedException) {
            string = application.getString(app.R.string.error_email_provider_rejected);
        } else if (e instanceof HandleNotAllowedException) {
            string = application.getString(app.R.string.error_handle_not_allowed);
        } else if (e instanceof InvalidEmailException) {
            string = application.getString(app.R.string.error_invalid_email);
        } else if (e instanceof PassphraseTooShortException) {
            string = application.getString(app.R.string.error_passphrase_too_short);
        } else if (e instanceof TooManyAttemptsException) {
            string = application.getString(app.R.string.error_too_many_attempts);
        } else if (e instanceof ServiceStatusException) {
            // The numeric status code is formatted into the message. The same is done for
            // NodeResponseException below.
            string = application.getString(app.R.string.error_account_service_status, Integer.valueOf(((ServiceStatusException) e).statusCode));
        } else if (e instanceof ResponseException) {
            string = application.getString(app.R.string.error_unexpected_response);
        } else if (e instanceof NodeResponseException) {
            string = application.getString(app.R.string.error_node_status, Integer.valueOf(((NodeResponseException) e).statusCode));
        } else if (e instanceof ValidationException) {
            string = application.getString(app.R.string.error_validation);
        } else if (e instanceof MessageTooLargeException) {
            // MessageTooLargeException and ServiceException both produce the same "message not
            // sent" text.
            string = application.getString(app.R.string.error_message_not_sent);
        } else if (e instanceof ServiceException) {
            string = application.getString(app.R.string.error_message_not_sent);
        } else if (e instanceof FileTooLargeException) {
            string = application.getString(app.R.string.error_file_too_large);
        } else if (e instanceof FederationTextOnlyException) {
            string = application.getString(app.R.string.error_federation_text_only);
        } else if (e instanceof LoadException) {
            // Known English messages are matched exactly and replaced by localized strings. Any
            // other text, including a slight wording change, falls through to the raw message.
            String message2 = e.getMessage();
            if (message2 != null) {
                switch (message2) {
                    case "That folder isn't empty.":
                        string = application.getString(app.R.string.error_folder_not_empty);
                        break;
                    case "That file isn't here any more.":
                        string = application.getString(app.R.string.error_file_gone);
                        break;
                    case "That is a folder.":
                        string = application.getString(app.R.string.error_is_folder);
                        break;
                    case "That file has no contents.":
                        string = application.getString(app.R.string.error_file_empty);
                        break;
                    case "That file isn't where it was, it may have been moved or deleted.":
                        string = application.getString(app.R.string.error_file_moved);
                        break;
                    default:
                        string = null;
                        break;
                }
            } else {
                string = null;
            }
            // An unmatched or null message becomes getMessage(), which can itself be null. In that
            // case the method returns null.
            if (string == null) {
                string = e.getMessage();
            }
        } else if (e instanceof InputException) {
            String message3 = e.getMessage();
            if (message3 != null) {
                // Each sentence must match exactly, because equals is used. Only the last case
                // matches by suffix.
                if (message3.equals("That does not look like a relay's address. It is a hostname, like relay.example.com, no https:// and no path.")) {
                    string = application.getString(app.R.string.error_relay_address);
                } else if (message3.equals("That relay already holds a mailbox for you.")) {
                    string = application.getString(app.R.string.error_relay_mailbox_exists);
                } else if (message3.equals("This is the relay you are signed in to, so it cannot be removed while you are using it.")) {
                    string = application.getString(app.R.string.error_relay_in_use);
                } else if (message3.equals("An account needs at least one mailbox.")) {
                    string = application.getString(app.R.string.error_mailbox_required);
                } else if (message3.endsWith(" did not accept those details. Sign up there with the same passphrase first, that is what gives you the same address.")) {
                    // Removing the fixed suffix leaves the leading relay name, which becomes the
                    // format argument. For example, a message beginning "r1" followed by that
                    // suffix yields "r1".
                    string = application.getString(app.R.string.error_relay_rejected_details, kotlin.text.StringsKt.removeSuffix(message3, " did not accept those details. Sign up there with the same passphrase first, that is what gives you the same address."));
                } else {
                    string = null;
                }
            } else {
                string = null;
            }
            if (string == null) {
                string = e.getMessage();
            }
        } else {
            // Any other throwable gets its raw message, which may be null.
            string = e.getMessage();
        }
        // The result is always a localized string, the exception's own message, or null when that
        // message is null.
        return string;
    }
}
