package cn.melsalin.video.settings

/**
 * The ids the player view reports: player states to its status listener (v, t, p, q) and the
 * steps of opening a stream to its play-status listener (v, j, i, h, l, n, o).
 */
class a private constructor() {
    companion object w {
        /** Preparing a stream. */
        @JvmStatic fun v() = 1
        /** Playing. */
        @JvmStatic fun t() = 2
        /** Paused. */
        @JvmStatic fun p() = 3
        /** Stopped: ended, failed or stopped by the app. */
        @JvmStatic fun q() = 4
        /** The input is open. */
        @JvmStatic fun j() = 5
        /** The stream info is read. */
        @JvmStatic fun i() = 6
        /** The decoders are open. */
        @JvmStatic fun h() = 7
        /** The first frame is decoded. */
        @JvmStatic fun l() = 8
        /** The first frame is drawn. */
        @JvmStatic fun n() = 9
        /** Buffering. */
        @JvmStatic fun o() = 10
    }
}
