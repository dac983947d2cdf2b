/*
 * Success callback that ignores its argument and calls refreshPage on the owning callback's
 * fragment.
 */
package com.alvatec.farmuser.ui.fragment.mission

import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentGetFarmTypes1Lambda(val parent: CreateMissionFragmentGetFarmTypes1) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
        parent.fragment.refreshPage()
    }
}
