package com.alvatec.farmuser

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvatec.farmuser.donglee.R

/** Type of the farming-record list's empty view. */
const val EMPTY_TYPE_FARMING_RECORD = 10003

/**
 * The empty view (view_empty_message) a list screen shows in place of its list: the farming-record
 * type gets its own picture and text, any other type the plain "no data" text.
 */
fun Fragment.createEmptyView(type: Int): View {
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_empty_message, null)
    val record = type == EMPTY_TYPE_FARMING_RECORD
    view.findViewById<ImageView>(R.id.imageView).setImageResource(if (record) R.mipmap.icon_empty_mission_plan else R.mipmap.icon_empty_message)
    view.findViewById<TextView>(R.id.title).setText(if (record) R.string.common_tips_empty_farming_record else R.string.common_empty_tips)
    view.findViewById<TextView>(R.id.subTitle).setText(R.string.common_tips_pull_to_refresh)
    return view
}
