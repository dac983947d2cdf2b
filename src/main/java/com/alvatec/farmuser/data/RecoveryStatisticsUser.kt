/*
 * Holds a worker's id and the name listed on a statistics row.
 */
package com.alvatec.farmuser.data

data class RecoveryStatisticsUser(
        var id: Int,
        var name: String?
)
