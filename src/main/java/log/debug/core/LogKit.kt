package log.debug.core

/** The logging switch and default tag, set once at start-up; Logger and LogPrinter follow it. */
object LogKit {
    var isEnabled = false
        private set
    var tag = "LogKit"
        private set

    @JvmStatic
    fun init(enabled: Boolean, tag: String) {
        isEnabled = enabled
        this.tag = tag
    }
}
