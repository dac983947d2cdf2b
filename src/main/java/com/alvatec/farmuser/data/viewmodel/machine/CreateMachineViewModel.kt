package com.alvatec.farmuser.data.viewmodel.machine

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

import java.io.File

/**
 * @description :农机视图模型
 */
class CreateMachineViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {
    //农机名称
    val name = MutableLiveData<String>()
    //农机类型
    val machineType = MutableLiveData<MachineType>()
    //农机型号
    val model = MutableLiveData<String>()
    //农机价格
    val fee = MutableLiveData<String>()
    //农机图片url地址或者本地选中图片的路径
    val image = MutableLiveData<String>()

    //详情数据
    var detail: MachineDetail? = null
        set(value) {
            field = value
            // Setting a detail copies its fields into the form; setting null leaves the current
            // form values as they are.
            update()
        }

    /**
     * 添加农机
     */
    private fun addMachine(map: HashMap<String, Any>, o: Observer<Any>) {
        val imageVal = image.value
        if (imageVal.isNullOrEmpty()) {
            safeLaunch(viewModelScope, o) {
                repository.addMachine(map)
            }
        } else {
            safeLaunch(viewModelScope, o) {
                // A chosen image is uploaded first, and the machine is added only after the upload
                // returns the stored image address.
                val r = repository.upload(File(imageVal), "3")
                if (!r.success()) {
                    // If the upload fails, its message and code are handed to the observer and the
                    // machine is not added.
                    Result<Any>(r.msg, r.code, Unit)
                } else {
                    val uploadResult = r.data as UploadResult?
                    val url = uploadResult?.src ?: ""
                    // If the upload succeeds but returns no src, the image is sent as an empty
                    // string.
                    map["image"] = url
                    repository.addMachine(map)
                }
            }
        }
    }

    /**
     * 编辑农机
     */
    private fun editMachine(id: Int, oldUrl: String?, map: HashMap<String, Any>, o: Observer<Any>) {
        map["id"] = id
        val imageVal = image.value
        if (imageVal.isNullOrEmpty()) {
            // An empty image in edit mode is sent as an empty string rather than left out.
            map["image"] = ""
            safeLaunch(viewModelScope, o) {
                repository.editMachine(map)
            }
        } else if (imageVal == oldUrl) {
            map["image"] = imageVal
            safeLaunch(viewModelScope,o){
                repository.editMachine(map)
            }
        } else {
            safeLaunch(viewModelScope, o) {
                val r = repository.upload(File(imageVal), "3")
                if (!r.success()) {
                    Result<Any>(r.msg, r.code, Unit)
                } else {
                    val uploadResult = r.data as UploadResult?
                    val url = uploadResult?.src ?: ""
                    map["image"] = url
                    repository.editMachine(map)
                }
            }
        }
    }

    /**
     * 更新详情数据
     */
    private fun update() {
        detail?.apply {
            this@CreateMachineViewModel.name.value = this.name
            machineType.value = MachineType(this.type_id, this.type_name)
            this@CreateMachineViewModel.model.value = this.model
            this@CreateMachineViewModel.fee.value = this.fee
            this@CreateMachineViewModel.image.value = this.image
        }
    }

    /**
     * 是否编辑模式
     */
    fun inEdit() = detail != null

    /**
     * 提交
     */
    fun submit(observer: Observer<Any>) {
        val nameVal = name.value
        val modelVal = model.value
        val feeVal = fee.value
        val tip =
            if (nameVal.isNullOrEmpty()) {
                R.string.repository_tips_machine_name_cannot_be_empty
            } else if (modelVal.isNullOrEmpty()) {
                R.string.repository_tips_machine_model_cannot_be_empty
            } else if (feeVal.isNullOrEmpty()) {
                R.string.repository_tips_machine_coast_cannot_be_empty
            } else {
                // The fee is only parsed to check its range; the map keeps the original text, so
                // "12.50" is sent as "12.50".
                val fee0 = feeVal.toFloatOrNull()
                if (fee0 == null) {
                    R.string.repository_tips_goods_price_error
                } else if (fee0 < 0f) {
                    R.string.repository_tips_machine_price_min
                } else if (fee0 > 1e7f) {
                    R.string.repository_tips_machine_price_max
                } else {
                    // The type is checked only after the text fields and the fee, so its tip shows
                    // only when everything else is valid.
                    val type = machineType.value
                    if (type == null) {
                        R.string.repository_tips_machine_type_cannot_be_empty
                    } else {
                        val map = HashMap<String, Any>()
                        map["name"] = nameVal
                        map["type_id"] = type.id
                        map["model"] = modelVal
                        map["fee"] = feeVal
                        val detailVal = detail
                        if (detailVal != null) {
                            editMachine(detailVal.id, detailVal.image, map, observer)
                        } else {
                            addMachine(map, observer)
                        }
                        // Returning here skips the toast, which shows only when a check fails.
                        return
                    }
                }
            }

        toast(tip)
    }
}
