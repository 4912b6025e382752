/*
 * Packs the arguments of one composable call into a Function2 that Compose later invokes with a
 * Composer and change flags. Each constructor fixes kind and spreads its arguments over the shared
 * slots first, second, third, fourth, function and extra. invoke switches on kind, casts the slots
 * back and calls the matching composable. Kinds 0 to 4 forward the change flags captured at
 * construction, while kinds 5 to 7 come from the two-argument constructor and test the incoming
 * flags themselves. The slot a value lands in differs per constructor, so a constructor and its
 * case have to change together.
 */
package app.chat;

import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;
import app.model.Card;
import app.util.ComposeAdapters;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// One lambda class for several composables; kind selects which one is called with the captured arguments.
public final class ContentLambda implements Function2 {
    /**
     * kind is set by the constructor that was used: 0 is the call screen, 1 the contact card, 2
     * the attach panel, 3 the game screen, 4 the top bar, 5 the directory search field's label, and
     * 6 and 7 the event editor's.
     */
    public final int kind;
    /**
     * Which argument a slot holds depends on kind. invoke casts it to the type that kind's
     * constructor stored, so a mismatch shows up only as a ClassCastException during composition.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function function;
    public final Object extra;
    /**
     * Change flags of the original call. Kinds 0 to 4 pass them on with bit 0 set through
     * updateChangedFlags, and the two-argument constructor stores 0.
     */
    public final int changed;

    /**
     * Kind 1 fills the slots in parameter order, and case 1 reads them back in that same order, so
     * showContactCard gets the arguments exactly as given.
     */
    public ContentLambda(ChatEntry messageLine, Card card, String text, Function0 firstAction, Function1 valueAction, Function0 secondAction, int changed) {
        this.first = messageLine;
        this.second = card;
        this.third = text;
        this.fourth = firstAction;
        this.function = valueAction;
        this.extra = secondAction;
        this.changed = changed;
        this.kind = 1;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                ((Integer) flags).intValue();
                // The slots are read as third, first, extra, second, function, fourth, which is
                // the order the kind 0 constructor stored its parameters in, so CallScreen sees
                // them as passed.
                CallComposables.CallScreen((String) this.third, (String) this.first, (List) this.extra, (String) this.second, (Function1) this.function, (String) this.fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) flags).intValue();
                ContactScreens.showContactCard((ChatEntry) this.first, (Card) this.second, (String) this.third, (Function0) this.fourth, (Function1) this.function, (Function0) this.extra, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) flags).intValue();
                // Kind 2 keeps the view model in third, while first, second, fourth, extra and
                // function hold the five actions in the order they were passed.
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.third;
                Function0 extraAction = (Function0) this.extra;
                Function0 lastAction = (Function0) this.function;
                ScreenComposables.showAttachPanel(messengerViewModel, (Function0) this.first, (Function0) this.second, (Function0) this.fourth, extraAction, lastAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) flags).intValue();
                // Kind 3 reads first, third, function, second, fourth, extra, which matches its
                // constructor's parameter order.
                ScreenComposables.gameScreen((ChatState) this.first, (String) this.third, (Function1) this.function, (Function1) this.second, (Function0) this.fourth, (Function0) this.extra, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5: {
                // The directory search field's label (ComposeContentLambda 1); first holds the
                // directory.
                Composer c = (Composer) composer;
                // Only the low two bits count. Flags 2 or 6 both give 2, so a skipping composer
                // jumps past the label, while 0, 1 or 3 always draw it.
                if ((((Integer) flags).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // The search string is looked up through the composer on each pass that is not
                    // skipped.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.search, c, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // The event editor's time picker (EventComposables): its text is the picker.
                Composer c = (Composer) composer;
                if ((((Integer) flags).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // first is cast to TimePickerState here, so kind 6 needs the picker state as
                    // the constructor's state argument.
                    EventPickers.timePicker((TimePickerState) this.first, c, 0);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // The event editor's title: a new event, or the one being edited.
                Composer c = (Composer) composer;
                if ((((Integer) flags).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // Only whether first is null matters: null gives New event, and any other
                    // value gives Edit event.
                    ComposeAdapters.text(this.first == null ? "New event" : "Edit event", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default:
                ((Integer) flags).intValue();
                // The default branch serves kind 4.
                AppBarKt.TopBar((String) this.third, (Function0) this.second, (Modifier) this.fourth, (String) this.first, (Function2) this.extra, (Function3) this.function, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 5, the directory search field's label (ComposeContentLambda 1), and kinds 6 and 7, the
     * event editor's (EventComposables): the time picker over its state, and the dialog's title for
     * the event being edited, or null for a new one.
     */
    public ContentLambda(int kind, Object state) {
        // kind is stored as given. Every other slot stays null and changed is 0, and kinds 5 to 7
        // read none of them.
        this.kind = kind;
        this.first = state;
        this.second = null;
        this.third = null;
        this.fourth = null;
        this.function = null;
        this.extra = null;
        this.changed = 0;
    }

    /**
     * Kind 4, the top bar: title goes to third and subtitle to first, so the subtitle ends up as
     * the fourth argument of the call.
     */
    public ContentLambda(String title, Function0 action, Modifier modifier, String subtitle, Function2 content, Function3 actions, int changed) {
        this.third = title;
        this.second = action;
        this.fourth = modifier;
        this.first = subtitle;
        this.extra = content;
        this.function = actions;
        this.changed = changed;
        this.kind = 4;
    }

    /**
     * Kind 0: the four texts are spread over third, first, second and fourth, with the list in
     * extra.
     */
    public ContentLambda(String firstText, String secondText, List list, String thirdText, Function1 valueAction, String fourthText, int changed) {
        this.third = firstText;
        this.first = secondText;
        this.extra = list;
        this.second = thirdText;
        this.function = valueAction;
        this.fourth = fourthText;
        this.changed = changed;
        this.kind = 0;
    }

    public ContentLambda(ChatState chatState, String text, Function1 firstValueAction, Function1 secondValueAction, Function0 firstAction, Function0 secondAction, int changed) {
        this.first = chatState;
        this.third = text;
        this.function = firstValueAction;
        this.second = secondValueAction;
        this.fourth = firstAction;
        this.extra = secondAction;
        this.changed = changed;
        this.kind = 3;
    }

    public ContentLambda(MessengerViewModel messengerViewModel, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, int changed) {
        this.third = messengerViewModel;
        this.first = firstAction;
        this.second = secondAction;
        this.fourth = thirdAction;
        this.extra = fourthAction;
        this.function = fifthAction;
        this.changed = changed;
        this.kind = 2;
    }
}
