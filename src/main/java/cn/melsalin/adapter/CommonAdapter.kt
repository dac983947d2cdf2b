package cn.melsalin.adapter

/** Holds the app's [LayoutProvider], set once at start-up. */
object CommonAdapter {
    var layoutProvider: LayoutProvider? = null
        private set

    @JvmStatic
    fun setLayoutProvider(provider: LayoutProvider) {
        layoutProvider = provider
    }
}
