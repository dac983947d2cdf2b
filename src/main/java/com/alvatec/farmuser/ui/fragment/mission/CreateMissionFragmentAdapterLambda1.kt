/*
 * Callback that takes edited text and a list index, looks up the adapter's entry with U and stores
 * the text as the volume only when that entry is a CreateMissionGoods.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.CreateMissionGoods
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentAdapterLambda1(val adapter: CreateMissionAdapter) : Lambda<Unit>(2),
    Function2<String, Int, Unit> {
    override fun invoke(newText: String, index: Int) {
        val item = adapter.U(index)
        if (item is CreateMissionGoods) {
            item.volume = newText
        }
    }
}
