/*
 * Carries a single integer total.
 */
package com.alvatec.farmuser.data

data class PlanTotal(var total:Int)
