package cn.melsalin.video.ui.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.melsalin.video.settings.a
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The live video view: plays a stream URL on a TextureView, shows [videoTitlePage] (a still) while
 * nothing plays, and reports its states (ids in [a]) to its listeners. A click asks the app to
 * stop (second argument true: playing) or to start.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {
    private val textureView = TextureView(context)
    val videoTitlePage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var url: String? = null
    private var state = 0
    private var looping = false
    private var muted = false
    private var fullScreen = false
    private var statusbarHeight = 0
    private var pausedByHost = false
    private var errorListener: IMediaPlayer.OnErrorListener? = null
    private var statusListener: ((Int) -> Unit)? = null
    private var playStatusListener: ((Int) -> Unit)? = null
    private var clickListener: ((View, Boolean) -> Unit)? = null

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(-1, -1))
        addView(videoTitlePage, LayoutParams(-1, -1))
        setOnClickListener { clickListener?.invoke(it, isPlaying()) }
    }

    private fun isPlaying() = state == a.v() || state == a.t()

    fun setStatusbarHeight(height: Int) {
        statusbarHeight = height
    }

    /** Plays the stream over and over. */
    fun Q(loop: Boolean) {
        looping = loop
        player?.isLooping = loop
    }

    fun setMute(mute: Boolean) {
        muted = mute
        applyVolume()
    }

    private fun applyVolume() = (if (muted) 0f else 1f).let { player?.setVolume(it, it) }

    fun setOnPlayerClickListener(listener: (View, Boolean) -> Unit) {
        clickListener = listener
    }

    fun setOnErrorListener(listener: (IMediaPlayer?, Int, Int) -> Boolean) {
        errorListener = PlayerErrorListener(listener)
    }

    /** Receives the player states: [a.v], [a.t], [a.p], [a.q]. */
    fun setOnStatusListener(listener: (Int) -> Unit) {
        statusListener = listener
    }

    /** Receives the steps of opening a stream: [a.v], [a.j], [a.i], [a.h], [a.l], [a.n], [a.o]. */
    fun setOnPlayStatusListener(listener: (Int) -> Unit) {
        playStatusListener = listener
    }

    /** Shows the still and waits for a stream. */
    fun z() {
        videoTitlePage.visibility = View.VISIBLE
    }

    /** The stream to play with [T]. */
    fun O(url: String) {
        this.url = url
    }

    /** Opens and plays the stream set with [O]. */
    fun T() {
        val source = url ?: return
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        setState(a.v())
        playStatus(a.v())
        mediaPlayer.isLooping = looping
        applyVolume()
        surface?.let { mediaPlayer.setSurface(it) }
        mediaPlayer.setOnPreparedListener {
            playStatus(a.i())
            playStatus(a.h())
            it.start()
            setState(a.t())
        }
        mediaPlayer.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    videoTitlePage.visibility = View.GONE
                    playStatus(a.l())
                    playStatus(a.n())
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> playStatus(a.o())
            }
            false
        }
        mediaPlayer.setOnCompletionListener { stopWith(a.q()) }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            stopWith(a.q())
            errorListener?.onError(null, what, extra) ?: false
        }
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(source))
            playStatus(a.j())
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            stopWith(a.q())
            errorListener?.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    /** Stops playing and shows the still. */
    fun W() = stopWith(a.q())

    private fun stopWith(status: Int) {
        release()
        videoTitlePage.visibility = View.VISIBLE
        setState(status)
    }

    private fun release() {
        player?.release()
        player = null
    }

    /** The host pauses: pause a playing stream. */
    fun I() {
        if (state == a.t()) {
            player?.pause()
            pausedByHost = true
            setState(a.p())
        }
    }

    /** The host resumes: go on with a stream paused by [I]. */
    fun L() {
        if (pausedByHost && state == a.p()) {
            player?.start()
            setState(a.t())
        }
        pausedByHost = false
    }

    /** The host comes back after being stopped: open the paused stream afresh. */
    fun K() {
        if (pausedByHost) {
            pausedByHost = false
            T()
        }
    }

    /** The host is destroyed. */
    fun H() {
        release()
        state = 0
    }

    /** Whether the view fills the screen (landscape). */
    fun B(): Boolean = fullScreen

    /** Switches to the portrait layout (true) or to full screen. */
    fun t(isPortrait: Boolean) {
        fullScreen = !isPortrait
    }

    /** Lays the view out for the new orientation: in full screen below the status bar. */
    fun Z(isPortrait: Boolean) {
        t(isPortrait)
        setPadding(0, if (fullScreen) statusbarHeight else 0, 0, 0)
    }

    private fun setState(status: Int) {
        if (state == status) return
        state = status
        statusListener?.invoke(status)
    }

    private fun playStatus(id: Int) {
        playStatusListener?.invoke(id)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { player?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }
}
