package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.viewmodel.ext.android.a

class CreateMissionFragmentViewModelLambda2(
    val fragment: Fragment,
    val qualifier: org.koin.core.f.a?,
    val owner: () -> org.koin.android.viewmodel.a,
    val parameters: (() -> Nothing)?
) : Lambda<ViewModel?>(0), Function0<ViewModel?> {
    /**
     * Resolves a CreateMissionViewModel for this fragment. The qualifier, owner supplier and
     * optional parameters are passed through unchanged.
     */
    override fun invoke(): ViewModel? {
        return fragment.a(
            qualifier,
            owner,
            CreateMissionViewModel::class,
            parameters
        )
    }
}
