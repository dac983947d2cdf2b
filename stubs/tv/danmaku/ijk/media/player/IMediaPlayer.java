// Small stand-in for ijkplayer (tv.danmaku.ijk.media.player): the media player interface, down to the error listener
// VideoPlayerView reports its errors to (it plays through Android's MediaPlayer).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
