package app.chat;

import java.util.List;

/**
 * Coroutine that posts a set of stories. Any throwable is caught and returned wrapped in Z1.j_2,
 * so the caller gets the failure as a value.
 */
public final class StoryPoster extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final List tags;
    public final ChatSession repository;
    public final String text;
    public final List mentions;
    public final MessengerViewModel owner;

    public StoryPoster(ChatSession chatSession, List list, String str, List list2, MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.repository = chatSession;
        this.tags = list;
        this.text = str;
        this.mentions = list2;
        this.owner = messengerViewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((StoryPoster) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ChatSession chatSession = this.repository;
        StoryPoster storyPoster = new StoryPoster(chatSession, this.tags, this.text, this.mentions, this.owner, continuation);
        storyPoster.scope = obj;
        return storyPoster;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        ChatSession chatSession = this.repository;
        List list = this.tags;
        List list2 = this.mentions;
        MessengerViewModel messengerViewModel = this.owner;
        String str = this.text;
        try {
            // Blank text is sent as null, so the stories go out without text.
            if (str != null && v2.j_2.v0(str)) {
                str = null;
            }
            MediaSettingsStore mediaSettingsStore = new MediaSettingsStore(messengerViewModel.e());
            // The lifetime is read in hours, and 24 is used when the key is absent.
            int lifetimeHours = mediaSettingsStore.preferences.getInt("stories.lifetimeHours", 24);
            // Stored lifetimes not in the allowed set fall back to 24 hours
            obj = new Integer(chatSession.postStorySet(list, str, list2, 60.0d * ((MediaSettingsStore.retentionHours.contains(Integer.valueOf(lifetimeHours)) ? lifetimeHours : 24) * 60.0d)));
        } catch (Throwable th) {
            obj = Z1.k_2.r(th);
        }
        return new Z1.j_2(obj);
    }
}
