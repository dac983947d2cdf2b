/*
 * Passes the last adapter position, itemCount minus one, to K; an empty adapter gives -1.
 */
package com.alvatec.farmuser.ui.fragment.mission

internal class Upload3Lambda1(private val fragment: CreateMissionFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        fragment.adapter.K(fragment.adapter.itemCount - 1)
    }
}
