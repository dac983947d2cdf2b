package com.alvatec.farmuser.data

/**
 * Value ranges of a greenhouse rule for the day and the night scene.
 */
data class Thresholds(
    var day: Scene?,
    var night: Scene?
) {
    data class Scene(var list: List<ValueRange>?)
}
