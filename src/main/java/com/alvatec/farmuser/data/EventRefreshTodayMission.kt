/*
 * Marker type with no fields; an instance signals by its class alone.
 */
package com.alvatec.farmuser.data

class EventRefreshTodayMission
