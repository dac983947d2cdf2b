/*
 * Loads greenhouse groups from the repository, marks sub-greenhouses as checked from either a
 * caller-supplied id array or the current selection, and exposes the selection and a derived tips
 * string as LiveData. getGreenhouseList sends each response through a transform lambda into one of
 * two private process overloads before the Observer receives it. Set initSelected, single,
 * notIncludeEmptyChild and allGreen before calling getGreenhouseList, because the transform and
 * process read them then.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.promeg.pinyinhelper.Pinyin
import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.GreenHouseList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

import java.util.Locale

class SelectGreenViewModel(private val repository: Repository,private val context: Context) :
    ViewModel() {
    /**
     * Ids of sub-greenhouses to pre-check. The init branch of the three-argument process clears it
     * after one pass, so only the first init load uses it.
     */
    var initSelected: IntArray? = null
    var notIncludeEmptyChild = false
    var single =false
    val selected=MutableLiveData<List<SubGreenHouse>>()
    /**
     * Recomputed on each change to selected. In single mode it is the first item's name, or null
     * when the list is empty; otherwise it is a count, so three items format the string resource
     * with 3.
     */
    val tips= Transformations.map(selected) {
        if (single){
            it?.getOrNull(0)?.name
        }else{
            context.resources.getString(R.string.mission_title_already_select_green,it.size)
        }
    }
    var allGreen=true
    /**
     * The one-argument getGreenhouseList uses this overload. Each group and child gets an
     * uppercase pinyin key (empty separator, Locale.ROOT) and a layout id. Each child also gets
     * its parent's id and name and a leader_url prefixed with domain, and the children are then
     * replaced by a new list sorted by pinyin.
     */
    private fun process(
        domain: String?,
        list: List<GreenHouse>?
    ): List<GreenHouse>? {
        list?.forEach {
            var p = Pinyin.toPinyin(it.name, "")


            it.pinyin = p.uppercase(Locale.ROOT)
            it.expandable = true
            it.single = false
            it.layoutResId = R.layout.item_mission_plot_title
            it.list?.forEach { ghList ->
                ghList.parentId = it.id
                ghList.parentName = it.name
                ghList.leader_url = domain + ghList.leader_url
                ghList.layoutResId = R.layout.item_farming_type

                initSelected?.let { set ->
                    if (set.contains(ghList.id)) ghList.checked = true
                }

                p = Pinyin.toPinyin(ghList.name, "")
                ghList.pinyin = p.uppercase(Locale.ROOT)
            }
            it.list=it.list?.sortedBy {gh ->
                gh.pinyin
            }?.toMutableList()
        }
        // The groups are returned in a new list ordered by raw name, not by the pinyin computed
        // above.
        return list?.sortedBy {
            it.name
        }
    }

    /**
     * This overload sets no pinyin or layout, keeps the incoming order and copies single onto each
     * group. With init true, checks come from initSelected, which is then cleared; otherwise they
     * come from the ids now in selected, so a reload keeps the user's picks.
     */
    private fun process(
        init: Boolean,
        domain: String?,
        list: List<GreenHouse>?
    ): List<GreenHouse>? {
        if (init) {
            list?.forEach {
                 it.expandable = true
                 it.single = single
                it.list?.forEach { ghList ->
                    ghList.parentId = it.id
                    ghList.parentName = it.name
                    ghList.leader_url = domain + ghList.leader_url
                    initSelected?.let { set ->
                        if (set.contains(ghList.id)) ghList.checked = true
                    }
                }

            }
            initSelected = null
        } else {
            // This is null when nothing has been selected yet, and then no child is marked here.
            val temp = selected.value?.map {
                it.id
            }
            list?.forEach {
                it.expandable = true
                it.single = single
                it.list?.forEach { ghList ->
                    ghList.parentId = it.id
                    ghList.parentName = it.name
                    ghList.leader_url = domain + ghList.leader_url
                    temp?.let { ids ->
                        if (ids.contains(ghList.id)) ghList.checked = true

                    }

                }

            }
        }
        return list
    }

    fun getGreenhouseList(observer: Observer<List<GreenHouse>>) {
        viewModelScope.safeLaunch(observer,{ data: GreenHouseList? ->
            val domain=data?.domain

            val temp=data?.list?.filter {
                !it.list.isNullOrEmpty()
            }
            process(domain,temp)
        }) {
            repository.getGreenhouseList()
        }
    }
    fun getGreenhouseList(init:Boolean,observer: Observer<List<GreenHouse>>){
        if (allGreen){
            viewModelScope.safeLaunch(observer,{ data: GreenHouseList? ->
                val domain=data?.domain
                val temp=if (notIncludeEmptyChild){
                    data?.list?.filter {
                        !it.list.isNullOrEmpty()
                    }
                }else{
                    data?.list
                }
                process(init,domain,temp)
            }) {
                repository.getGreenhouseList()
            }
        }else{
            // The planted list has no domain, so the empty prefix leaves each leader_url
            // unchanged.
            viewModelScope.safeLaunch(observer,{ list ->
                val temp=if (notIncludeEmptyChild){
                     list?.filter {
                        !it.list.isNullOrEmpty()
                    }
                }else{
                    list
                }
                process(init,"",temp)
            }) {
                repository.getPlantedGreenhouseList()
            }
        }


    }
    val empty:Int
    /**
     * Picks the no-photo image by comparing the language string with the china, america and japan
     * strings. Any other value falls back to the Chinese image.
     */
    init {
        //设置图片
        val language=context.getString(R.string.language)
        if (language==context.getString(R.string.china)){
            empty=R.mipmap.img_nophoto_chinese
        }else if (language==context.getString(R.string.america)){
            empty=R.mipmap.img_nophoto_english
        }else if (language==context.getString(R.string.japan)){
            empty=R.mipmap.img_nophoto_japanese
        }else{
            empty=R.mipmap.img_nophoto_chinese
        }
    }
}
