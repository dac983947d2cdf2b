/*
 * Wraps a nullable list of Machine values; null differs from empty.
 */
package com.alvatec.farmuser.data

data class EventMachines(
        val machine: List<Machine>?
)
