package app.chat;

import app.messaging.Buddy;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

/**
 * A lost R8 lambda group of submit taps; only kind 1 is built in the tree (ScreenContentLambda4's
 * "story-set-post"): the picked pictures (first, StoryItems) go as one story set with the caption
 * (second) to the story audience among the contacts (StoryPoster, on IO), and the sheet (third)
 * closes. Signed out, nothing happens.
 */
public final class StorySetPostAction implements Function0 {
    public final MessengerViewModel viewModel;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;
    public final int kind;

    public StorySetPostAction(MessengerViewModel viewModel, MutableState first, MutableState second, MutableState third, int kind) {
        this.viewModel = viewModel;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ChatSession account = this.viewModel.account;
        SignedIn state = this.viewModel.currentState();
        if (account == null || state == null) {
            return Unit.INSTANCE;
        }
        ArrayList ids = new ArrayList();
        for (Object buddy : state.buddies) {
            ids.add(((Buddy) buddy).userId);
        }
        List recipients = state.storyAudience.filter(ids);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new StoryPoster(account, (List) this.first.getValue(), (String) this.second.getValue(), recipients, this.viewModel, null));
        this.third.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
