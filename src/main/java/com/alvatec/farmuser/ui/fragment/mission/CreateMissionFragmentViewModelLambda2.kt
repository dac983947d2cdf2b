/*
 * Factory that asks Koin's getViewModel extension for a CreateMissionViewModel each time it is
 * invoked.
 */
package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class CreateMissionFragmentViewModelLambda2(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val owner: () -> ViewModelOwner,
    val parameters: (() -> Nothing)?
) : Lambda<ViewModel?>(0), Function0<ViewModel?> {
    override fun invoke(): ViewModel? {
        // The stored qualifier, owner supplier and parameters are forwarded as they stand, with
        // null as the second argument and the class fixed to CreateMissionViewModel.
        return fragment.getViewModel(
            qualifier,
            null,
            owner,
            CreateMissionViewModel::class,
            parameters
        )
    }
}
