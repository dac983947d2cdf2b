/*
 * Holds a single index identifying which farming-goods entry the event concerns.
 */
package com.alvatec.farmuser.data

data class EventDeleteFarmingGoods (
        val index:Int
)
