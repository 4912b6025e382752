package app.chat;

import android.media.MediaPlayer;
import kotlin.jvm.functions.Function0;

/** Stops the player once playback ends and then runs the finish callback. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;
    public final Function0 onFinished;

    public PlaybackCompletionListener(MediaPlayer player, Function0 onFinished) {
        this.player = player;
        this.onFinished = onFinished;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // This stops the player given at construction, not the argument. The callback runs only
        // after stop returns, and not at all if stop throws.
        player.stop();
        onFinished.invoke();
    }
}
