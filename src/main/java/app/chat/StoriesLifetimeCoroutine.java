package app.chat;

import java.util.List;

/**
 * Coroutine that posts a text story to the given recipients. Its lifetime in seconds comes from
 * media settings.
 */
public final class StoriesLifetimeCoroutine extends f2.i_2 implements m2.e_2 {
    public final List recipients;
    public final MessengerViewModel viewModel;
    public final String text;
    public Object scope;
    public final ChatSession session;

    public StoriesLifetimeCoroutine(ChatSession chatSession, String str, List list, MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.text = str;
        this.recipients = list;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((StoriesLifetimeCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        StoriesLifetimeCoroutine storiesLifetimeCoroutine = new StoriesLifetimeCoroutine(this.session, this.text, this.recipients, this.viewModel, continuation);
        storiesLifetimeCoroutine.scope = obj;
        return storiesLifetimeCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        androidx.lifecycle.a_2 application = this.viewModel;
        Object result;
        try {
            // A missing preference defaults to 24 hours, which is 24 * 3600 = 86400.0 seconds.
            int hours = new MediaSettingsStore(application.e()).prefs.getInt("stories.lifetimeHours", 24);
            Integer boxedHours = hours;
            // Only accept a stored lifetime that is one of the offered options; otherwise fall back to 24 hours.
            result = this.session.postTextStory(this.text, this.recipients, (MediaSettingsStore.lifetimeOptions.contains(boxedHours) ? hours : 24) * 60.0 * 60.0);
        } catch (Throwable e) {
            // Any failure from reading preferences or posting is returned as the result instead of
            // thrown.
            result = Z1.k_2.r(e);
        }
        return new Z1.j_2(result);
    }
}
