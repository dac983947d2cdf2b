/*
 * Empty refresh marker; it is not a data class, so it has no generated equality.
 */
package com.alvatec.farmuser.data

class EventRefreshListRegion
