// Small stand-in for ijkplayer (tv.danmaku.ijk.media.player): the decoder is not rebuilt. The player keeps its source and
// play state and reports prepared (on the main thread) as a player would, so the code around it runs; it shows no picture.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mPosition;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    @Override
    public void setDataSource(String path) {
        mDataSource = path;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    /** No source is an error; otherwise the player is prepared. */
    @Override
    public void prepareAsync() {
        mHandler.post(() -> {
            if (mDataSource == null || mDataSource.isEmpty()) {
                if (mOnErrorListener != null) mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
            mPrepared = true;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (!mPrepared) return;
        mPlaying = true;
        if (mOnInfoListener != null) mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void pause() {
        mPlaying = false;
    }

    /** Ends playback as if the stream ended. */
    @Override
    public void stop() {
        boolean wasPlaying = mPlaying;
        mPlaying = false;
        if (wasPlaying && mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    }

    @Override
    public void reset() {
        mPlaying = false;
        mPrepared = false;
        mPosition = 0;
        mDataSource = null;
    }

    @Override
    public void release() {
        reset();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long msec) {
        mPosition = msec;
    }

    @Override
    public long getCurrentPosition() {
        return mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
