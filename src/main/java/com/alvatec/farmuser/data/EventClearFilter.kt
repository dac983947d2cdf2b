/*
 * Empty event class that holds no data, so only its type carries meaning.
 */
package com.alvatec.farmuser.data

class EventClearFilter
