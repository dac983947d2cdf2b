/*
 * Stateless refresh event; each instance is interchangeable with any other.
 */
package com.alvatec.farmuser.data

class EventRefreshPassDayMission
