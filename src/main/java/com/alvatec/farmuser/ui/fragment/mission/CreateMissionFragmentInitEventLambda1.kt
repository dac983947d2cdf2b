/*
 * Callback that, whatever Int it receives, only ends loading on the owning register's fragment and
 * returns false.
 */
package com.alvatec.farmuser.ui.fragment.mission

import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentInitEventLambda1(val parent: InitEventRegister14<*>) :
    Lambda<Boolean>(1), Function1<Int, Boolean> {
    override fun invoke(it: Int): Boolean {
        parent.fragment.onLoadFinished()
        return false
    }
}
