package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.CameraDevicePageList
import com.alvatec.farmuser.data.DomainList
import com.alvatec.farmuser.data.GoodsInfo
import com.alvatec.farmuser.data.GoodsList
import com.alvatec.farmuser.data.GoodsStockSelList
import com.alvatec.farmuser.data.GoodsType2
import com.alvatec.farmuser.data.GreenHouseBaseData
import com.alvatec.farmuser.data.GreenHouseList
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.ItemBatch
import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every request runs on Dispatchers.IO, so callers can invoke these from any coroutine context,
 * including the main dispatcher.
 */
class Repository(private val service: Api) {

    suspend fun getGallery(
        stime: Long,etime: Long,page: Int,id : Int
    ): Result<CameraDevicePageList> = withContext(Dispatchers.IO) {
        val param = getBaseParams()

        // stime and etime are passed through unchanged, with no range or order check here.
        param["stime"] = stime
        param["etime"] = etime
        param["page"] = page
        param["device_id"] = id

        service.getGallery(param)
    }

    //获取商品类型
    suspend fun getGoods() : Result<List<GoodsType2>> = withContext(Dispatchers.IO) {
        val param = getBaseParams()

        service.getGoods(param)
    }

    //获取商品批次
    suspend fun getGoodsBatchList(warehouseId:Int,goodsId:Int)
            : Result<DomainList<ItemBatch>> =withContext(Dispatchers.IO){
        val param = getBaseParams()
        param["warehouse_id"] = warehouseId
        param["goods_id"] = goodsId

        service.getGoodsBatchList(param)
    }

    //商品信息
    suspend fun getGoodsInfo(goodsId: Int) : Result<GoodsInfo> = withContext(Dispatchers.IO) {

        val param = getBaseParams()
        param["goods_id"] = goodsId

        service.getGoodsInfo(param)
    }

    //商品列表
    suspend fun getGoodsList(wareHouseId:Int,goodsTypeId : Int) : Result<GoodsList> = withContext(Dispatchers.IO){
        val param = getBaseParams()
        // A warehouse id of 0 leaves warehouse_id out of the request instead of sending 0, so the
        // list is not narrowed by warehouse.
        if (wareHouseId != 0){
            param["warehouse_id"] = wareHouseId
        }

        // The same rule applies here: goods_type_id is sent only when goodsTypeId is non-zero.
        if (goodsTypeId != 0){
            param["goods_type_id"] = goodsTypeId
        }
        service.getGoodsList(param)
    }

//按商品id获取库存选择列表
suspend fun getGoodsStockSelList(goodsIds: String)
        : Result<GoodsStockSelList> =withContext(Dispatchers.IO){
    val param = getBaseParams()
    // goodsIds is sent as one string exactly as given; the caller builds the combined id list.
    param["goods_ids"] = goodsIds

    service.getGoodsStockSelList(param)
}

    //获取商品单位
    suspend fun getGoodsUnitList(goodsId: String)
            : Result<List<InPutGoodsUnit>> = withContext(Dispatchers.IO) {
        val param = getBaseParams()
        param["goods_id"] = goodsId

        service.getGoodsUnitList(param)
    }


    //GreenhouseInfo
    suspend fun getGreenhouseBaseInfo(id : Int)
    : Result<GreenHouseBaseData> = withContext(Dispatchers.IO){
        val param = getBaseParams()

        param["green_house_id"] = id

        service.getGreenhouseBaseInfo(param)
    }

    //GreenhouseList
    suspend fun getGreenhouseList():Result<GreenHouseList>
            = withContext(Dispatchers.IO){
        val param = getBaseParams()

        service.getGreenhouseList(param)
    }


}
