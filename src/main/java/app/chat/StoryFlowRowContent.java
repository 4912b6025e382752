package app.chat;

import app.model.Story;
import java.util.List;

/**
 * Draws the reaction choices for a story, then the reply and mute actions, and the report action
 * when allowed.
 */
public final class StoryFlowRowContent implements kotlin.jvm.functions.Function3 {
    public final List stories;
    public final Story viewState;
    public final String currentId;
    public final ChatViewModel viewModel;
    public final U.Y_2 replyState;
    public final U.Y_2 muteState;
    public final U.Y_2 reportState;

    public StoryFlowRowContent(List list, Story story, String str, ChatViewModel chatViewModel, U.Y_2 mutableState, U.Y_2 mutableState2, U.Y_2 mutableState3) {
        this.stories = list;
        this.viewState = story;
        this.currentId = str;
        this.viewModel = chatViewModel;
        this.replyState = mutableState;
        this.muteState = mutableState2;
        this.reportState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        U.q_2 composer = (U.q_2) obj2;
        int i = (Integer) obj3;
        // Only the bits masked by 0x11 are compared against 16. Other bits of the flags do not
        // affect this test.
        if ((i & 0x11) == 16 && composer.B()) {
            composer.P();
        } else {
            composer.V(85679923);
            // Each string in stories is shown as its own text and is its own reaction choice.
            for (String em : (List<String>) this.stories) {
                long fontSize = N2.k_2.w(20);
                String str = em;
                // The entry equal to currentId gets a 15% accent background. Every other entry
                // uses n0.s_2.f.
                g0.q_2 itemModifier = androidx.compose.foundation.a_2.b(Z2.a_2.k(g0.n_2.a, G.e_2.a(SpacingDefaults.smallSpacing)), kotlin.jvm.internal.Intrinsics.areEqual(this.currentId, str) ? n0.s_2.b(0.15f, ColorValues.accent) : n0.s_2.f, n0.I_2.a);
                ChatViewModel chatViewModel = this.viewModel;
                String str2 = this.currentId;
                Story story = this.viewState;
                // The bitwise | makes all four comparisons run on every pass. Short-circuiting
                // would skip some of them whenever an earlier one reports a change.
                boolean changed = composer.h(chatViewModel) | composer.f(str2) | composer.f(str) | composer.h(story);
                Object obj4 = composer.K();
                if (changed || obj4 == U.m_2.a) {
                    // The cached click callback is rebuilt only when the view model, current id,
                    // entry or story changed.
                    obj4 = new StoryComposer(chatViewModel, str2, str, story, 9);
                    composer.f0(obj4);
                }
                // The test tag is the prefix plus the entry, so entry "x" gets "story-react-x".
                R.F2_2.b(em, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.f(itemModifier, false, null, (kotlin.jvm.functions.Function0) obj4, 7), (float) 4), new StringBuilder("story-react-").append(em).toString()), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131060);
            }
            composer.p(false);
            androidx.compose.foundation.layout.c_2.m(g0.n_2.a, (float) 12);
            A.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(g0.n_2.a, (float) 12));
            String replyText = w0.c_2.M(2131690421, composer);
            long replyFontSize = N2.k_2.w(13);
            long replyColor = ColorValues.accent;
            Object captured = composer.K();
            // Created once and reused. No inputs are compared, so the state captured the first
            // time stays in use.
            if (captured == U.m_2.a) {
                captured = new ActionUpdateName(this.replyState, 20);
                composer.f0(captured);
            }
            R.F2_2.b(replyText, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(g0.n_2.a, false, null, (kotlin.jvm.functions.Function0) captured, 7), "story-reply"), replyColor, replyFontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122864);
            A.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(g0.n_2.a, (float) 12));
            String muteText = w0.c_2.M(2131689788, composer);
            long muteFontSize = N2.k_2.w(13);
            long muteColor = ((R.a0_2) composer.k(R.c0_2.a)).s;
            Object captured2 = composer.K();
            if (captured2 == U.m_2.a) {
                captured2 = new ActionUpdateName(this.muteState, 21);
                composer.f0(captured2);
            }
            R.F2_2.b(muteText, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(g0.n_2.a, false, null, (kotlin.jvm.functions.Function0) captured2, 7), "story-mute"), muteColor, muteFontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122864);
            // Reporting is only offered for stories that are not the user's own.
            if (!this.viewState.mine) {
                // Both branches call V with a different key and then p(false). Keep that pairing
                // intact when editing either branch.
                composer.V(-1637228391);
                A.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(g0.n_2.a, (float) 12));
                String reportText = w0.c_2.M(2131690423, composer);
                long reportFontSize = N2.k_2.w(13);
                long reportColor = ((R.a0_2) composer.k(R.c0_2.a)).s;
                Object captured3 = composer.K();
                if (captured3 == U.m_2.a) {
                    captured3 = new ActionUpdateName(this.reportState, 22);
                    composer.f0(captured3);
                }
                R.F2_2.b(reportText, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(g0.n_2.a, false, null, (kotlin.jvm.functions.Function0) captured3, 7), "story-report"), reportColor, reportFontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122864);
                composer.p(false);
            } else {
                composer.V(-1636805551);
                composer.p(false);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
