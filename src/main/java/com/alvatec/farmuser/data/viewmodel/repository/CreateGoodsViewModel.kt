/*
 * ViewModel for a form that creates or edits a goods record, holding one LiveData per form field
 * plus mapped LiveData that give display text and hint or description colors. For editing, the
 * caller sets goodsId, fetches the goods info and all goods types, then passes both to
 * setGoodsDetailInfo, which fills the fields and writes saved attribute values into the matching
 * GoodsType. update() rebuilds the `data` list as header, one item per type attribute, then
 * footer. submit validates the fields in a fixed order, builds a request map, may upload the
 * picture first, and then calls editGoods or addGoods through safeLaunch with the caller's
 * observer.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EditGoodsInfo
import com.alvatec.farmuser.data.EditGoodsUnit
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.ItemCreateGoodsFoot
import com.alvatec.farmuser.data.ItemCreateGoodsHead
import com.alvatec.farmuser.data.ItemCreateGoodsType1
import com.alvatec.farmuser.data.ItemCreateGoodsType2
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import java.io.File

class CreateGoodsViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    /**
     * Cache.dynamicUser is used as a LiveData source in init; its isBatch flag decides whether
     * batch tracking can be switched on.
     */
    val user = Cache.dynamicUser


    /** 物资id  (编辑时需要) */
    var goodsId = 0

    /**
     * A non-null value puts the form in edit mode: canEditUnit and submit both branch on it, and
     * submit sends its id.
     */
    var info: EditGoodsInfo? = null

    private val resource: Resources = context.resources

    /**
     * Holds either the existing image reference loaded by setGoodsDetailInfo or a new value from
     * setGoodsPicture; needUploadPicture tells submit which of the two it is.
     */
    val path = MutableLiveData<String?>()

    val showAvatar: LiveData<Boolean> = Transformations.map(path) {
        !it.isNullOrEmpty()
    }

    /**
     * Set only by setGoodsPicture and never reset here; when true, submit uploads `path` as a file
     * instead of sending it as-is.
     */
    var needUploadPicture = false

    /**
     * 物资名
     */
    val goodsName = MutableLiveData<String?>()

    //品牌
    val brand = MutableLiveData<String?>()

    val number = MutableLiveData<String?>()

    val dealer = MutableLiveData<String?>()

    val keeper = MutableLiveData<Staff?>()

    val keeperName: LiveData<String?> = Transformations.map(keeper) {
        if (it == null) resource.getString(R.string.repository_hint_please_select)
        else it.farm_nickname
    }

    val keeperColor: LiveData<Int> = Transformations.map(keeper) {
        ContextCompat.getColor(
            context,
            if (it == null) R.color.app_config_color_hint_text
            else R.color.app_config_color_description
        )
    }

    val selectedKeeperTitle: String = resource.getString(R.string.select_keeper_title)

    /**
     * 物品价格
     */
    val goodsPrice = MutableLiveData<String?>()

    val goodsRemark = MutableLiveData<String?>()

    /**
     * Mirrors the user's isBatch flag. When the user has no batch permission, it also forces
     * goodsBatch to false so submit sends batch_switch 0.
     */
    val showGoodsBatch = MediatorLiveData<Boolean>()

    //是否允许批次
    val goodsBatch = MutableLiveData<Boolean?>()

    //保质期
    val goodsShelfLife = MutableLiveData<String?>()

    /**
     * 物资类型
     */
    val goodsType = MutableLiveData<GoodsType?>()

    val goodsTypeName: LiveData<String?> = Transformations.map(goodsType) {
        if (it == null) resource.getString(R.string.repository_hint_please_select)
        else it.name
    }

    val goodsTypeColor: LiveData<Int> = Transformations.map(goodsType) {
        ContextCompat.getColor(
            context,
            if (it == null) R.color.app_config_color_hint_text
            else R.color.app_config_color_description
        )
    }

    val qrcode = MediatorLiveData<String?>()
    val qrcodeValue: LiveData<String?> = Transformations.map(qrcode) {
        if (it.isNullOrEmpty())
            resource.getString(R.string.repository_hint_empty)
        else
            it
    }

    val qrcodeColor: LiveData<Int> = Transformations.map(qrcode) {
        ContextCompat.getColor(
            context,
            if (it.isNullOrEmpty())
                R.color.app_config_color_hint_text
            else
                R.color.app_config_color_description
        )
    }


    /** 物资单位*/
    val goodsUnit = MutableLiveData<List<EditGoodsUnit>?>()


    /**
     * Joins unit names with "、" and removes the trailing separator. For example, units box and bag
     * give "box、bag、", which becomes "box、bag". The non-empty check guarantees at least one
     * separator exists to delete.
     */
    val unitValue: LiveData<String> = Transformations.map(goodsUnit) {
        if (it.isNullOrEmpty()) {
            resource.getString(R.string.repository_hint_please_select)
        } else {
            val builder = StringBuilder()
            it.forEach { unit ->
                builder.append(unit.unit_name)
                builder.append("、")
            }
            builder.deleteCharAt(builder.length - 1)
            builder.toString()
        }
    }

    /**
     * True only while no edit info is loaded. Units are therefore editable only when creating, and
     * submit sends unit fields only on the add path.
     */
    fun canEditUnit() = info == null

    /**
     * This is recomputed only when goodsUnit changes. setGoodsDetailInfo sets info before
     * goodsUnit, so in edit mode the units show the hint color.
     */
    val unitColor: LiveData<Int> = Transformations.map(goodsUnit) {
        ContextCompat.getColor(
            context,
            if (it.isNullOrEmpty() || !canEditUnit()) {
                R.color.app_config_color_hint_text
            } else {
                R.color.app_config_color_description
            }
        )
    }

    var defaultGoodsTypeName = ""

    /**
     * The same header and footer instances are reused by every update() call, so they always stay
     * first and last in `data`.
     */
    private val itemHeader = ItemCreateGoodsHead()

    private val itemFoot = ItemCreateGoodsFoot()

    /**
     * 物资属性
     */
    val data = MutableLiveData<MutableList<i>?>()

    /**
     * Text fields start as empty strings instead of null. goodsBatch and goodsShelfLife are left
     * unset, and submit treats them as false and absent.
     */
    init {
        goodsName.value = ""
        brand.value = ""
        number.value = ""
        dealer.value = ""
        goodsPrice.value = ""
        goodsRemark.value = ""
        goodsType.value = null
        keeper.value = null
        qrcode.value = ""

        // The MediatorLiveData receives user updates only while showGoodsBatch itself has active
        // observers.
        showGoodsBatch.addSource(user) {
            showGoodsBatch.value = it!!.isBatch
            if (!it!!.isBatch) {
                goodsBatch.value = false
            }
        }

        // Until a goods type is chosen, the list holds only the header and the footer.
        data.value = mutableListOf(itemHeader, itemFoot)
    }


    fun getAllGoodsType(observer: Observer<List<GoodsType>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getAllGoodsType()
        }
    }

    fun getGoodsInfo(observer: Observer<EditGoodsInfo?>) {
        viewModelScope.safeLaunch(observer) {
            repository.getEditGoodsInfo(goodsId)
        }
    }

    /**
     * The info is stored even when it is null, which keeps create mode; a null value leaves every
     * field unchanged.
     */
    fun setGoodsDetailInfo(info: EditGoodsInfo?, goodsTypeList: List<GoodsType>?) {
        this@CreateGoodsViewModel.info = info

        if (info == null) {
            return
        }


        //物资名
        goodsName.value = info.name

        //图片地址
        path.value = info.image

        // Finds the type by id in the supplied list. If the list is null or has no match,
        // goodsType keeps its current value and no attribute values are filled.
        val goodsType = goodsTypeList?.find {
            it.id == info.type_id
        }

        if (goodsType != null) {
            val fields = info.attr_data
            val list = goodsType.attr_list

            // Each saved field value is written into every attribute with the same id. This
            // mutates the GoodsType objects in goodsTypeList in place.
            if (!fields.isNullOrEmpty() && !list.isNullOrEmpty()) {
                fields.forEach { field ->
                    list.forEach { attr ->
                        if (attr.id == field.type_attr_id) {
                            attr.update(field.value)
                        }
                    }
                }
            }

            // Assigned after the attributes are filled, so observers and the later update() see
            // the loaded values.
            this.goodsType.value = goodsType
        }

        brand.value = info.brand

        number.value = info.goods_no

        dealer.value = info.distribute_company

        // A custodian id of null or 0 leaves keeper unchanged. Otherwise a minimal Staff is built
        // that carries only the id and nickname.
        info.custodian_uid.takeUnless {
            it == null || it == 0
        }?.also {
            keeper.value = Staff(0, it, null, info.custodian_nickname, 0, null)
        }

        goodsBatch.value = info.isBatch

        goodsShelfLife.value = info.shelf_life.toString()

        qrcode.value = info.barcode

        goodsPrice.value = info.price

        goodsRemark.value = info.remarks

        // The first entry is always the base unit, built from unit_name with a null amount. For
        // example, unit_name "box" plus many_unit_data [bag] gives [box, bag].
        if (info.isManyUnits) {
            val list = arrayListOf<EditGoodsUnit>()
            list.add(EditGoodsUnit(0, null, info.unit_name))

            info.many_unit_data?.also {
                list.addAll(it)
            }

            goodsUnit.value = list

        } else {
            goodsUnit.value = listOf(
                EditGoodsUnit(0, null, info.unit_name)
            )
        }

        // Rebuilds `data` so the attribute rows match the loaded type.
        update()

    }

    /**
     * Marks the picture as a new local file that submit must upload before saving.
     */
    fun setGoodsPicture(url: String?) {
        path.value = url
        needUploadPicture = true
    }

    /**
     * Changing the type swaps the attribute rows in `data` through update().
     */
    fun setGoodsType(type: GoodsType) {
        goodsType.value = type
        update()
    }

    /**
     * 获取改变的下标
     */
    fun setGoodsTypeAttr(event: EventTypeAttribute): Int {
        // Returns the position of the attribute whose id equals event.parentId within the current
        // type's attr_list. It returns -1 when no type is selected, the list is empty or nothing
        // matches. The method changes no state itself.
        val list = goodsType.value?.attr_list ?: return -1
        if (list.isEmpty()) return -1

        for ((index, attr) in list.withIndex()) {
            if (attr.id == event.parentId) {
                kd("返回$index")
                return index
            }
        }

        return -1
    }


    fun setGoodsUnit(unit: List<EditGoodsUnit>) {
        goodsUnit.value = unit
    }


    /**
     * Checks run in order: name, type, units, price, then shelf life. The first failure shows a
     * toast and returns before any request is sent.
     */
    fun submit(observer: Observer<Any>) {
        val goodsName = goodsName.value
        if (goodsName.isNullOrEmpty()) {
            toast(R.string.repository_tips_goods_name_cannot_be_empty)
            return
        }

        val type = goodsType.value

        if (type == null) {
            toast(R.string.repository_tips_goods_type_cannot_be_empty)
            return
        }

        val unit = goodsUnit.value
        if (unit.isNullOrEmpty()) {
            toast(R.string.repository_hint_please_select_unit)
            return
        }

        val price = goodsPrice.value

        if (price.isNullOrEmpty()) {
            toast(R.string.repository_tips_goods_price_cannot_be_empty)
            return
        }

        // Any string that parses as a Float is accepted. "12.5" passes, while "abc" or "1,5" shows
        // the price error toast.
        val priceValue = price.toFloatOrNull()
        if (priceValue == null) {
            toast(R.string.repository_tips_goods_price_error)
            return
        }

        // Valid prices lie between 0 and 9999.9 inclusive; 10000 is rejected. The original string,
        // not the parsed float, is what gets sent.
        if (priceValue < 0) {
            toast(R.string.repository_tips_goods_price_min)
            return
        }

        if (priceValue > 9999.9F) {
            toast(R.string.repository_tips_goods_price_max)
            return
        }


        // A shelf life is required only when batch tracking is on. If batch is off but a number
        // was entered, it is still sent below.
        val batchSwitch = goodsBatch.value ?: false
        val shelfLife = goodsShelfLife.value?.toIntOrNull()
        if (batchSwitch && shelfLife == null) {
            toast(R.string.hint_shelf_life)
            return
        }

        val postData = hashMapOf<String, Any>()


        postData["name"] = goodsName
        postData["type_id"] = type.id
        postData["brand"] = brand.value ?: ""
        postData["price"] = price

        postData["barcode"] = qrcode.value ?: ""


        postData["remarks"] = goodsRemark.value ?: ""


        postData["batch_switch"] = if (batchSwitch) 1 else 0

        if (shelfLife != null) {
            postData["shelf_life"] = shelfLife
        }

        // custodian_uid is included only when a keeper with a user_id has been chosen.
        keeper.value?.user_id?.also {
            postData["custodian_uid"] = it
        }

        postData["goods_no"] = number.value ?: ""
        postData["distribute_company"] = dealer.value ?: ""


        // Only attributes that report a value are sent, each converted through getValue with the
        // "type_attr_id" key.
        val arrList = arrayListOf<Any?>()
        type.attr_list?.forEach { attr ->
            if (attr.hasValue()) {
                arrList.add(attr.getValue("type_attr_id"))
            }
        }

        postData["attr_data"] = arrList

        val path = path.value
        // The upload path runs only when there is a path and it was set through setGoodsPicture.
        // Otherwise the else branch sends the path unchanged.
        if (!path.isNullOrEmpty() && needUploadPicture) {
            val editInfo = info
            if (editInfo != null) {
                //编辑
                postData["id"] = editInfo.id

                // Edit with a new picture: upload the file, then edit. The method returns here
                // only when safeLaunch gives back a non-null value.
                val success = viewModelScope.safeLaunch(observer) {
                    val result = repository.upload(File(path), "4")
                    if (!result.success()) {
                        // If the upload fails, its msg and code are passed on with Unit data, and
                        // the goods request is skipped.
                        return@safeLaunch Result(result.msg, result.code, Unit)
                    }
                    // When the upload returns no data, an empty image reference is sent.
                    val src = result.data?.src ?: ""
                    postData["image"] = src
                    repository.editGoods(postData)
                }
                if (success != null) {
                    return
                }
            }

            //新增物资


            //是否多单位
            postData["is_many_unit"] = if (unit.size > 1) 1 else 0
            // The first unit is both the base unit and the pricing unit.
            postData["unit_name"] = unit[0].unit_name ?: ""
            //计价单位
            postData["price_unit"] = unit[0].unit_name ?: ""
            //多单位
            if (unit.size > 1) {
                // The second and third units go under the keys "0" and "1" with their amounts; any
                // unit beyond the third is not sent. For example, [box, bag(10), piece(100)] gives
                // {"0":{bag,10},"1":{piece,100}}.
                val mMap = hashMapOf<String, Any?>()

                val unitMap = hashMapOf<String, Any?>()
                unitMap["unit_name"] = unit[1].unit_name
                unitMap["amount"] = unit[1].amount
                mMap["0"] = unitMap

                if (unit.size > 2) {
                    val unitMap2 = hashMapOf<String, Any?>()
                    unitMap2["unit_name"] = unit[2].unit_name
                    unitMap2["amount"] = unit[2].amount
                    mMap["1"] = unitMap2
                }

                postData["many_unit_data"] = mMap
            }

            // Add with a new picture: upload first, then create the goods using the returned image
            // reference.
            viewModelScope.safeLaunch(observer) {
                val result = repository.upload(File(path), "4")
                if (!result.success()) {
                    return@safeLaunch Result(result.msg, result.code, Unit)
                }
                val src = result.data?.src ?: ""
                postData["image"] = src
                repository.addGoods(postData)
            }

        } else {
            //没改变图片
            postData["image"] = path ?: ""

            // In this branch the current path, whether it is an existing reference or empty, was
            // already put into postData without any upload.
            val editInfo = info
            if (editInfo != null) {
                //编辑
                postData["id"] = editInfo.id

                // In edit mode no unit fields are sent, which matches units being read-only when
                // info is set.
                viewModelScope.safeLaunch(observer) {
                    repository.editGoods(postData)
                }
                return

            }
            //新增物资

            //是否多单位
            postData["is_many_unit"] = if (unit.size > 1) 1 else 0
            // This follows the same unit mapping as the upload path above.
            postData["unit_name"] = unit[0].unit_name ?: ""
            //计价单位
            postData["price_unit"] = unit[0].unit_name ?: ""
            //多单位
            if (unit.size > 1) {
                val mMap = hashMapOf<String, Any?>()

                val unitMap = hashMapOf<String, Any?>()
                unitMap["unit_name"] = unit[1].unit_name
                unitMap["amount"] = unit[1].amount
                mMap["0"] = unitMap

                if (unit.size > 2) {
                    val unitMap2 = hashMapOf<String, Any?>()
                    unitMap2["unit_name"] = unit[2].unit_name
                    unitMap2["amount"] = unit[2].amount
                    mMap["1"] = unitMap2
                }

                postData["many_unit_data"] = mMap
            }

            // Add without a new picture sends postData directly.
            viewModelScope.safeLaunch(observer) {
                repository.addGoods(postData)
            }
        }


    }


    /**
     * Clears and refills the same list instance, then assigns it back to `data` so that observers
     * are notified. Attributes with limit_type 3 become ItemCreateGoodsType2 rows; all other
     * attributes become ItemCreateGoodsType1 rows.
     */
    fun update() {
        // When data holds no list, nothing is rebuilt.
        val list = data.value ?: return
        list.clear()
        list.add(itemHeader)

        val list4 = goodsType.value?.attr_list
        if (!list4.isNullOrEmpty()) {
            list.addAll(list4.map {
                if (it.limit_type == 3) {
                    ItemCreateGoodsType2(it)
                } else {
                    ItemCreateGoodsType1(it)
                }
            })
        }

        list.add(itemFoot)
        data.value = list
    }

    /**
     * This replaces the keeper, which also refreshes keeperName and keeperColor through their
     * mappings.
     */
    fun updateKeeper(keeper: Staff) {
        this.keeper.value = keeper
    }


}
