/*
 * Greenhouse base details: area, numeric id, image strings, limit points, name.
 */
package com.alvatec.farmuser.data

data class GreenHouseBaseInfo(var area: String?, var id: Double?, var images: List<String>?, var limit: List<GreenHouseBaseLimit>?, var name: String?)
