/*
 * Predicate that rejects every integer it receives by always returning false.
 */
package com.alvatec.farmuser.ui.fragment.mission

internal object RequestDataLambda1 : (Int) -> Boolean {
    override fun invoke(p1: Int): Boolean {
        return false
    }
}
