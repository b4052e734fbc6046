/*
 * Keeps at most one MediaPlayer alive: player() releases the previous one, then prepares the URL
 * asynchronously, starts it once prepared and reports completion to the caller's listener.
 */
package com.dqh.basemoudle.util;

import android.media.MediaPlayer;

/**
 * One shared player: a new clip stops the one playing.
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil instance = new MediaPlayerUtil();
    private MediaPlayer mediaPlayer;

    public interface OnPlayFinishListener {
        void onFinish();
    }

    public static MediaPlayerUtil getMediaPlayer() {
        return instance;
    }

    public void player(String url, OnPlayFinishListener listener) {
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        // Stored before setup so that stopPlay can release it if setDataSource fails or a later
        // clip replaces it.
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            // Completion does not release the player; it stays until the next player() or
            // stopPlay() call.
            player.setOnCompletionListener(mp -> listener.onFinish());
            player.prepareAsync();
        } catch (Exception e) {
            LOG.e("cannot play " + url + ": " + e);
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so that a second stopPlay does nothing.
            mediaPlayer = null;
        }
    }
}
