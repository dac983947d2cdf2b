/*
 * Holds nullable forecast fields: time and value lists, plus avg, skycon and unit.
 */
package com.alvatec.farmuser.data

data class Forecast(
    var avg: String?,
    var skycon: String?,
    var time: List<Long>?,
    var unit: String?,
    var value: List<Float>?
)
