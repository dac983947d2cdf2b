/*
 * Pairs a nullable domain string with nullable greenhouse base details.
 */
package com.alvatec.farmuser.data

data class GreenHouseBaseData(var domain: String?, var info: GreenHouseBaseInfo?)
