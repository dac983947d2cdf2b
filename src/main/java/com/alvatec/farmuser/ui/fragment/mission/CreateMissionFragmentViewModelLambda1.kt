package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.android.viewmodel.a

class CreateMissionFragmentViewModelLambda1(
    val fragment: Fragment
) : Lambda<a>(0), Function0<a> {
    /**
     * Builds the owner value from this fragment each time it is called.
     */
    override fun invoke(): a {
        return a.b(fragment)
    }
}
