/*
 * Success callback of the plan update: ends loading first, then calls adapter O with 0 and 2.
 */
package com.alvatec.farmuser.ui.fragment.mission

internal class InitEventRegister14Lambda3(private val fragment: CreateMissionFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        fragment.onLoadFinished()
        fragment.adapter.O(0, 2)
    }
}
