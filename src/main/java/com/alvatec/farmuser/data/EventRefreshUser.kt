/*
 * Carries no data, so receivers can tell it apart only by its class.
 */
package com.alvatec.farmuser.data

class EventRefreshUser
