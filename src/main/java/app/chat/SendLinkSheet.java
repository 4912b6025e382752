/*
 * Composes the body of a send-link sheet as a Compose lambda. It builds a column that first
 * explains how the target site is sent, with or without a preview. Below that it shows either a
 * no-contacts message or a lazy contact list. The captured contacts and selection state go to a
 * remembered DispatchLambda, which supplies the list content.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.util.List;

import app.flow.DispatchLambda;

/**
 * Receives the composer and the changed flags as boxed arguments. It returns Unit after emitting
 * one column node, or after skipping.
 */
public final class SendLinkSheet implements kotlin.jvm.functions.Function2 {
    /**
     * Picks which of the two explanation sentences is shown.
     */
    public final boolean $withPreview;
    public final Site $target;
    /**
     * Decides the branch: an empty list shows the no-contacts text. Otherwise it feeds the lazy
     * list, and a new list instance rebuilds the remembered content.
     */
    public final List $contacts;
    /**
     * Handed unchanged to the list content built by DispatchLambda; this lambda never reads it.
     */
    public final MutableState $onSelect;

    public SendLinkSheet(boolean withPreview, Site target, List contacts, MutableState onSelect) {
        this.$withPreview = withPreview;
        this.$target = target;
        this.$contacts = contacts;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = ((Composer) composerArg);
        int changed = ((Integer) changedArg).intValue();
        // Skipping happens only when the low two bits of changed equal 2 and the composer allows
        // it. For example, changed=2 while skipping goes to skipToGroupEnd, and changed=0 always
        // recomposes.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getStart();
            Arrangement.HorizontalOrVertical spacing = ComposeAdapters.spacedBy(Dimens.gap);
            Modifier.Companion modifier = Modifier.Companion;
            // Children are stacked from the start edge with Dimens.gap between them. This policy
            // is what places the explanation text above the message or list.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.getStart(), composer, 0);
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Emits the layout node that holds the explanation text and the contact list.
            composer.startReusableNode();
            // A fresh node is created only on first insertion; on recomposition the existing node
            // is reused.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is written to the node only when inserting or when it differs
            // from the remembered one. This avoids re-applying it on every recomposition.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(Integer.valueOf(compositeKey));
                composer.apply(Integer.valueOf(compositeKey), setKey);
            }
            ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // With a target titled "Notes" and previews on, the text reads "Notes goes as its
            // address, with a preview that shows its name…". The title is concatenated directly,
            // so it must not be null.
            final String s = $withPreview
                    ? $target.title.concat(" goes as its address, with a preview that shows its name. Nothing is fetched to make the preview.")
                    : $target.title.concat(" goes as its address. Link previews are off, so no preview goes with it.");
            ComposeAdapters.text(s,
                    TestTagKt.testTag(modifier, "send-explained"),
                    0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall(), composer, 48, 0, 65532);
            if (($contacts).isEmpty()) {
                // The two branches use different replace-group keys. Switching between an empty
                // and a non-empty contact list therefore replaces the content rather than reusing
                // the wrong slots.
                composer.startReplaceGroup(2088112966);
                ComposeAdapters.text("Add someone to your contacts first. A site goes to one person at a time.",
                        TestTagKt.testTag(modifier, "send-nobody"),
                        0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0,
                        null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer, 54, 0, 65532);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2088432793);
                Modifier listModifier = ComposeAdapters.heightIn(modifier, Float.NaN, 300);
                boolean contactsChanged = composer.changedInstance($contacts);
                Object content = composer.rememberedValue();
                // The list content is rebuilt only on first composition, when the remembered slot
                // is Empty, or when a different contacts instance arrives. Otherwise the
                // remembered lambda is reused.
                if (contactsChanged || content == Composer.Companion.getEmpty()) {
                    content = new DispatchLambda($contacts, 6, $onSelect);
                    composer.updateRememberedValue(content);
                }
                LazyDslKt.LazyColumn(listModifier, null, null, false, null, null, null, false, (kotlin.jvm.functions.Function1) content, composer, 6, 254);
                composer.endReplaceGroup();
            }
            // Closes the node opened by startReusableNode; the two calls must stay paired on the
            // non-skipping path.
            composer.endNode();
            return kotlin.Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
    }
}
