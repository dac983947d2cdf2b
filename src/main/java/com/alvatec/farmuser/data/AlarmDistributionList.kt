/*
 * Wraps a nullable list of per-metric alarm counts, each an AlarmDistribution.
 */
package com.alvatec.farmuser.data

data class AlarmDistributionList(
    var list: List<AlarmDistribution>?
)
