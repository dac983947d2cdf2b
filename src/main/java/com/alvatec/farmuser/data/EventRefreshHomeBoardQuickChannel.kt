/*
 * Marker class with no state; only its type identifies the refresh.
 */
package com.alvatec.farmuser.data

class EventRefreshHomeBoardQuickChannel
