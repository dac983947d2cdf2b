/*
 * A single-field edit screen whose purpose is chosen by an integer type. setType stores the type
 * and fills the LiveData for title, tips, hint, filter and visibility flags. submit reads the
 * typed content and dispatches it to a per-type Repository call through safeLaunch with the
 * caller's observer. showSuccessTips, called separately, shows a toast and posts refresh events
 * into the shared LiveDataRegistry, keyed by event class. Both submit and showSuccessTips branch
 * on the stored type, so setType should run first; type 6 also needs id set before submit.
 */
package com.alvatec.farmuser.data.viewmodel.common

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventClearFilter
import com.alvatec.farmuser.data.EventGoodsQRCode
import com.alvatec.farmuser.data.EventRefreshFarmingType
import com.alvatec.farmuser.data.EventRefreshGoodsType
import com.alvatec.farmuser.data.EventRefreshListRegion
import com.alvatec.farmuser.data.EventRefreshListSpec
import com.alvatec.farmuser.data.EventRefreshUser
import com.alvatec.farmuser.data.EventRefreshVariety
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry

class CommonEditViewModel(val repository: Repository, context: Context) : ViewModel() {

    val showUnit = MutableLiveData<Boolean>()

    /**
     * Set to true only by type 2; every other type leaves it unset (null) unless an earlier
     * setType call on this instance set it.
     */
    val showCode = MutableLiveData<Boolean>()

    /**
     * Like showCode, only type 2 sets this, and a later setType never resets it to false.
     */
    val showBottomSubmit = MutableLiveData<Boolean>()

    /**
     * hint, tips and title hold string resource ids, not text; the view resolves them.
     */
    val hint = MutableLiveData<Int>()

    val tips = MutableLiveData<Int>()

    /**
     * Per-type number: 32 for type 1, 8 for type 3, 10 for types 4 to 8, and 12 for type 10; type
     * 2 leaves it untouched.
     */
    val filter = MutableLiveData<Int>()

    val title = MutableLiveData<Int>()

    /**
     * The text the user typed; submit reads its current value, which may be null.
     */
    val content = MutableLiveData<String>()

    /**
     * Used only by type 2, whose value is forwarded unchecked (possibly null) inside
     * EventGoodsQRCode.
     */
    val code = MutableLiveData<String>()
    /**
     * Sent only by addVariety (type 6); it stays 0 unless the caller assigns it.
     */
    var id = 0

    /**
     * Defaults to 1, so submit edits the nickname if setType was never called.
     */
    private var type = 1


    /**
     * Each branch assigns with setValue, so this must run on the main thread. A type with no
     * branch, such as 9, is still stored, and submit and showSuccessTips then do nothing for it.
     */
    fun setType(type: Int) {
        this.type = type
        when (type) {
            // personal_setting_page_change_nickname_title
            1 -> {
                title.value = R.string.personal_setting_page_change_nickname_title
                tips.value = R.string.personal_setting_title_nickname
                hint.value = R.string.personal_setting_hint_nickname
                filter.value = 32
            }
            // repository_title_goods_code
            2 -> {
                title.value = R.string.repository_title_goods_code
                tips.value = R.string.repository_pager_title_set_goods_code
                hint.value = R.string.repository_hint_please_input_code
                showBottomSubmit.value = true
                showCode.value = true
            }
            3 -> {
                // repository_pager_title_create_goods_type
                title.value = R.string.repository_pager_title_create_goods_type
                tips.value = R.string.repository_title_goods_type
                hint.value = R.string.repository_hint_type_max_size
                filter.value = 8
            }
            4 -> {
                // mission_page_title_create_farming_type
                title.value = R.string.mission_page_title_create_farming_type
                tips.value = R.string.mission_title_farming_name
                hint.value = R.string.mission_tips_please_input_farming_name
                filter.value = 10
            }
            5 -> {
                // repository_pager_title_create_machine_type
                title.value = R.string.repository_pager_title_create_machine_type
                tips.value = R.string.repository_title_machine_detail_type
                hint.value = R.string.hint_machine_type_max_size
                filter.value = 10
            }
            6 -> {
                // farms_pages_create_variety
                title.value = R.string.farms_pages_create_variety
                tips.value = R.string.farm_title_variety_name
                hint.value = R.string.farm_hint_please_create_variety
                filter.value = 10
            }
            7 -> {
                // farms_pages_create_region
                title.value = R.string.farms_pages_create_region
                tips.value = R.string.farm_title_region
                hint.value = R.string.farm_hint_please_create_region
                filter.value = 10
            }
            8 -> {
                // harvest_pager_title_create_specification
                title.value = R.string.harvest_pager_title_create_specification
                tips.value = R.string.harvest_detail_title_specification
                hint.value = R.string.harvest_hint_input_specification_name
                filter.value = 10
            }
            10 -> {
                // personal_setting_page_change_company_title
                title.value = R.string.personal_setting_page_change_company_title
                tips.value = R.string.personal_setting_title_company
                hint.value = R.string.personal_setting_hint_company
                filter.value = 12
            }
        }
    }

