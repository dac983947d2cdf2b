/*
 * No-field event class; receiving one is itself the whole message.
 */
package com.alvatec.farmuser.data

class EventRefreshListDevice
