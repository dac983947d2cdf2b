/*
 * Empty event type; separate instances are not equal to each other.
 */
package com.alvatec.farmuser.data

class EventRefreshGoodsType