    /**
     * Type 2 has no branch here, and type 4 posts events without a toast; types 1 and 10 both
     * refresh the user, since each rewrites the same user record.
     */
    fun showSuccessTips() {
        when (type) {
            // personal
            1, 10 -> {
                // common_tips_edit_success
                toast(R.string.common_tips_edit_success)
                // need refresh user information
                postEvent(EventRefreshUser())
            }
            // goods and machine type
            3, 5 -> {
                toast(R.string.common_tips_create_success)
                postEvent(EventRefreshGoodsType())
            }
            4 -> {
                // The clear-filter event is posted before the farming-type refresh, so both
                // registry entries are updated in that order.
                postEvent(EventClearFilter())
                postEvent(EventRefreshFarmingType())
            }
            // variety
            6 -> {
                toast(R.string.common_tips_create_success)
                postEvent(EventRefreshVariety())
            }
            7 -> {
                toast(R.string.common_tips_create_success)
                postEvent(EventRefreshListRegion())
            }
            8 -> {
                toast(R.string.common_tips_create_success)
                postEvent(EventRefreshListSpec())
            }
        }
    }

    /**
     * The helpers for types 1 and 3 to 8 reject null or empty content with a toast and never call
     * the observer; type 10 has no such check.
     */
    fun submit(observer: Observer<Any>) {
        val contentStr = content.value
        when (type) {
            1 -> editNickname(contentStr, observer)
            3 -> addGoodsType(contentStr, observer)
            4 -> addFarmingType(contentStr, observer)
            5 -> addMachineType(contentStr, observer)

            6 -> addVariety(contentStr, observer)
            7 -> addRegion(contentStr, observer)
            8 -> addSpec(contentStr, observer)

            // set Qrcode
            2 -> {
                postEvent(EventGoodsQRCode(code.value))
                // Type 2 makes no network call and reports success at once with true.
                observer.onSuccess(true)
            }

            10 -> editCompany(contentStr, observer)
        }
    }

    // Posts the event to its registered LiveData, or registers a new LiveData holding it
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> postEvent(event: T) {
        // Because T is reified, its class is the registry key, giving one LiveData per event
        // class; a later event of the same class replaces the earlier value. On first use, the
        // LiveData is created already holding the event, so an observer that subscribes later
        // still receives it as the current value.
        val events = LiveDataRegistry.INSTANCE.liveDataCache
        if (events.containsKey(T::class.java)) {
            (events[T::class.java] as MutableLiveData<T>?)?.postValue(event)
        } else {
            val data = MutableLiveData<T>()
            data.value = event
            events[T::class.java] = data
        }
    }

    /**
     * The edit call takes all three fields, so the nickname and image are copied from Cache.user
     * to keep them; if Cache.user is null, both are sent as null. A null company becomes "".
     */
    private fun editCompany(company: String?, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            val nickname = Cache.user?.nickname
            val image = Cache.user?.image
            // Empty content is not rejected here, so an empty company string is sent.
            repository.edit(nickname, company ?: "", image)
        }
    }

    /**
     * Mirror of editCompany: this validates the nickname and keeps the cached company and image.
     */
    private fun editNickname(nickname: String?, observer: Observer<Any>) {
        if (nickname.isNullOrEmpty()) {
            toast(R.string.personal_setting_tips_nickname_cannot_be_empty)
            return
        }
        viewModelScope.safeLaunch(observer) {
            // Cache.user is read when the coroutine runs, not when submit is called.
            val company = Cache.user?.company
            val image = Cache.user?.image
            repository.edit(nickname, company, image)
        }
    }

    /**
     * Machine and goods types share the same empty-name toast but call different repository
     * methods.
     */
    private fun addMachineType(name: String?, observer: Observer<Any>) {
        if (name.isNullOrEmpty()) {
            // repository_hint_type_cannot_be_empty
            toast(R.string.repository_hint_type_cannot_be_empty)
            return
        }
        viewModelScope.safeLaunch(observer) {
            repository.addMachineType(name)
        }
    }

    /**
     * The success toast for this call and for addMachineType comes from the same branch in
     * showSuccessTips, which posts EventRefreshGoodsType for both.
     */
    private fun addGoodsType(name: String?, observer: Observer<Any>) {
        if (name.isNullOrEmpty()) {
            // repository_hint_type_cannot_be_empty
            toast(R.string.repository_hint_type_cannot_be_empty)
            return
        }
        viewModelScope.safeLaunch(observer) {
            repository.addGoodsType(name)
        }
    }

    /**
     * A null or empty name shows the toast and returns before launching, so the observer is not
     * notified.
     */
    private fun addFarmingType(name: String?, ob: Observer<Any>) {
        if (name.isNullOrEmpty()) {
            // mission_tips_farming_type_cannot_be_empty
            toast(R.string.mission_tips_farming_type_cannot_be_empty)
            return
        }
        viewModelScope.safeLaunch(ob) {
            repository.addFarmingCate(name)
        }
    }

    private fun addVariety(name: String?, ob: Observer<Any>) {
        if (name.isNullOrEmpty()) {
            // farm_hint_please_create_variety
            toast(R.string.farm_hint_please_create_variety)
            return
        }
        viewModelScope.safeLaunch(ob) {
            // The id field is sent with the name, e.g. id 0 if the caller never assigned it.
            repository.addVariety(id, name)
        }
    }

    private fun addRegion(name: String?, ob: Observer<Any>) {
        if (name.isNullOrEmpty()) {
            // farm_hint_please_create_region
            toast(R.string.farm_hint_please_create_region)
            return
        }
        viewModelScope.safeLaunch(ob) {
            // Only the name is sent; the region request takes no id, unlike addVariety.
            repository.addRegion(name)
        }
    }

    private fun addSpec(name: String?, ob: Observer<Any>) {
        // Same guard as the other add helpers, with a specification-specific message.
        if (name.isNullOrEmpty()) {
            toast(R.string.harvest_tips_specification_name_empty)
            return
        }
        viewModelScope.safeLaunch(ob) {
            repository.addSpec(name)
        }
    }
}
