/*
 * Keeps the full device list and a set of chosen devices apart from what is passed to p0. This
 * lets setDevices, search and toggleItem each work on that state, and every change of choice
 * reaches the listener as a fresh copy of the set.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.donglee.R

/**
 * Devices to bind, several of which can be chosen; the list can be narrowed by name or serial
 * number without losing the choice.
 */
class DeviceSelectAdapter : MultiTypeAdapter() {
    private val devices = ArrayList<Device>()
    private val selected = LinkedHashSet<Device>()
    private var listener: ((ArrayList<Device>) -> Unit)? = null

    fun setOnSelectionChangedListener(listener: (ArrayList<Device>) -> Unit) {
        this.listener = listener
    }

    fun setDevices(list: List<Device>?) {
        devices.clear()
        list?.let { devices.addAll(it) }
        // Picks whose device is gone from the new list are dropped. Device equality decides which
        // ones stay.
        selected.retainAll(devices)
        p0(devices)
        listener?.invoke(ArrayList(selected))
    }

    fun search(key: String) {
        // An empty key restores the full list. Otherwise a device matches when its name or sn
        // contains the key, ignoring case, and a null field never matches. For example, key "ab"
        // matches name "LAB-1".
        p0(if (key.isEmpty()) devices else devices.filter {
            it.name?.contains(key, true) == true || it.sn?.contains(key, true) == true
        })
    }

    fun toggleItem(item: i?) {
        val device = item as? Device ?: return
        // When remove returns false the device was not chosen, so it is added. A second toggle
        // undoes the first.
        if (!selected.remove(device)) selected.add(device)
        val index = V().indexOf(device)
        if (index != -1) K(index + Y())
        listener?.invoke(ArrayList(selected))
    }

    override fun z(holder: ItemViewHolder, data: i, position: Int) {
        super.z(holder, data, position)
        holder.r(R.id.isSelected, View.VISIBLE)
        holder.g(R.id.isSelected, data in selected)
    }

    override fun A(holder: ItemViewHolder) {
        super.A(holder)
        holder.j(R.id.imageView, R.mipmap.icon_empty_device)
        holder.l(R.id.title, R.string.common_empty_title_device)
        holder.r(R.id.subTitle, View.GONE)
    }
}
