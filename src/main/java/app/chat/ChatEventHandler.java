/*
 * One Function1 serves several chat-screen callbacks. The variant fixed at construction picks one
 * branch of invoke, and the four untyped fields carry whatever that branch casts them to. The
 * branches either start a call or ask for camera permission, launch an event or message edit in
 * the view model's coroutine scope, write an export to a chosen document, build a new signed-in
 * state after a story takedown, or store a parental-control switch. Only the takedown branch
 * returns a new state. Every other branch returns Unit and works through side effects.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;
import android.net.Uri;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import app.messaging.DispatchLambda;
import app.model.Event;
import app.model.CallState;
import app.model.Story;
import java.io.OutputStream;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/** Chat screen callbacks; the variant selects which one this instance is. */
public final class ChatEventHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 camera call, 1 event edit, 2 message edit, 3 export write, 5
     * takedown result. Every other value, 4 included, runs the parental-control branch.
     */
    public final int variant;
    /**
     * owner, subject, extra and target have no fixed type. Each branch casts them as it needs, so
     * a handler built with values that do not fit its variant throws ClassCastException when
     * invoked.
     */
    public final Object owner;
    public final Object subject;
    public final Object extra;
    public final Object target;

    /**
     * The constructors differ only in which parameter goes to which field. Here the view model
     * becomes owner and the MutableState becomes target.
     */
    public ChatEventHandler(MessengerViewModel viewModel, Object subject, Object extra, MutableState state, int variant) {
        this.variant = variant;
        owner = viewModel;
        this.subject = subject;
        this.extra = extra;
        target = state;
    }

    /**
     * Here the Context becomes subject and owner stays untyped, so a branch can take a key or a
     * file object there.
     */
    public ChatEventHandler(Context context, Object owner, Object extra, MutableState state, int variant) {
        this.variant = variant;
        subject = context;
        this.owner = owner;
        this.extra = extra;
        target = state;
    }

    /**
     * Unlike the other constructors, this one takes target before extra and leaves target untyped.
     */
    public ChatEventHandler(Object subject, MessengerViewModel viewModel, Object target, Object extra, int variant) {
        this.variant = variant;
        this.subject = subject;
        owner = viewModel;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Always builds variant 5. subject is a replacement story list or null, target is the takedown
     * outcome, and extra is the story that was taken down.
     */
    public ChatEventHandler(List subject, Object target, MessengerViewModel owner, Story extra) {
        variant = 5;
        this.subject = subject;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object owner = this.owner;
        Object subject = this.subject;
        Object target = this.target;
        switch (variant) {
            // With camera permission granted, placeCall runs at once with the id and true. Without
            // it, the id is first stored in target and then the permission request held in extra
            // is launched.
            case 0:
                {
                    Long chatId = (Long) arg;
                    // Unboxing here means a null id throws NullPointerException before any
                    // permission check.
                    long longValue = chatId;
                    // 0 means the camera permission is granted
                    if (ContextCompat.checkSelfPermission((Context) subject, "android.permission.CAMERA") == 0) {
                        ((MessengerViewModel) owner).placeCall(longValue, true);
                    } else {
                        ((MutableState) target).setValue(chatId);
                        ((ActivityResultLauncher) extra).launch("android.permission.CAMERA");
                    }
                    return unit;
                }
            case 1:
                {
                    Event event = (Event) arg;
                    // The entry id comes from the CallState's event, not from the incoming event.
                    // The incoming event only feeds the DispatchLambda transform.
                    String entryId = ((CallState) extra).event.id;
                    MessengerViewModel viewModel = (MessengerViewModel) owner;
                    Chat chat = (Chat) subject;
                    DispatchLambda transform = new DispatchLambda(12, event);
                    // The edit runs asynchronously, and target is cleared straight after the
                    // launch rather than when the edit finishes.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new EditEventAction(viewModel, chat, "The change reached nobody, so the event is as it was.", entryId, transform, null));
                    ((MutableState) target).setValue(null);
                    return unit;
                }
            case 2:
                {
                    String text = (String) arg;
                    MessengerViewModel viewModel = (MessengerViewModel) owner;
                    ChatEntry item = (ChatEntry) subject;
                    Chat chat = (Chat) extra;
                    // The edit of an own line runs in the view model's scope. target (the line being
                    // edited) is cleared without waiting for it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditMessageJob(viewModel, item, chat, text, null));
                    ((MutableState) target).setValue(null);
                    return unit;
                }
            case 3:
                {
                    Context context = (Context) subject;
                    ExportFile file = (ExportFile) owner;
                    Uri uri = (Uri) arg;
                    // A null uri leaves target unchanged and just returns Unit.
                    if (uri != null) {
                        Object outcome;
                        written: {
                            Throwable failure;
                            failed: {
                                OutputStream stream;
                                try {
                                    // openOutputStream can return null. That case becomes an
                                    // IllegalStateException so it takes the same failure path as
                                    // an error thrown while opening.
                                    stream = context.getContentResolver().openOutputStream(uri);
                                    if (stream == null) {
                                        throw new IllegalStateException("nothing to write to");
                                    }
                                } catch (Throwable openError) {
                                    failure = openError;
                                    // An open failure skips both the write and the close, because
                                    // there is no stream to close.
                                    break failed;
                                }
                                try {
                                    // The export text is written as UTF-8 bytes in one write call.
                                    byte[] bytes = file.content.getBytes(Charsets.UTF_8);
                                    stream.write(bytes);
                                } catch (Throwable writeError) {
                                    try {
                                        // The write error goes to CloseableKt.closeFinally with the stream and is
                                        // rethrown. Whatever escapes that becomes the failure.
                                        throw writeError;
                                    } catch (Throwable rethrown) {
                                        try {
                                            CloseableKt.closeFinally(stream, writeError);
                                            throw rethrown;
                                        } catch (Throwable closeError) {
                                            failure = closeError;
                                            break failed;
                                        }
                                    }
                                }
                                try {
                                    // After a clean write the stream is closed here. An error from
                                    // closing still counts as a failure, even though the bytes
                                    // were written.
                                    CloseableKt.closeFinally(stream, null);
                                    outcome = unit;
                                    break written;
                                } catch (Throwable closeError) {
                                    failure = closeError;
                                }
                            }
                            // Reached from every break out of failed. The outcome becomes a Kotlin
                            // failure result holding the captured throwable.
                            outcome = ResultKt.createFailure(failure);
                        }
                        Throwable error = app.util.KotlinResults.exceptionOrNull(outcome);
                        String message;
                        // On success the message is extra as given. On failure it is
                        // action_failed_reason formatted with the error's message, which may be
                        // null.
                        if (error == null) {
                            message = (String) extra;
                        } else {
                            message = context.getString(app.R.string.action_failed_reason, error.getMessage());
                        }
                        ((MutableState) target).setValue(message);
                    }
                    return unit;
                }
            // Variant 4 (a failed send in the open chat) was moved to its one caller, sendChatText in ItemSyncer.kt.
            case 5:
                {
                    SignedIn current = (SignedIn) arg;
                    // The open story is kept unless its id equals the id of the story taken down.
                    // No open story stays null.
                    Story openStory = current.openStory;
                    if (openStory != null) {
                        String removedId = ((Story) extra).id;
                        if (Intrinsics.areEqual(openStory.id, removedId)) {
                            openStory = null;
                        }
                    } else {
                        openStory = null;
                    }
                    List stories = (List) subject;
                    // A null subject keeps the current story list, and a non-null subject replaces
                    // it.
                    List shownStories = stories == null ? current.stories : stories;
                    // target holds either a TakedownResult or a failure result, and only the
                    // success path casts it.
                    Throwable error = app.util.KotlinResults.exceptionOrNull(target);
                    String message;
                    if (error == null) {
                        TakedownResult change = (TakedownResult) target;
                        int removed = change.removed;
                        int pending = change.pending;
                        // Example: removed 3 and pending 2 give total 5 and "Taken down here. 2 of
                        // 5 could not be reached…". With pending 0 the message is just "Taken
                        // down.".
                        int total = removed + pending;
                        if (pending == 0) {
                            message = "Taken down.";
                        } else {
                            message = "Taken down here. " + pending + " of " + total
                                    + " could not be reached right now, so their copy stays until it expires.";
                        }
                        // The audience note is appended to either message whenever the result
                        // shows no audience was recorded.
                        if (!change.audienceRecorded) {
                            message = message
                                    + " It went to your story audience as it is now, since this story was posted before the app kept who it went to.";
                        }
                    } else {
                        List list = MessengerViewModel.EmptyList;
                        // On failure the whole message comes from the view model's describeError,
                        // and no counts are shown.
                        message = ((MessengerViewModel) owner).describeError(error);
                    }
                    // Returns a new SignedIn built from current, with shownStories, openStory and
                    // message passed in.
                    return SignedIn.copy(current, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, shownStories, openStory, null, null, null, null, null, null,
                            null, null, null, null, null, false, message, null, false, false, null, null, null, null, null,
                            null, null, null, null, null, null, null, false, -201326593, 33554047);
                }
            default:
                {
                    Boolean enabled = (Boolean) arg;
                    // Unboxing means a null arg throws before the state or preferences are
                    // touched.
                    boolean booleanValue = enabled;
                    ((MutableState) target).setValue(enabled);
                    Context context = (Context) subject;
                    String key = (String) owner;
                    // The switch is stored under key in the parental-controls preferences. apply()
                    // writes asynchronously, so extra, which runs last, may run before the value
                    // reaches disk.
                    context.getSharedPreferences("parental-controls", 0).edit().putBoolean(key, booleanValue).apply();
                    ((Function0) extra).invoke();
                    return unit;
                }
        }
    }
}
