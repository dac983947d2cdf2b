/*
 * Callback that takes edited text and a list index, looks up the adapter's entry with U and writes
 * the text into attr.value only when that entry is a CreateMissionType4.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.CreateMissionType4
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentAdapterLambda2(val adapter: CreateMissionAdapter) : Lambda<Unit>(2),
    Function2<String, Int, Unit> {
    override fun invoke(newText: String, index: Int) {
        val item = adapter.U(index)
        if (item is CreateMissionType4) {
            item.attr.value = newText
        }
    }
}
