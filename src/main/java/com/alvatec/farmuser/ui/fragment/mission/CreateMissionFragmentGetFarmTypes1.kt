/*
 * Callback taking an Int that ends loading and calls viewModel.update with the plan detail and a
 * null category list, refreshing the page on success; it always returns false.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PlanDetail
import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentGetFarmTypes1(
    val fragment: CreateMissionFragment,
    val detail: PlanDetail
) : Lambda<Boolean>(1), Function1<Int, Boolean> {
    override fun invoke(it: Int): Boolean {
        fragment.onLoadFinished()
        fragment.viewModel.update(detail, null, Observer(success = CreateMissionFragmentGetFarmTypes1Lambda(this)))
        return false
    }
}
