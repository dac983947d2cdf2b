/*
 * Callback receiving the loaded FarmingCate list that ends loading and passes the plan detail with
 * that list to viewModel.update, whose success callback refreshes the page.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PlanDetail
import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentGetFarmTypes3(
    val fragment: CreateMissionFragment,
    val detail: PlanDetail
) : Lambda<Unit>(1), Function1<List<FarmingCate>, Unit> {
    override fun invoke(it: List<FarmingCate>) {
        fragment.onLoadFinished()
        fragment.viewModel.update(detail, it, Observer(success = CreateMissionFragmentGetFarmTypes3Lambda(this)))
    }
}
