/*
 * Refresh event with no state; its class name is its meaning.
 */
package com.alvatec.farmuser.data

class EventRefreshMonitor
