/*
 * Platform list adapter for warehouse names whose first entry is always an all-warehouses item
 * with id 0, labeled from a string resource. setWareHouses rebuilds the list around that entry and
 * calls notifyDataSetChanged. getView reuses a recycled row's TextView through the ViewHolder in
 * its tag, or inflates simple_list_item.
 */
package com.alvatec.farmuser.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.donglee.R

class RepositoryNameAdapter(context: Context) : BaseAdapter() {

    private val items = ArrayList<WareHouse>()

    private val allItem = WareHouse(0, context.resources.getString(R.string.repository_title_all_repository))

    init {
        items.add(allItem)
    }

    override fun getItem(position: Int): WareHouse = items[position]

    fun setWareHouses(list: List<WareHouse>?) {
        items.clear()
        // Added again after clear so position 0 stays the all entry; a null list leaves only that
        // entry.
        items.add(allItem)
        list?.let {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rootView = convertView

        if (rootView != null) {
            val holder = rootView.tag as ViewHolder
            holder.title.text = items[position].name

        } else {
            rootView = LayoutInflater.from(parent?.context).inflate(R.layout.simple_list_item, null)
            val holder = ViewHolder(rootView.findViewById(R.id.text))
            holder.title.text = items[position].name
            rootView.tag = holder
        }

        return rootView!!
    }

    /**
     * Keeps the row's TextView so a recycled view skips findViewById.
     */
    class ViewHolder(val title: TextView)
}
