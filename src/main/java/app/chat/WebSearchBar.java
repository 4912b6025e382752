/*
 * Builds the body of a web search panel: a full-width text field bound to the shared query, a go
 * button, a note line and an optional problem message. The keyboard's search action runs
 * KeyboardDoneAction, and the button runs SignupSubmitAction. Both receive the same ten captured
 * values, so they share the query, searching, web, error and results states. The button is
 * disabled while searching is true, and any non-null string in web is shown under the note.
 */
package app.chat;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextFieldKt;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;

public final class WebSearchBar implements kotlin.jvm.functions.Function3 {
    public final kotlinx.coroutines.CoroutineScope $cardScope;
    public final MessengerViewModel $chatViewModel;
    public final String $elementTag;
    public final String $hint;
    public final String $label;
    public final MutableState $results$delegate;
    public final MutableState $searchError$delegate;
    public final MutableState $searchQuery$delegate;
    public final MutableState $searching$delegate;
    public final MutableState $web$delegate;

    public WebSearchBar(kotlinx.coroutines.CoroutineScope cardScope, MutableState searchQuery, MutableState searching, MutableState web, MessengerViewModel chatViewModel, String elementTag, String hint, MutableState searchError, MutableState results, String label) {
        this.$cardScope = cardScope;
        this.$chatViewModel = chatViewModel;
        this.$elementTag = elementTag;
        this.$hint = hint;
        this.$label = label;
        this.$searchQuery$delegate = searchQuery;
        this.$searching$delegate = searching;
        this.$web$delegate = web;
        this.$searchError$delegate = searchError;
        this.$results$delegate = results;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        ColumnScope contentScope = (ColumnScope) receiver;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // The receiver is the panel's column scope; a null one throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        // When the masked flags equal 16 and Compose is skipping, the last output is kept and
        // nothing below runs.
        if ((intValue & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        String query = (String) this.$searchQuery$delegate.getValue();
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier fieldModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), "web-search-field");
        // Uses | rather than || so every changed call runs and records its argument, even after an
        // earlier one reports a change.
        boolean changed = composer.changedInstance(this.$cardScope) | composer.changedInstance(this.$chatViewModel) | composer.changed(this.$elementTag) | composer.changed(this.$hint) | composer.changed(this.$label);
        Object doneAction = composer.rememberedValue();
        // The done handler is rebuilt when the scope, view model or any of the three strings
        // differs; the state delegates are not compared.
        if (changed || doneAction == Composer.Companion.getEmpty()) {
            doneAction = new KeyboardDoneAction(this.$cardScope, this.$searchQuery$delegate, this.$searching$delegate, this.$web$delegate, this.$chatViewModel, this.$elementTag, this.$hint, this.$searchError$delegate, this.$results$delegate, this.$label);
            composer.updateRememberedValue(doneAction);
        }
        KeyboardActions keyboardActions = new KeyboardActions(null, null, null, null, (kotlin.jvm.functions.Function1) doneAction, null);
        // ImeAction 3 is Search; every other option keeps its default.
        KeyboardOptions keyboardOptions = ComposeAdapters.keyboardOptions(3);
        // Remembered once with no key, so it keeps the query state it was first given; 16 selects
        // its branch in TextChangeHandler.
        Object onValueChange = composer.rememberedValue();
        if (onValueChange == Composer.Companion.getEmpty()) {
            onValueChange = new TextChangeHandler(this.$searchQuery$delegate, 16);
            composer.updateRememberedValue(onValueChange);
        }
        TextFieldKt.TextField(query, (kotlin.jvm.functions.Function1) onValueChange, fieldModifier, false, false, null, null, ContactScreens.lambda156, null, null, null, null, null, false, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, null, composer, 12583344, 12779520, 0, 8159096);
        // e.g. searching TRUE gives enabled false, so the button cannot start a second search
        // while one is running.
        boolean enabled = !(Boolean) this.$searching$delegate.getValue();
        Modifier goModifier = TestTagKt.testTag(modifierCompanion, "web-search-go");
        // Same keys as the done action, checked again because each changed call reads its own slot
        // in the composition.
        boolean changedForGo = composer.changedInstance(this.$cardScope) | composer.changedInstance(this.$chatViewModel) | composer.changed(this.$elementTag) | composer.changed(this.$hint) | composer.changed(this.$label);
        Object submitAction = composer.rememberedValue();
        if (changedForGo || submitAction == Composer.Companion.getEmpty()) {
            submitAction = new SignupSubmitAction(this.$cardScope, this.$searchQuery$delegate, this.$searching$delegate, this.$web$delegate, this.$chatViewModel, this.$elementTag, this.$hint, this.$searchError$delegate, this.$results$delegate, this.$label);
            composer.updateRememberedValue(submitAction);
        }
        // The label is a remembered composable lambda, variant 9 of ButtonContent, that reads the
        // searching state.
        ButtonKt.TextButton((kotlin.jvm.functions.Function0) submitAction, goModifier, enabled, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(1345814741, true, new ButtonContent(this.$searching$delegate, 9), composer, 54), composer, 805306416, 504);
        String searchLabel = StringResources_androidKt.stringResource(app.R.string.web_search_note, composer, 0);
        // The note is drawn at 12 sp in the muted text color.
        long fontSize = TextUnitKt.getSp(12);
        ComposeAdapters.text(searchLabel, null, ColorValues.mutedText, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
        String problem = (String) this.$web$delegate.getValue();
        // Each branch opens a group with its own key, so showing or hiding the problem text does
        // not disturb the slots of the surrounding content.
        if (problem == null) {
            composer.startReplaceGroup(-299654868);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-299654867);
            ComposeAdapters.text(problem, TestTagKt.testTag(modifierCompanion, "web-search-problem"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068);
            composer.endReplaceGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}
