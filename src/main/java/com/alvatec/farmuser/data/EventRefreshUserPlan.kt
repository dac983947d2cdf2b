/*
 * Declares no members, so its only information is its own type.
 */
package com.alvatec.farmuser.data

class EventRefreshUserPlan
