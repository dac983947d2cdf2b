/*
 * Data-free refresh event whose meaning lies entirely in its class.
 */
package com.alvatec.farmuser.data

class EventRefreshFarmingType
