/*
 * Holds a unit name and its ratio, both as nullable strings.
 */
package com.alvatec.farmuser.data

data class GoodsUnit(var ratio: String?, var unit_name: String?)
