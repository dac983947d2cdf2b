/*
 * Empty refresh event; listeners can tell it apart only by its type.
 */
package com.alvatec.farmuser.data

class EventRefreshEditBoard
