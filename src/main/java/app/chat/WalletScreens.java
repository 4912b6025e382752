/*
 * Renders pieces of a wallet and chat UI in Jetpack Compose and handles one story-report callback,
 * all behind a single Function3 whose kind field picks the branch. Each instance is built with the
 * objects its branch needs, kept in the untyped payload, context and owner fields, and invoke
 * casts them back per kind. Composable branches take a ColumnScope, a Composer and a changed-flags
 * integer. They emit text, spacers, buttons and one nested Row or Column node, and they remember
 * click actions in the composer's slot table so the actions are rebuilt only when their keys
 * change. Actions reach the MessengerViewModel through helper task objects or a bound method
 * reference, and the balance branch also reads a stored endpoint from SharedPreferences.
 */
package app.chat;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.lifecycle.ViewModelKt;

import app.model.Story;
import app.util.ComposeAdapters;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.URI;
import java.util.Arrays;

public final class WalletScreens implements Function3 {
    /**
     * For kind 1 this is the Story to report, and for kind 4 the WalletState whose balance and
     * busy flag the card shows.
     */
    public final Object payload;
    /**
     * For kind 1 this is the MutableState that reportStory sets to false, and for kind 4 the
     * Android Context used to read preferences and strings.
     */
    public final Object context;
    /**
     * Fixed at construction and checked only in invoke; any value outside 0 to 4 falls through to
     * the phrase card.
     */
    public final int kind;
    /**
     * For kinds 1 and 4 this is the MessengerViewModel whose scope or methods the actions use.
     */
    public final Object owner;

    /**
     * This is the general constructor for kinds 0, 2, 3 and 5. The fields are cast per kind in
     * invoke with no check, so a mismatched combination fails with ClassCastException only when
     * invoked. For kind 0, payload is the link String, context the MutableState with the held
     * number and owner the MessengerViewModel. For kind 2, payload is a Function1, context the filter
     * MutableState and owner a MutableState. For kind 3, payload is WalletState, context a
     * ClipboardManager and owner the MessengerViewModel. For kind 5, payload is the phrase String, with
     * the same context and owner as kind 3.
     */
    public WalletScreens(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.payload = obj;
        this.context = obj2;
        this.owner = obj3;
    }

    /**
     * Builds the kind 1 handler, so invoke expects the report arguments rather than composable
     * ones.
     */
    public WalletScreens(MessengerViewModel chatViewModel, Story story, MutableState mutableState) {
        this.kind = 1;
        this.owner = chatViewModel;
        this.payload = story;
        this.context = mutableState;
    }

    /**
     * Builds the kind 4 balance card; the Context is read again on every composition of that card
     * to find the configured endpoint.
     */
    public WalletScreens(WalletState walletState, MessengerViewModel chatViewModel, Context context) {
        this.kind = 4;
        this.payload = walletState;
        this.owner = chatViewModel;
        this.context = context;
    }

