package app.chat;

/**
 * Body of the web search card: a text field, a go button that is disabled while searching, a small
 * label, and an optional problem line. The fields hold state and values captured from the
 * enclosing scope.
 */
public final class WebSearchBar implements kotlin.jvm.functions.Function3 {
    public final kotlinx.coroutines.CoroutineScope $cardScope;
    public final MessengerViewModel $chatViewModel;
    public final String $elementTag;
    public final String $hint;
    public final String $label;
    public final U.Y_2 $results$delegate;
    public final U.Y_2 $searchError$delegate;
    public final U.Y_2 $searchQuery$delegate;
    public final U.Y_2 $searching$delegate;
    public final U.Y_2 $web$delegate;

    public WebSearchBar(kotlinx.coroutines.CoroutineScope cardScope, U.Y_2 searchQuery, U.Y_2 searching, U.Y_2 web, MessengerViewModel chatViewModel, String elementTag, String hint, U.Y_2 searchError, U.Y_2 results, String label) {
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
        A.B_2 contentScope = (A.B_2) receiver;
        U.q_2 composer = (U.q_2) composerArg;
        int intValue = (Integer) changedArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
        // When the change flags show that no input changed and the composer allows skipping,
        // nothing is emitted and the previous output stays.
        if ((intValue & 17) == 16 && composer.B()) {
            composer.P();
            return kotlin.Unit.INSTANCE;
        }
        String query = (String) this.$searchQuery$delegate.getValue();
        g0.n_2 modifierCompanion = g0.n_2.a;
        g0.q_2 fieldModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), "web-search-field");
        // The keyboard action is rebuilt whenever any captured value changes. Otherwise the stored
        // instance is reused, so the field does not get a new callback on every recomposition.
        boolean changed = composer.h(this.$cardScope) | composer.h(this.$chatViewModel) | composer.f(this.$elementTag) | composer.f(this.$hint) | composer.f(this.$label);
        Object doneAction = composer.K();
        if (changed || doneAction == U.m_2.a) {
            doneAction = new KeyboardDoneAction(this.$cardScope, this.$searchQuery$delegate, this.$searching$delegate, this.$web$delegate, this.$chatViewModel, this.$elementTag, this.$hint, this.$searchError$delegate, this.$results$delegate, this.$label);
            composer.f0(doneAction);
        }
        H.V_2 keyboardActions = new H.V_2((kotlin.jvm.functions.Function1) doneAction, null, 47);
        H.W_2 keyboardOptions = new H.W_2(null, 0, 3, 119);
        // This handler only needs the query state, so it is created once and never rebuilt.
        Object onValueChange = composer.K();
        if (onValueChange == U.m_2.a) {
            onValueChange = new TextChangeHandler(this.$searchQuery$delegate, 16);
            composer.f0(onValueChange);
        }
        R.S1_2.b(query, (kotlin.jvm.functions.Function1) onValueChange, fieldModifier, false, false, null, null, ContactScreens.lambda156, null, null, null, null, null, false, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, null, composer, 12583344, 12779520, 0, 8159096);
        // While a search runs, the button is disabled, so a second submit cannot start until
        // searching goes back to false.
        boolean enabled = !(Boolean) this.$searching$delegate.getValue();
        g0.q_2 goModifier = androidx.compose.ui.platform.a_2.a(modifierCompanion, "web-search-go");
        // These are the same keys as the keyboard action, so both submit paths always capture the
        // same values.
        boolean changedForGo = composer.h(this.$cardScope) | composer.h(this.$chatViewModel) | composer.f(this.$elementTag) | composer.f(this.$hint) | composer.f(this.$label);
        Object submitAction = composer.K();
        if (changedForGo || submitAction == U.m_2.a) {
            submitAction = new SignupSubmitAction(this.$cardScope, this.$searchQuery$delegate, this.$searching$delegate, this.$web$delegate, this.$chatViewModel, this.$elementTag, this.$hint, this.$searchError$delegate, this.$results$delegate, this.$label);
            composer.f0(submitAction);
        }
        R.c2_2.g((kotlin.jvm.functions.Function0) submitAction, goModifier, enabled, null, null, null, null, null, null, c0.f_2.b(1345814741, new ButtonContent(this.$searching$delegate, 9), composer), composer, 805306416, 504);
        String searchLabel = w0.c_2.M(2131690393, composer);
        long fontSize = N2.k_2.w(12);
        R.F2_2.b(searchLabel, null, ColorValues.mutedText, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
        // A null value means there is no problem to show. The two branches open groups with
        // different keys, so the composer can tell them apart when the problem appears or clears.
        String problem = (String) this.$web$delegate.getValue();
        if (problem == null) {
            composer.V(-299654868);
            composer.p(false);
        } else {
            composer.V(-299654867);
            R.F2_2.b(problem, androidx.compose.ui.platform.a_2.a(modifierCompanion, "web-search-problem"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068);
            composer.p(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
