/*
 * No-data event class with the default reference equality.
 */
package com.alvatec.farmuser.data

class EventRefreshMonitorDetailHouse
