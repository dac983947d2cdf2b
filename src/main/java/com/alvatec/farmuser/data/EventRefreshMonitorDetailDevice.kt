/*
 * Empty refresh marker whose only information is its type.
 */
package com.alvatec.farmuser.data

class EventRefreshMonitorDetailDevice
