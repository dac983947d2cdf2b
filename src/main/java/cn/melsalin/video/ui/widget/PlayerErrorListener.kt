/*
 * Adapts a lambda into an IMediaPlayer error listener; onError passes all arguments through and
 * returns the lambda's result.
 */
package cn.melsalin.video.ui.widget

import tv.danmaku.ijk.media.player.IMediaPlayer

internal class PlayerErrorListener(private val errorHandler: (IMediaPlayer?, Int, Int) -> Boolean) :
    IMediaPlayer.OnErrorListener {
    override fun onError(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return errorHandler.invoke(player, what, extra)
    }
}
