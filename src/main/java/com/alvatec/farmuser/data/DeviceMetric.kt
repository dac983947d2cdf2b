package com.alvatec.farmuser.data

/**
 * Metrics the device board leaves out: 48 is signal quality, which the charts show as words.
 */
val DEFAULT_METRIC = listOf(48)

data class DeviceMetric(
    var device_id: Int,
    var max: String?,
    var metric_id: Int,
    var min: String?,
    var port: String?,
    var title: String?,
    var unit: String?,
    var value: String?
) {

    /**
     * "3-5" with prefixes "P" and "~" gives "P3~5". Null or empty gives "". No dash, or a part
     * count other than two, as in "1-2-3", gives prefix1 plus the raw port.
     */
    fun formatPort(prefix1: String, prefix2: String): String {
        if (port.isNullOrEmpty()) return ""
        val split = if (port != null && !port!!.contains("-")) {
            return prefix1 + port
        } else {
            port?.split("-")
        }

        if (split.isNullOrEmpty() || split.size != 2) {
            return prefix1 + port
        }

        return prefix1 + split[0] + prefix2 + split[1]
    }

}
