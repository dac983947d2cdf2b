/*
 * Holds one page of statistics rows with total, page size and amount.
 */
package com.alvatec.farmuser.data

data class RecoveryStatisticsPageList(
        var total: Int,
        var page_size: Int,
        var recovery_amount: String?,
        var list: List<RecoveryStatistics>?
)
