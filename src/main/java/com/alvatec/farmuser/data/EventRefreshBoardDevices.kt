/*
 * No-field event type; its instances differ only by identity.
 */
package com.alvatec.farmuser.data

class EventRefreshBoardDevices
