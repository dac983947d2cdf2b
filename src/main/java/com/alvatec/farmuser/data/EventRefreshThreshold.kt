/*
 * Data-free event class; only its type identifies this refresh.
 */
package com.alvatec.farmuser.data

class EventRefreshThreshold
