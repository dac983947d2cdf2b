/*
 * Empty event class with no fields and identity-based equality.
 */
package com.alvatec.farmuser.data

class EventRefreshAfterDayMission
