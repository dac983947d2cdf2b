/*
 * Data-free event; it is not a data class, so two separate instances are not equal.
 */
package com.alvatec.farmuser.data

class EventCloseVideo
