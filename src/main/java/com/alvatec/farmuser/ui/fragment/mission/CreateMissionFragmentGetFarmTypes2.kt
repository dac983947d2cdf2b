/*
 * No-argument callback whose invoke does nothing.
 */
package com.alvatec.farmuser.ui.fragment.mission

import kotlin.jvm.internal.Lambda

internal object CreateMissionFragmentGetFarmTypes2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
