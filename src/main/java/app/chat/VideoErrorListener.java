package app.chat;

import android.media.MediaPlayer;

/**
 * Swallows playback errors: returning true marks the error handled, so VideoView shows no error
 * dialog and the view simply stays without video.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