    /**
     * The three arguments change meaning with kind. Composable kinds get the receiver scope, the
     * Composer and boxed changed flags, which unboxes to int, so a null third argument throws
     * NullPointerException. Kind 1 gets reason, flag and note. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // kind selects which screen part this instance renders or handles
        switch (this.kind) {
            case 0:
                return heldLinkPortal((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                return reportStory((ChatRecord) obj, (Boolean) obj2, (String) obj3);
            case 2:
                return cityFilterPortal((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return receiveAddressCard((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 4:
                return balanceCard((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return walletPhraseCard((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }

    private Unit heldLinkPortal(ColumnScope scope, Composer composer, int changed) {
        // The scope is only null-checked and never used after this, so the content goes into
        // whatever layout the caller opened.
        Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
        // skip when nothing changed since the last composition
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object[] args = new Object[1];
            String link = (String) this.payload;
            // Only the last eight characters of the link fill the string's format argument. A link
            // of eight or fewer characters is shown whole, and a 20-character link shows
            // characters 13 to 20.
            args[0] = StringsKt.takeLast(link, 8);
            ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.wallet_held_link, args, composer, 0), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            MutableState heldNumber = (MutableState) this.context;
            String value = (String) heldNumber.getValue();
            // A null held number shows the three-dot placeholder until the state is filled; the
            // same null test later decides whether accept is enabled.
            String number = value == null ? "..." : value;
            FontFamily monospace = FontFamily.Companion.getMonospace();
            long numberSize = TextUnitKt.getSp(16);
            ComposeAdapters.text(number, TestTagKt.testTag(Modifier.Companion, "held-link-number"), 0L, numberSize, null,
                    null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130996);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            float spacing = Dimens.spacingMedium;
            // This Column holds both buttons, spaced by spacingMedium and start-aligned; its node
            // is opened below and closed by endNode at the end of the branch.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(spacing),
                    Alignment.Companion.getStart(), composer, 0);
            int compoundKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Node emission must keep this order: start the node, create it on first insert or
            // reuse it otherwise, apply the setters, emit the children, then call endNode. Without
            // createNode or useNode the setters would have no current node to update.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is kept in a slot and pushed to the node only on first insert
            // or when it differs from the stored value, which avoids a redundant node update on
            // each recomposition.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compoundKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                composer.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            // Accept becomes clickable only once a held number has arrived in the state.
            boolean enabled = (String) heldNumber.getValue() != null;
            Modifier acceptModifier = TestTagKt.testTag(Modifier.Companion, "held-link-accept");
            MessengerViewModel viewModel = (MessengerViewModel) this.owner;
            // The non-short-circuit | makes both changed calls run on every composition. Each call
            // consumes a slot, so skipping one would shift every remembered value after it.
            boolean acceptChanged = composer.changedInstance(viewModel) | composer.changed(link);
            Object acceptAction = composer.rememberedValue();
            // Composer.Companion.getEmpty() marks a slot never written, so the action is created
            // on first composition and again whenever the view model or link changes.
            if (acceptChanged || acceptAction == Composer.Companion.getEmpty()) {
                // LaunchActionTask receives 3 here and 4 for refuse. The two actions differ only
                // in that value.
                acceptAction = new LaunchActionTask(viewModel, link, 3);
                composer.updateRememberedValue(acceptAction);
            }
            ButtonKt.Button((Function0) acceptAction, acceptModifier, enabled, null, null, null, null, null, null,
                    ScreenLambdas.acceptHeldLinkLabel, composer, 805306416, 504);
            // Refuse has its own slot with the same keys; this rememberedValue reads the next
            // slot, so the accept and refuse blocks must stay in this order.
            boolean refuseChanged = composer.changedInstance(viewModel) | composer.changed(link);
            Object refuseAction = composer.rememberedValue();
            if (refuseChanged || refuseAction == Composer.Companion.getEmpty()) {
                refuseAction = new LaunchActionTask(viewModel, link, 4);
                composer.updateRememberedValue(refuseAction);
            }
            ButtonKt.Button((Function0) refuseAction, TestTagKt.testTag(Modifier.Companion,
                    "held-link-refuse"), false, null, null, null, null, null, null, ScreenLambdas.refuseHeldLinkLabel,
                    composer, 805306416, 508);
            // Closes the Column started above; without it the Column would remain the current
            // parent for whatever the caller emits next.
            composer.endNode();
        }
        return Unit.INSTANCE;
    }

    /**
     * Handles a report. The work runs as a coroutine in the view model's scope, so it outlives
     * this call but is cancelled together with the view model.
     */
    private Unit reportStory(ChatRecord reason, boolean flag, String note) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(note, "note");
        MessengerViewModel viewModel = (MessengerViewModel) this.owner;
        Story story = (Story) this.payload;
        Intrinsics.checkNotNullParameter(story, "story");
        // The coroutine is only launched, not awaited, so the state set right after this flips to
        // false before the report finishes or fails.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new ErrorDisplayCoroutine(viewModel, story, reason, flag, note, null));
        ((MutableState) this.context).setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    private Unit cityFilterPortal(ColumnScope scope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Style and colour come from the MaterialTheme locals on each composition, so the note
            // follows theme changes.
            TextStyle noteStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
            ComposeAdapters.text("Your choice stays on this phone. Every phone gets the same list.", null,
                    ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, noteStyle, composer, 6, 0, 65530);
            MutableState filter = (MutableState) this.context;
            String value = (String) filter.getValue();
            Modifier filterModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F),
                    "city-filter");
            // Remembered with no key, the change handler is built once for this slot around the
            // filter state it first receives; a later different MutableState does not replace it.
            Object onFilterChange = composer.rememberedValue();
            if (onFilterChange == Composer.Companion.getEmpty()) {
                onFilterChange = new TextChangeHandler(filter, 27);
                composer.updateRememberedValue(onFilterChange);
            }
            // The field shows the filter state's current value, so typed text appears only after
            // the handler writes it back into that state.
            TextFieldKt.TextField(value, (Function1) onFilterChange, filterModifier, false, false, null, null,
                    ScreenLambdas.cityFilterPlaceholder, null, null, null, null, null, false, null, null, null, true, 0,
                    0, null, null, null, composer, 12583344, 12582912, 0, 8257400);
            Function1 onPickCities = (Function1) this.payload;
            boolean pickChanged = composer.changed(onPickCities);
            Object onDone = composer.rememberedValue();
            if (pickChanged || onDone == Composer.Companion.getEmpty()) {
                // Done is keyed only on the callback. The owner MutableState is captured when the
                // action is built and is not a key, so a new owner state alone does not rebuild
                // the action.
                onDone = new StateValueAction(onPickCities, (MutableState) this.owner, 5);
                composer.updateRememberedValue(onDone);
            }
            ScreenComposables.GradientButton("Done", (Function0) onDone, SizeKt.fillMaxWidth(Modifier.Companion,
                    1.0F), false, "cities-done", composer, 24966, 8);
        }
        return Unit.INSTANCE;
    }

    private Unit receiveAddressCard(ColumnScope scope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$Card");
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String title = StringResources_androidKt.stringResource(app.R.string.wallet_address_title, composer, 0);
            long titleSize = TextUnitKt.getSp(13);
            long muted = ColorValues.muted;
            ComposeAdapters.text(title, null, muted, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3072, 0, 131058);
            float smallSpacing = Dimens.spacingSmall;
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, smallSpacing), composer, 0);
            WalletState walletState = (WalletState) this.payload;
            String address = walletState.address;
            // A missing address is shown as a short placeholder string instead of leaving the line
            // blank.
            String shownAddress = address == null ? ", " : address;
            long addressSize = TextUnitKt.getSp(13);
            ComposeAdapters.text(shownAddress, TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F),
                    "wallet-address"), 0L, addressSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3120, 0, 131060);
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, smallSpacing), composer, 0);
            ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.wallet_address_note, composer, 0), null, muted, TextUnitKt.getSp(12), null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            float spacing = Dimens.spacingMedium;
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, spacing), composer, 0);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            // The two buttons share a row (each takes a RowScope weight).
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(spacing),
                    Alignment.Companion.getTop(), composer, 0);
            // This is the same node sequence as the Column in heldLinkPortal, here for the button
            // row; both buttons must be emitted before its endNode.
            int compoundKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compoundKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                composer.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            String copyLabel = StringResources_androidKt.stringResource(app.R.string.copy, composer, 0);
            // Both keys are read before rememberedValue so their slots are consumed in a fixed
            // order. changedInstance compares by identity, so a new WalletState object rebuilds
            // the copy action even if its address is unchanged.
            boolean stateChanged = composer.changedInstance(walletState);
            ClipboardManager clipboard = (ClipboardManager) this.context;
            boolean copyChanged = stateChanged | composer.changedInstance(clipboard);
            Object copyAction = composer.rememberedValue();
            if (copyChanged || copyAction == Composer.Companion.getEmpty()) {
                copyAction = new GenericActionTask(walletState, 24, clipboard);
                composer.updateRememberedValue(copyAction);
            }
            // A weight of 1 with fill set gives the two row buttons equal shares of the width.
            ScreenComposables.LabeledButton(copyLabel, (Function0) copyAction, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true),
                    false, "copy-address", false, composer, 24576, 40);
            String nextLabel = StringResources_androidKt.stringResource(app.R.string.wallet_next_address, composer, 0);
            MessengerViewModel viewModel = (MessengerViewModel) this.owner;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object nextAction = composer.rememberedValue();
            if (viewModelChanged || nextAction == Composer.Companion.getEmpty()) {
                // A bound reference to the view model's nextReceiveAddress, which returns a Job;
                // it is rebuilt only for a new view model instance.
                nextAction = new ScanViewModelActionRef(0, 6, MessengerViewModel.class, viewModel, "nextReceiveAddress",
                        "nextReceiveAddress()Lkotlinx/coroutines/Job;");
                composer.updateRememberedValue(nextAction);
            }
            ScreenComposables.LabeledButton(nextLabel, (Function0) nextAction, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true),
                    false, "next-address", false, composer, 24576, 40);
            composer.endNode();
        }
        return Unit.INSTANCE;
    }

    private Unit balanceCard(ColumnScope scope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$Card");
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // This centred Column wraps only the network label and the endpoint name. It is closed
            // at the endNode below before the balance, so the balance and the later items go to
            // the card's own column.
            Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(),
                    Alignment.Companion.getCenterHorizontally(), composer, 54);
            int compoundKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, fullWidth);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compoundKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                composer.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            String rpcLabel = StringResources_androidKt.stringResource(app.R.string.wallet_network_label, composer, 0);
            long rpcLabelSize = TextUnitKt.getSp(13);
            ComposeAdapters.text(rpcLabel, null, ColorValues.muted, rpcLabelSize, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 3072, 0, 131058);
            Context context = (Context) this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // The endpoint is read from the wallet-chain preferences in MODE_PRIVATE (0) on every
            // composition, and a missing key yields null.
            String stored = context.getSharedPreferences("wallet-chain", 0).getString("endpoint", null);
            String endpoint;
            // only a non-empty https endpoint counts as configured
            if (stored == null || (endpoint = StringsKt.trim(stored).toString()) == null || endpoint.length() <= 0
                    || !StringsKt.startsWith(endpoint, "https://", false)) {
                endpoint = null;
            }
            String endpointLabel;
            if (endpoint == null) {
                // With no usable endpoint the label comes from a string resource instead.
                endpointLabel = context.getString(app.R.string.wallet_endpoint_default);
                Intrinsics.checkNotNullExpressionValue(endpointLabel, "getString(...)");
            } else {
                Object host;
                try {
                    // new URI can throw URISyntaxException; the catch turns any Throwable into a
                    // Result failure, which the next line treats like a missing host.
                    host = new URI(endpoint).getHost();
                } catch (Throwable e) {
                    host = ResultKt.createFailure(e);
                }
                String hostName = (String) (host instanceof Failure ? null : host);
                // Only the host is shown when parsing yields one; a parse failure or a URI without
                // a host falls back to the full trimmed endpoint.
                endpointLabel = hostName != null ? hostName : endpoint;
            }
            long endpointSize = TextUnitKt.getSp(11);
            long muted = ColorValues.muted;
            ComposeAdapters.text(endpointLabel, null, muted, endpointSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3072, 0, 131058);
            composer.endNode();
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, Dimens.spacingSmall), composer, 0);
            WalletState walletState = (WalletState) this.payload;
            Number lamports = walletState.lamports;
            String balance;
            if (lamports == null) {
                // Each branch opens its own replace group with a distinct key. Switching between
                // an unknown and a known balance therefore replaces the group content instead of
                // misaligning the slots that stringResource uses inside it.
                composer.startReplaceGroup(2093316279);
                composer.endReplaceGroup();
                balance = null;
            } else {
                composer.startReplaceGroup(2093316280);
                Object[] parts = new Object[2];
                long value = lamports.longValue();
                // Splits lamports at 10^9 per whole unit. For 1500000000, whole is 1 and fraction
                // is 500000000, formatted as 1.500000000; trailing zeros and then the dot are
                // stripped, giving 1.5. For 2000000000 the steps are 2.000000000, 2., then 2.
                long whole = value / 1000000000L;
                long fraction = value % 1000000000L;
                parts[0] = whole;
                parts[1] = fraction;
                String amount = StringsKt.trimEnd(StringsKt.trimEnd(String.format("%d.%09d",
                        Arrays.copyOf(parts, 2)), '0'), '.');
                balance = StringResources_androidKt.stringResource(app.R.string.wallet_balance, new Object[]{amount.length() == 0 ? "0" : amount}, composer, 0);
                composer.endReplaceGroup();
            }
            // Without lamports the balance line shows the same placeholder used for a missing
            // address.
            String shownBalance = balance == null ? ", " : balance;
            long balanceSize = TextUnitKt.getSp(28);
            FontWeight bold = FontWeight.Companion.getBold();
            ComposeAdapters.text(shownBalance, TestTagKt.testTag(Modifier.Companion, "wallet-balance"), 0L, balanceSize,
                    null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131028);
            boolean busy = walletState.busy;
            // The unknown-balance note appears only when no balance is loaded and no refresh is
            // running. While busy, the placeholder stands alone, and the empty else group keeps
            // both paths structurally alike.
            if (lamports == null && !busy) {
                composer.startReplaceGroup(2093614810);
                String unknownLabel = StringResources_androidKt.stringResource(app.R.string.wallet_balance_unknown, composer, 0);
                long unknownSize = TextUnitKt.getSp(12);
                ComposeAdapters.text(unknownLabel, TestTagKt.testTag(Modifier.Companion, "balance-unknown"), muted,
                        unknownSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120,
                        0, 131056);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2093849604);
                composer.endReplaceGroup();
            }
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, Dimens.spacingMedium), composer, 0);
            String refreshLabel;
            // A single endReplaceGroup after the if closes whichever group was started, so
            // swapping the label keeps the slot layout aligned.
            if (busy) {
                composer.startReplaceGroup(-1595020982);
                refreshLabel = StringResources_androidKt.stringResource(app.R.string.wallet_refreshing, composer, 0);
            } else {
                composer.startReplaceGroup(-1595019382);
                refreshLabel = StringResources_androidKt.stringResource(app.R.string.wallet_refresh, composer, 0);
            }
            composer.endReplaceGroup();
            MessengerViewModel viewModel = (MessengerViewModel) this.owner;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object refreshAction = composer.rememberedValue();
            // refreshWallet is wrapped as a bound reference keyed on the view model. The label
            // reflects busy, but the action is the same object in both states.
            if (viewModelChanged || refreshAction == Composer.Companion.getEmpty()) {
                refreshAction = new ScanViewModelActionRef(0, 4, MessengerViewModel.class, viewModel, "refreshWallet",
                        "refreshWallet()Lkotlinx/coroutines/Job;");
                composer.updateRememberedValue(refreshAction);
            }
            ScreenComposables.LabeledButton(refreshLabel, (Function0) refreshAction,
                    SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), false, "refresh-balance", false, composer,
                    24960, 40);
        }
        return Unit.INSTANCE;
    }

    private Unit walletPhraseCard(ColumnScope scope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$Card");
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String title = StringResources_androidKt.stringResource(app.R.string.wallet_phrase_title, composer, 0);
            FontWeight bold = FontWeight.Companion.getBold();
            ComposeAdapters.text(title, null, 0L, TextUnitKt.getSp(16), null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 199680, 0, 131030);
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, Dimens.spacingSmall), composer, 0);
            String warning = StringResources_androidKt.stringResource(app.R.string.wallet_phrase_warning, composer, 0);
            long warningSize = TextUnitKt.getSp(13);
            ComposeAdapters.text(warning, null, ColorValues.muted, warningSize, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 3072, 0, 131058);
            float spacing = Dimens.spacingMedium;
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, spacing), composer, 0);
            long phraseSize = TextUnitKt.getSp(15);
            // Modifier order matters here. The width is set first, then clipped to the rounded
            // card corner so the background drawn next is rounded, then padding is added inside
            // that background, and the test tag comes last.
            Modifier phraseModifier = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.background(
                    ClipKt.clip(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F),
                            ComposeAdapters.roundedCornerShape(Dimens.cardCorner)),
                    ColorValues.phraseBackground, RectangleShapeKt.getRectangleShape()), spacing), "wallet-phrase");
            // The phrase is fixed at construction, so this card shows the same text for as long as
            // this instance is used.
            String phrase = (String) this.payload;
            ComposeAdapters.text(phrase, phraseModifier, 0L, phraseSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 199680, 0, 131028);
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, spacing), composer, 0);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            // The two buttons share a row (each takes a RowScope weight).
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(spacing),
                    Alignment.Companion.getTop(), composer, 0);
            // The copy and hide row uses the same node sequence as the other cards; its children
            // go between this point and endNode.
            int compoundKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compoundKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                composer.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            String copyLabel = StringResources_androidKt.stringResource(app.R.string.copy, composer, 0);
            ClipboardManager clipboard = (ClipboardManager) this.context;
            // Keyed on both clipboard and phrase, so a new phrase gets a fresh copy action instead
            // of one still holding the old text.
            boolean copyChanged = composer.changedInstance(clipboard) | composer.changed(phrase);
            Object copyAction = composer.rememberedValue();
            if (copyChanged || copyAction == Composer.Companion.getEmpty()) {
                copyAction = new GenericActionTask(clipboard, 25, phrase);
                composer.updateRememberedValue(copyAction);
            }
            ScreenComposables.LabeledButton(copyLabel, (Function0) copyAction, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true),
                    false, "copy-phrase", false, composer, 24576, 40);
            String hideLabel = StringResources_androidKt.stringResource(app.R.string.wallet_phrase_hide, composer, 0);
            MessengerViewModel viewModel = (MessengerViewModel) this.owner;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object hideAction = composer.rememberedValue();
            if (viewModelChanged || hideAction == Composer.Companion.getEmpty()) {
                // This calls hideWalletPhrase on the view model, rebuilt only when the view model
                // instance changes.
                hideAction = (Function0) () -> {
                    viewModel.hideWalletPhrase();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(hideAction);
            }
            ScreenComposables.LabeledButton(hideLabel, (Function0) hideAction, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true),
                    false, "hide-phrase", false, composer, 24576, 40);
            composer.endNode();
        }
        return Unit.INSTANCE;
    }

    /**
     * One line as a row (its restart is ScanComposableWrapper 0, its only caller): the line's
     * text across the width; a tap calls onOpen, a long press hands the line to onLongPress.
     * Written from that call, the tree having lost its body.
     */
    public static final void BalanceRow(final ChatEntry entry, final Function0 onOpen, final Function1 onLongPress, Composer composer, int i) {
        // endRestartGroup below closes this group, and the group key must match the one used when
        // the scope reruns.
        composer.startRestartGroup(-1290417203);
        // combinedClickable receives the long-press lambda first and onOpen as the tap action; the
        // lambda passes the whole entry, not just its text, to onLongPress.
        Modifier rowModifier = ComposeAdapters.combinedClickable(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), () -> {
            onLongPress.invoke(entry);
            return Unit.INSTANCE;
        }, onOpen);
        // Only entry.text is shown, with default size and colour.
        ComposeAdapters.text(entry.text, rowModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
        androidx.compose.runtime.ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        // endRestartGroup returns null when nothing in the group read observable state, and then
        // no rerun is registered.
        if (recomposeScope != null) {
            // On invalidation the wrapper reruns this row with the same entry, callbacks and
            // changed flags.
            recomposeScope.updateScope(new ScanComposableWrapper((Object) entry, (Object) onOpen, (Object) onLongPress, i, 0));
        }
    }
}
