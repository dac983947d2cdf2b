/*
 * Marker event class without data, compared by identity.
 */
package com.alvatec.farmuser.data

class EventRefreshBoardList
