/*
 * Plays audio bytes by writing them to a temporary .m4a file in the given directory and handing
 * that path to a MediaPlayer. play and stop share the player and tempFile fields. Each play first
 * calls stop, so at most one player and one temp file are held at a time, and stop releases the
 * player and deletes the file.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public final class AudioPlayer {
    public final File directory;
    public MediaPlayer player;
    public File tempFile;

    public AudioPlayer(File directory) {
        this.directory = directory;
    }

    /**
     * If prepare fails, the new player is released and the IOException rethrown, while tempFile
     * stays set until the next stop.
     */
    public final void play(byte[] data, Function0 onCompleted) throws IOException {
        stop();
        File file = File.createTempFile("play-", ".m4a", this.directory);
        Intrinsics.checkNotNull(file);
        FilesKt.writeBytes(file, data);
        this.tempFile = file;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(mediaPlayer, onCompleted));
            mediaPlayer.prepare();
        } catch (IOException e) {
            mediaPlayer.release();
            throw e;
        }
        mediaPlayer.start();
        this.player = mediaPlayer;
    }

    public final void stop() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop can throw in some player states; the error is swallowed so that
                // release and file deletion still run.
                mediaPlayer.stop();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            mediaPlayer.release();
        }
        this.player = null;
        File file = this.tempFile;
        if (file != null) {
            file.delete();
        }
        this.tempFile = null;
    }
}
