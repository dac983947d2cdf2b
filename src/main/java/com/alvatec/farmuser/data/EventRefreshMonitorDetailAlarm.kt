/*
 * Field-free event type compared by identity, carrying no data.
 */
package com.alvatec.farmuser.data

class EventRefreshMonitorDetailAlarm
