package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.e_2
import cn.melsalin.adapter.f_2
import com.alvatec.farmuser.donglee.R

class GreenhouseEmptyAdapter2 : e_2() {


    override fun A(holder: f_2) {
        holder.l(R.id.title, R.string.common_empty_title_greenhouse)
        // The subtitle gets empty text here instead of being set to GONE.
        holder.m(R.id.subTitle,"")
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
    }
}
