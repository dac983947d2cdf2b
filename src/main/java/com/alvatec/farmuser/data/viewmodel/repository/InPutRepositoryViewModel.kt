/*
 * Runs the stock-in and stock-out form. submit validates the header and goods rows, builds the
 * request map through getGoodsInfo, and sends it to the repository inside viewModelScope via
 * safeLaunch. On success it saves the chosen warehouse, type and worker to Cache, and
 * initFromCache later reads them back and posts them as EventBus events. searchGoods only looks in
 * the goods list that getGoodsList caches, so getGoodsList must succeed first. isInHouse picks the
 * stock-in or stock-out branch in both initFromCache and submit, so set it before calling either.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.bean.NBIInOutRepositoryTypeBean
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.bean.NBIMissionInfoBean
import com.alvatec.farmuser.bean.NBIStoreBean
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.CacheInHouse
import com.alvatec.farmuser.data.CacheOutHouse
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.StaffResult
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.EventRepositorySelected
import com.alvatec.farmuser.event.WorkerSelectEvent
import com.alvatec.farmuser.ui.adapter.InRepositoryBatchAdapter
import org.greenrobot.eventbus.EventBus

class InPutRepositoryViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    //当前是否为入库
    var isInHouse: Boolean = true

    //空占位图
    val empty =
        when (context.getString(R.string.language)) {
            // The placeholder image is chosen by comparing the current language string with the
            // china, america and japan strings. For example, when it equals the america string,
            // the English no-photo image is used. Any other language falls back to the Chinese
            // image.
            context.getString(R.string.china) -> {
                R.mipmap.img_nophoto_chinese
            }
            context.getString(R.string.america) -> {
                R.mipmap.img_nophoto_english
            }
            context.getString(R.string.japan) -> {
                R.mipmap.img_nophoto_japanese
            }
            else -> {
                R.mipmap.img_nophoto_chinese
            }
        }

    /**
     * 生成出入库接口的goods_info参数
     */
    private fun getGoodsInfo(
        data: ArrayList<NBIManageGoodsBean>,
        isIn: Boolean
    ): ArrayList<HashMap<String, Any>> {
        // Returns one map per goods row, in the same order as data.
        val result = ArrayList<HashMap<String, Any>>()
        for (item in data) {
            val params = HashMap<String, Any>()
            params["goods_id"] = item.goods_id
            params["remark"] = ""
            params["amount"] = item.userAmount
            // This indexes the unit list with no bounds check of its own. submit checks
            // selectedUnitPosition against mUnitList before it calls this method.
            val unit = item.mUnitList[item.selectedUnitPosition]
            params["little_unit_id"] = unit.little_unit_id
            // A null ratio is sent as "1".
            params["ratio"] = unit.ratio ?: "1"
            if (isIn) {
                // For stock-in, batch fields are added only when the goods uses batches and the
                // user typed a batch number. Otherwise the row goes out without any batch keys.
                if (item.batchSwitch && !item.batch.isNullOrEmpty()) {
                    params["batch_no"] = item.batch
                    params["produce_date_time"] = item.createTime
                    params["shelf_life"] = item.shelfLife
                    // The expiry is the production time plus shelfLife days converted to seconds.
                    // For example, createTime 1000000 with shelfLife 2 gives 1000000 + 172800 =
                    // 1172800.
                    params["valid_date_time"] =
                        item.createTime + item.shelfLife * 24 * 3600
                }
            } else {
                // For stock-out, the batch fields are copied from the existing batch the user
                // picked, including its record_id, and nothing is recomputed. A null batch_no is
                // sent as an empty string.
                val itemBatch = item.itemBatch
                if (item.batchSwitch && itemBatch != null) {
                    params["batch_no"] = itemBatch.batch_no ?: ""
                    params["produce_date_time"] = itemBatch.produce_date_time
                    params["shelf_life"] = itemBatch.shelf_life
                    params["valid_date_time"] = itemBatch.valid_date_time
                    params["batch_record_id"] = itemBatch.record_id
                }
            }

            result.add(params)
        }
        return result
    }

    /**
     * 出入库类型名称
     */
    private fun getType(method: String?): String? {
        // Codes 1 to 6 map to the purchase, other, use, other, transfer-in and transfer-out string
        // resources.
        if (method == null) return null
        return context.getString(
            when (method) {
                "1" -> {
                    R.string.repository_in_type_buy
                }
                "2" -> {
                    R.string.repository_in_type_else
                }
                "3" -> {
                    R.string.repository_out_type_use
                }
                "4" -> {
                    R.string.repository_out_type_else
                }
                "5" -> {
                    R.string.repository_in_type_allot
                }
                "6" -> {
                    R.string.repository_out_type_allot
                }
                else -> {
                    // This return exits getType itself, so any unknown code gives null and
                    // context.getString is never called.
                    return null
                }
            }
        )
    }

    /**
     * 获取所有的人员
     */
    fun getAllUser(observer: Observer<StaffResult?>) {
        // safeLaunch runs the request and hands its result to the observer.
        viewModelScope.safeLaunch(observer) {
            repository.getAllUser()
        }
    }

    /**
     * 获取仓库数据
     */
    private fun getWarehouse(observer: Observer<List<WareHouse>?>) {
        viewModelScope.safeLaunch(observer) {
            repository.getWarehouse()
        }
    }

    /**
     * 获取商品列表
     * 成功后缓存商品列表
     */
    fun getGoodsList(observer: Observer<List<Goods>?>) {
        // Registers a hook on the observer that saves a non-null list into Cache. searchGoods
        // reads this cached list.
        observer.beforeSuccess {
            if (it != null) {
                Cache.saveGoodsList(it)
            }
        }
        // The second lambda changes each goods item in place: it puts base_url in front of the
        // image path and sets the placeholder for missing photos.
        viewModelScope.safeLaunch(observer,{ goodsList ->
            goodsList?.list?.map {
                it.image = goodsList.base_url + it.image
                it.empty = empty
                it
            }
        }) {
            repository.getGoodsList()
        }
    }


    /**
     * 拿到对应商品单位
     */
    fun getGoodsUnitList(goodsId: String, observer: Observer<List<InPutGoodsUnit>?>) {
        viewModelScope.safeLaunch(observer) {
            repository.getGoodsUnitList(goodsId)
        }
    }


    /**
     * 通过缓存进行初始化
     */
    fun initFromCache() {
        // Chooses which saved selection to restore, based on isInHouse.
        if (isInHouse) {
            initInHouseCache()
        } else {
            initOutHouseCache()
        }
    }

    /**
     * 入库的初始化缓存设置
     */
    private fun initInHouseCache() {
        // If nothing was saved, no requests are made and no events are posted.
        val inHouseCache = Cache.getInHouseCache()
        if (inHouseCache != null) {
            //获取操作人员
            getAllUser(Observer(success = { staffResult ->
                staffResult?.apply {
                    // The staff list is matched against the cached userId by comparing ids as
                    // strings. If no one matches, no worker event is posted.
                    list?.firstOrNull {
                        it.user_id.toString() == inHouseCache.userId
                    }?.let { staff ->
                        val worker = NBIMissionInfoBean.NBIWorkerBean().apply {
                            user_id = staff.user_id.toString()
                            user_name = staff.farm_nickname
                        }
                        val event = WorkerSelectEvent(worker)
                        // The restored worker is sent over EventBus in the same event type that a
                        // manual worker selection uses.
                        EventBus.getDefault().post(event)
                    }
                }
            }))
            //获取仓库
            getWarehouse(Observer(success = { list ->
                if (list != null) {
                    // The warehouse is matched by comparing its id as a string with the cached
                    // houseId.
                    val data =
                        list.firstOrNull { it.id.toString() == inHouseCache.houseId }
                    if (data != null) {
                        EventBus.getDefault().post(EventRepositorySelected().apply {
                            store = NBIStoreBean().apply {
                                store_id = data.id.toString()
                                store_name = data.name
                            }
                        })
                    }
                }
            }))
            // The type event is posted directly, without waiting for the staff or warehouse
            // requests. Its name comes from getType and may be null for an unknown code.
            EventBus.getDefault().post(EventRepositorySelected().apply {
                type =
                    NBIInOutRepositoryTypeBean(
                        inHouseCache.type,
                        getType(inHouseCache.type)
                    )
            })
        }
    }


    /**
     * 初始化出库信息
     */
    private fun initOutHouseCache() {
        // Does the same restore as initInHouseCache, but from the stock-out cache.
        val outHouseCache = Cache.getOutHouseCache()
        if (outHouseCache != null) {
            getAllUser(Observer(success = { staffResult ->
                staffResult?.apply {
                    list?.firstOrNull {
                        it.user_id.toString() == outHouseCache.userId
                    }?.let { staff ->
                        val worker = NBIMissionInfoBean.NBIWorkerBean().apply {
                            user_id = staff.user_id.toString()
                            user_name = staff.farm_nickname
                        }
                        val event = WorkerSelectEvent(worker)
                        EventBus.getDefault().post(event)
                    }
                }
            }))
            getWarehouse(Observer(success = { list ->
                if (list != null) {
                    val data =
                        list.firstOrNull { it.id.toString() == outHouseCache.houseId }
                    if (data != null) {
                        EventBus.getDefault().post(EventRepositorySelected().apply {
                            store = NBIStoreBean().apply {
                                store_id = data.id.toString()
                                store_name = data.name
                            }
                        })
                    }
                }
            }))
            EventBus.getDefault().post(EventRepositorySelected().apply {
                type =
                    NBIInOutRepositoryTypeBean(
                        outHouseCache.type,
                        getType(outHouseCache.type)
                    )
            })
        }
    }

    /**
     * 按商品编号或条形码搜索商品
     */
    fun searchGoods(
        code: String?,
        observer: Observer<NBIManageGoodsBean?>
    ) {
        // Empty input only shows a toast, and the observer is never called.
        if (code.isNullOrEmpty()) {
            toast(R.string.repository_hint_please_input_success_code)
            return
        }

        //编号
        var result = Cache.getGoodsList().firstOrNull {
            // Looks for a matching goods id first and falls back to the barcode. If an id and a
            // barcode both equal the code, the id match wins.
            it.goods_id.toString() == code
        }
        if (result == null) {
            result = Cache.getGoodsList().firstOrNull { it.barcode == code }
        }

        // The observer receives null when neither the id nor the barcode matches.
        observer.onSuccess(result?.let {
            NBIManageGoodsBean().apply {
                goods_id = it.goods_id.toString()
                goods_name = it.goods_name
                brand = it.brand
                url = it.image
                unit = it.price_unit
                price = it.price.toString()
                type_id = it.goods_type_id.toString()
                batchSwitch = it.isBatch
                // batchSwitch and shelfLife are copied here because getGoodsInfo later uses them
                // to decide on and compute the stock-in batch fields.
                shelfLife = it.shelf_life
            }
        })
    }

    /**
     * 入库或出库
     */
    fun submit(
        info: InRepositoryBatchAdapter.HeaderData?,
        data: ArrayList<NBIManageGoodsBean>?,
        observer: Observer<Any?>
    ) {
        // Each check below shows its own toast and returns early, so the observer hears nothing
        // about a rejected submit.
        if (info == null) {
            toast(R.string.common_tips_params_not_available)
            return
        }
        if (info.store == null) {
            toast(R.string.repository_tips_repository_cannot_be_empty)
            return
        }

        if (info.repositoryType == null) {
            toast(R.string.repository_tips_type_cannot_be_empty)
            return
        }
        // A zero or negative time counts as not chosen. The toast wording depends on the
        // direction.
        if (info.time <= 0) {
            toast(if (isInHouse) R.string.empty_in_house_time else R.string.empty_out_house_time)
            return
        }
        if (info.worker == null) {
            toast(R.string.repository_tips_please_select_worker)
            return
        }
        if (data == null || data.isEmpty()) {
            toast(R.string.repository_tips_please_select_goods)
            return
        }
        //判断物品的单位和数量
        for (item in data) {
            // Rejects a row whose selected unit index lies outside mUnitList, which keeps the
            // lookup in getGoodsInfo in range.
            if (item.mUnitList.isNullOrEmpty() || item.selectedUnitPosition < 0 || item.selectedUnitPosition >= item.mUnitList.size) {
                toast(R.string.repository_tips_please_select_goods_unit)
                return
            }
            // The amount must be greater than 0 and at most 99999.9. For example, 0 is rejected
            // while 99999.9 passes.
            if (item.userAmount <= 0) {
                toast(R.string.repository_tips__in_out_repository_amount_min)
                return
            } else if (item.userAmount > 99999.9f) {
                toast(R.string.repository_tips__in_out_repository_amount_max)
                return
            }
        }
        //生成params
        val params = HashMap<String, Any>()
        // The store, type and worker were all checked for null above.
        val storeId = info.store.store_id
        params["warehouse_id"] = storeId
        val methodId = info.repositoryType.typeId
        params["method"] = methodId
        val userId = info.worker.user_id
        params["user_id"] = userId

        // Batch handling inside goods_info follows the same isInHouse direction as the endpoint
        // chosen below.
        params["goods_info"] = getGoodsInfo(data, isInHouse)
        // The chosen time is sent as ctime, exactly as the header holds it.
        params["ctime"] = info.time

        if (isInHouse) {
            //入库成功缓存
            observer.beforeSuccess {
                kd("保存缓存1")
                // Saves the store, type and worker that were just used, so the next initFromCache
                // for stock-in can restore them.
                Cache.saveInHouseCache(
                    CacheInHouse(
                        info.store.store_id,
                        info.repositoryType.typeId, info.worker.user_id
                    )
                )
            }
            //入库
            viewModelScope.safeLaunch(observer) {
                // Stock-in requests go to storage.
                repository.storage(params)
            }
        } else {
            //出库成功缓存
            observer.beforeSuccess {
                kd("保存缓存2")
                // Saves the same three choices under the stock-out cache, which initOutHouseCache
                // reads.
                Cache.saveOutHouseCache(
                    CacheOutHouse(
                        info.store.store_id,
                        info.repositoryType.typeId, info.worker.user_id
                    )
                )
            }
            //出库
            viewModelScope.safeLaunch(observer) {
                // Stock-out requests go to deposit with the same shape of parameters.
                repository.deposit(params)
            }

        }
    }

}
