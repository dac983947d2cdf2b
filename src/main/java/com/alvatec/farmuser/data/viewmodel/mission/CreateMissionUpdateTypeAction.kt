/*
 * A function object with no arguments whose invoke does nothing when called.
 */
package com.alvatec.farmuser.data.viewmodel.mission

internal object CreateMissionUpdateTypeAction : () -> Unit {
    override fun invoke() {
    }
}
