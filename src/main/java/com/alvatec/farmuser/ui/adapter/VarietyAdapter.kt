/*
 * Keeps the full variety list and passes either it or a name-filtered copy to p0. It also tracks
 * one selected variety whose checked flag it flips, and the init registers view_empty_variety
 * through q0.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import com.alvatec.farmuser.data.Variety
import com.alvatec.farmuser.donglee.R

class VarietyAdapter : MultiTypeAdapter() {

    private val varieties = ArrayList<Variety>()
    private var selectedVariety: Variety? = null

    init {
        q0(R.layout.view_empty_variety)
    }

    /**
     * Sets only the reference. The variety's checked flag is not changed and K is not called.
     */
    fun setSelectedVariety(variety: Variety?) {
        this.selectedVariety = variety
    }

    fun setVarieties(list: List<Variety>?) {
        varieties.clear()
        if (!list.isNullOrEmpty()) {
            varieties.addAll(list)
        }
        p0(varieties)
    }

    private var listener: ((Variety?) -> Unit)? = null

    /**
     * Matches names as case-insensitive substrings, and null names never match. A null or empty s
     * restores the full varieties list.
     */
    fun filterByName(s: String?) {
        if (s.isNullOrEmpty()) {
            p0(varieties)
            return
        }
        val list = ArrayList<Variety>()
        varieties.forEach {
            if (it.name?.contains(s, true) == true) {
                list.add(it)
            }
        }
        p0(list)
    }

    fun setOnSelectionListener(listener: ((Variety?) -> Unit)?) {
        this.listener = listener
    }

    /**
     * Picking a different variety, or null, unchecks the old one and checks the new one, and
     * reports the new one. Picking the current one again unchecks it and reports null. Only
     * positions found in V() are passed to K, so filtered-out rows change their flag without a K
     * call. Example: with A selected, toggleSelection(B) reports B, and a second
     * toggleSelection(B) reports null.
     */
    fun toggleSelection(variety: Variety?) {
        if (selectedVariety != variety) {
            selectedVariety?.checked = false
            selectedVariety?.let {
                val p = V().indexOf(it)
                if (p != -1) {
                    K(p)
                }
            }
            selectedVariety = variety
            selectedVariety?.checked = true
            selectedVariety?.let {
                val p = V().indexOf(it)
                if (p != -1) {
                    K(p)
                }
            }
            listener?.invoke(selectedVariety)
        } else {
            selectedVariety?.checked = false
            selectedVariety?.let {
                val p = V().indexOf(it)
                if (p != -1) {
                    K(p)
                }
            }
            selectedVariety = null
            listener?.invoke(selectedVariety)
        }
    }
}
