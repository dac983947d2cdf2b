/*
 * Event carrying a non-null List of Staff entries.
 */
package com.alvatec.farmuser.data

data class EventListStaff(
        val list: List<Staff>
)
