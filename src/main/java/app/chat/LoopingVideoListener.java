package app.chat;

import android.media.MediaPlayer;
import android.widget.VideoView;

/** Once the video is prepared, it is set to loop and the view starts playing it. */
public final class LoopingVideoListener implements MediaPlayer.OnPreparedListener {
    public final VideoView view;

    public LoopingVideoListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        view.start();
    }
}
