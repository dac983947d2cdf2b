/*
 * Empty marker event that is compared by identity, since it is not a data class.
 */
package com.alvatec.farmuser.data

class EventDeleteGoods
