package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.donglee.R
import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentInitEventLambda2(val parent: InitEventRegister14<*>) :
    Lambda<Unit>(0), Function0<Unit> {
    /**
     * Only shows the loading indicator and changes no other state.
     */
    override fun invoke() {
        parent.fragment.showLoadingById(R.string.loading_request, false)
    }
}
