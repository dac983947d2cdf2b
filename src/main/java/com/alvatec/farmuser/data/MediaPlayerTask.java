package com.alvatec.farmuser.data;

import android.media.MediaPlayer;

/**
 * Plays one voice note (a plan's or a comment's audio) from its url, the player side of
 * MediaRecorderTask. The listener hears 1 while the note is loading, 2 once it plays and 3 when it
 * stops, at its end or on stop().
 */
public final class MediaPlayerTask {
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_STOPPED = 3;

    private MediaPlayer player;
    private String url;
    private boolean isPlaying;
    private OnStatusListener listener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OnStatusListener getListener() {
        return listener;
    }

    public void setListener(OnStatusListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /** Plays the url from its start, after stopping what was playing. */
    public void start() {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        isPlaying = true;
        notifyStatus(STATUS_PREPARING);
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player == mp) {
                mp.start();
                notifyStatus(STATUS_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (isPlaying) {
            isPlaying = false;
            notifyStatus(STATUS_STOPPED);
        }
    }

    private void notifyStatus(int status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public interface OnStatusListener {
        void onStatusChanged(int status);
    }
}
