/*
 * Event carrying one non-null board name string.
 */
package com.alvatec.farmuser.data

data class EventRefreshBoard(
        val name: String
)
