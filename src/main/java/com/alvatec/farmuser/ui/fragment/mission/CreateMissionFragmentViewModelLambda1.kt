/*
 * Supplies the Koin ViewModelOwner built by ViewModelOwner.from on the given fragment, for use as
 * the owner argument of a Koin view-model lookup.
 */
package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

class CreateMissionFragmentViewModelLambda1(
    val fragment: Fragment
) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment)
    }
}
