/*
 * Backs a goods detail screen. It loads one goods record by goodsId through the repository and
 * turns a GoodsInfo into LiveData for the page: name, isBatch and image, plus an ordered list of
 * display rows in data. goodsId must be set before getGoodsInfo or deleteGoods, because both send
 * it to the repository inside safeLaunch, which reports to the given observer. updateGoodsInfo
 * builds the rows in fixed groups with dividers, then adds the warehouse stock group last.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.GoodsDetailInfo
import com.alvatec.farmuser.data.GoodsInfo
import com.alvatec.farmuser.data.GoodsInfoWareHouse
import com.alvatec.farmuser.data.ItemGoodsInfo
import com.alvatec.farmuser.data.ItemGoodsInfoBottom
import com.alvatec.farmuser.data.ItemGoodsInfoDivider
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class GoodsDetailViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    val name = MutableLiveData<String>()
    val unit = MutableLiveData<String>()
    val secondUnit = MutableLiveData<String>()
    val image = MutableLiveData<String>()
    val data = MutableLiveData<List<i>>()
    val empty = R.mipmap.empty_picture
    val isBatch = MutableLiveData<Boolean>()

    var info: GoodsDetailInfo? = null
    var goodsTypeName: String = ""
    /**
     * Starts at 0, and both repository calls send whatever value is current when they run.
     */
    var goodsId: Int = 0

    fun getGoodsInfo(observer: Observer<GoodsInfo?>) {
        viewModelScope.safeLaunch(observer) {
            repository.getGoodsInfo(goodsId)
        }
    }

    fun updateGoodsInfo(info: GoodsInfo?) {
        val datas = mutableListOf<i>()
        val detail = info?.info
        val itemGoodsInfoWareHouseList = info?.list
        // Keeps the raw detail so other code can read it after the rows are built; a null response
        // sets it to null.
        this.info = info?.info
        // With no detail, none of the rows in this block are built, but the warehouse group below
        // can still be added.
        detail?.run {
            this@GoodsDetailViewModel.name.value = goods_name
            this@GoodsDetailViewModel.isBatch.value = isBatch()
            this@GoodsDetailViewModel.image.value = image
            // Set only when the brand, goods number, dealer or keeper row is added, so the divider
            // after this group appears only if the group has a row.
            var addDivider = false
            if (!brand.isNullOrEmpty()) {
                datas.add(ItemGoodsInfo(context.getString(R.string.repository_title_goods_brand), brand!!))
                addDivider = true
            }
            if (!goods_no.isNullOrEmpty()) {
                datas.add(ItemGoodsInfo(context.getString(R.string.goods_number), goods_no!!))
                addDivider = true
            }
            if (!distribute_company.isNullOrEmpty()) {
                datas.add(ItemGoodsInfo(context.getString(R.string.dealer), distribute_company!!))
                addDivider = true
            }
            if (!custodian_nickname.isNullOrEmpty()) {
                datas.add(ItemGoodsInfo(context.getString(R.string.keeper), custodian_nickname!!))
                addDivider = true
            }
            if (addDivider)
                datas.add(ItemGoodsInfoDivider())
            var addDivider2 = false
            if (!base_unit.isNullOrEmpty()) {
                datas.add(ItemGoodsInfo(context.getString(R.string.repository_title_goods_unit), base_unit!!))
                addDivider2 = true
            }
            if (!sub_unit.isNullOrEmpty()) {
                // Joins every sub unit as "name(ratio base)、", then drops the trailing separator;
                // units box with ratio 12 and box pack with ratio 6 over base bottle give
                // "box(12bottle)、pack(6bottle)". The list is non-empty here, so at least one
                // character exists to delete.
                val sb = StringBuilder()
                sub_unit!!.forEach { unit ->
                    sb.append("${unit.unit_name}(${unit.ratio}${base_unit})、")
                }
                sb.deleteCharAt(sb.length - 1)
                datas.add(ItemGoodsInfo(context.getString(R.string.repository_title_second_unit_2), sb.toString()))
                addDivider2 = true
            }
            if (price != null) {
                datas.add(
                    ItemGoodsInfo(
                        context.getString(R.string.repository_title_goods_price),
                        "${price}${context.getString(R.string.repository_title_price_unit, base_unit)}"
                    )
                )
                addDivider2 = true
            }
            if (!barcode.isNullOrEmpty()) {
                datas.add(ItemGoodsInfo(context.getString(R.string.repository_title_goods_code), barcode!!))
                addDivider2 = true
            }
            // The shelf life row is shown only for batch goods.
            if (isBatch()) {
                datas.add(
                    ItemGoodsInfo(
                        context.getString(R.string.shelf_life),
                        "${shelf_life}${context.getString(R.string.shelf_life_unit)}"
                    )
                )
                addDivider2 = true
            }
            if (addDivider2)
                datas.add(ItemGoodsInfoDivider())
            // The goods type row is always added once detail exists, even when the groups above
            // were empty.
            datas.add(
                ItemGoodsInfo(context.getString(R.string.repository_title_goods_type), goods_type_name))
            // Attribute entries go into the list as rows as they are.
            if (!attr_data.isNullOrEmpty()) {
                datas.addAll(attr_data!!)
            }
            // Remarks get their own divider before them.
            if (!remarks.isNullOrEmpty()) {
                datas.add(ItemGoodsInfoDivider())
                datas.add(ItemGoodsInfo(context.getString(R.string.board_create_title_remark), remarks!!))
            }
            datas.add(ItemGoodsInfoBottom())
        }

        // The stock group goes after all detail rows. The base unit comes from detail and is null
        // when detail is null.
        itemGoodsInfoWareHouseList?.run {
            val u = detail?.base_unit
            expandable = true
            // Replaces the total with the formatted stock text that includes the unit.
            all = context.getString(R.string.repository_title_stock_goods, all, u)
            list?.let {
                for ((index, item) in it.withIndex()) {
                    (item as GoodsInfoWareHouse).amount = item.amount + u
                    // Only the first warehouse entry gets show set to false; every later entry
                    // gets true.
                    item.show = index != 0
                }
            }
            datas.add(this)
        }

        // Setting value rather than posting means this runs on the main thread.
        this.data.value = datas
    }

    fun deleteGoods(observer: Observer<Any?>) {
        viewModelScope.safeLaunch(observer) {
            repository.deleteGoods(goodsId)
        }
    }
}
