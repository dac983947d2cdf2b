/*
 * One latitude and longitude pair, both kept as nullable strings.
 */
package com.alvatec.farmuser.data

data class GreenHouseBaseLimit(var lat: String?, var lng: String?)
