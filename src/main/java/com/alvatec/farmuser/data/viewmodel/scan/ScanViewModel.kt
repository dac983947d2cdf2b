/*
 * Routes a scanned QR string to the screen that opened the scanner, which is identified by the
 * `from` string. The routing result is never returned directly. It is published as an event object
 * on a MutableLiveData stored in `LiveDataRegistry.INSTANCE.liveDataCache`, keyed by the event's
 * class, and the receiving screen reads it from there. `from` must be set before `getTitle` or
 * `distribution` is called. After an event is posted, `distribution` reports `onSuccess(null)` to
 * the observer; after a toast it reports `onFail(-1, null)`.
 */
package com.alvatec.farmuser.data.viewmodel.scan

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.alvatec.farmuser.data.EventCreateHarvest
import com.alvatec.farmuser.data.EventCreatePlan
import com.alvatec.farmuser.data.EventQRCodeResult
import com.alvatec.farmuser.data.EventQuickCreateHarvest
import com.alvatec.farmuser.data.EventQuickCreatePlan
import com.alvatec.farmuser.data.EventQuickQRCodeResult
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry

class ScanViewModel : ViewModel() {
    /**
     * Compared only against fixed screen-name literals. An empty or unrecognised value gets the
     * common title, the generic error toasts and the non-quick event classes.
     */
    var from: String = ""
    /**
     * Used only to parse the JSON fragment that follows '#' in the first URL form.
     */
    private val gson = Gson()

    /**
     * Maps the calling screen to a title string resource id. For example,
     * "FRAGMENT_INPUT_REPOSITORY" yields the goods-code title, and "" yields the common title.
     */
    fun getTitle(): Int {
        return when (from) {
            "FRAGMENT_ADD_DEVICE" -> {
                R.string.device_pager_scan_serial_number
            }
            "FRAGMENT_COMMON_EDIT", "FRAGMENT_INPUT_REPOSITORY" -> {
                R.string.scan_pager_title_goods_code
            }
            else -> {
                R.string.scan_pager_title_common
            }
        }
    }

    /**
     * Validates `result` against what the calling screen accepts and publishes the matching event.
     * On rejection it shows a toast and calls `onFail(-1, null)`; -1 is the code used on every
     * failure path.
     */
    fun distribution(result: String, observer: Observer<Any?>) {
        // These two screens take the raw scanned text unvalidated, before any URL checks.
        if (from == "FRAGMENT_COMMON_EDIT" || from == "FRAGMENT_INPUT_REPOSITORY") {
            // Cache pattern repeated throughout: if a LiveData already exists for the event class,
            // its value is posted asynchronously. Otherwise a new one is created with its value
            // set synchronously and then stored. LiveData allows that `value =` assignment only on
            // the main thread.
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
                val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] as MutableLiveData<Any>?
                eventData?.postValue(EventQRCodeResult(result))
            } else {
                val eventData = MutableLiveData<Any>()
                eventData.value = EventQRCodeResult(result)
                // Storing under the event class lets a screen that subscribes later still find
                // this LiveData and its latest value.
                LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = eventData
            }
            (observer as Observer<Any?>).onSuccess(null)
            return
        }
        // `Uri.parse`, the split index, Gson and the casts can throw. The catch below turns any
        // exception into a toast plus `onFail`.
        try {
            // The first branch handles everything that does not contain the first URL prefix; that
            // prefix is handled in the final else.
            if (!result.contains("http://we.qq.com/d/")) {
                // Codes from this host carry their meaning in query parameters.
                if (result.contains("https://qrcode.nongbotech.com")) {
                    val uri = Uri.parse(result)
                    val codeType = uri.getQueryParameter("code_type")
                    val dataSource = uri.getQueryParameter("data_source")
                    // Both code_type and data_source are required; a missing or empty value counts
                    // as an unrecognised code.
                    if (codeType.isNullOrEmpty() || dataSource.isNullOrEmpty()) {
                        toast(R.string.tips_qrcode_not_entry)
                        observer.onFail(-1, null)
                        return
                    } else if (dataSource != "nbi_farm") {
                        toast(R.string.tips_qrcode_source_error)
                        observer.onFail(-1, null)
                        return
                    }
                    // code_type chooses the event. Each branch first rejects the screens that
                    // cannot consume that kind of code.
                    when (codeType) {
                        "create_harvest_by_people" -> {
                            if (from == "FRAGMENT_CREATE_MISSION" || from == "FRAGMENT_ADD_DEVICE") {
                                toast(R.string.error_mismatch_qr_code_1)
                                observer.onFail(-1, null)
                                return
                            }
                            // This is `.let`, not `?.let`, so the block also runs with null. A
                            // missing or non-numeric user_id (for example "12a") reaches the null
                            // check. Because `let` is inline, `return` here leaves `distribution`
                            // itself.
                            uri.getQueryParameter("user_id")?.toIntOrNull().let { userID ->
                                if (userID == null) {
                                    toast(R.string.tips_qrcode_not_entry)
                                    observer.onFail(-1, null)
                                    return
                                }
                                // The quick-add screen gets the Quick event class and every other
                                // allowed screen gets the plain one. Each class has its own
                                // LiveData in the cache.
                                if (from == "FRAGMENT_QUICK_ADD") {
                                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreateHarvest::class.java)) {
                                        val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java] as MutableLiveData<Any>?
                                        eventData?.postValue(EventQuickCreateHarvest(userID))
                                    } else {
                                        val eventData = MutableLiveData<Any>()
                                        eventData.value = EventQuickCreateHarvest(userID)
                                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java] = eventData
                                    }
                                } else {
                                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCreateHarvest::class.java)) {
                                        val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventCreateHarvest::class.java] as MutableLiveData<Any>?
                                        eventData?.postValue(EventCreateHarvest(userID))
                                    } else {
                                        val eventData = MutableLiveData<Any>()
                                        eventData.value = EventCreateHarvest(userID)
                                        LiveDataRegistry.INSTANCE.liveDataCache[EventCreateHarvest::class.java] = eventData
                                    }
                                }
                            }
                        }
                        "create_plan" -> {
                            if (from == "FRAGMENT_ADD_HARVEST" || from == "FRAGMENT_ADD_DEVICE") {
                                toast(R.string.error_mismatch_qr_code_2)
                                observer.onFail(-1, null)
                                return
                            }
                            // The nested `let`s run even for nulls, so the code is rejected only
                            // when both ids are missing. A single missing id becomes 0. For
                            // example, type_id=5 with no pipe_id gives `EventCreatePlan(5, 0)`,
                            // and type_id=abc with pipe_id=3 gives `(0, 3)`.
                            uri.getQueryParameter("type_id")?.toIntOrNull().let { typeID ->
                                uri.getQueryParameter("pipe_id")?.toIntOrNull().let { pipeID ->
                                    if (typeID == null && pipeID == null) {
                                        toast(R.string.tips_qrcode_not_entry)
                                        observer.onFail(-1, null)
                                        return
                                    }
                                    if (from == "FRAGMENT_QUICK_ADD") {
                                        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreatePlan::class.java)) {
                                            val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java] as MutableLiveData<Any>?
                                            eventData?.postValue(EventQuickCreatePlan(typeID ?: 0, pipeID ?: 0))
                                        } else {
                                            val eventData = MutableLiveData<Any>()
                                            eventData.value = EventQuickCreatePlan(typeID ?: 0, pipeID ?: 0)
                                            LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java] = eventData
                                        }
                                    } else {
                                        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCreatePlan::class.java)) {
                                            val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventCreatePlan::class.java] as MutableLiveData<Any>?
                                            eventData?.postValue(EventCreatePlan(typeID ?: 0, pipeID ?: 0))
                                        } else {
                                            val eventData = MutableLiveData<Any>()
                                            eventData.value = EventCreatePlan(typeID ?: 0, pipeID ?: 0)
                                            LiveDataRegistry.INSTANCE.liveDataCache[EventCreatePlan::class.java] = eventData
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            toast(R.string.tips_qrcode_not_entry)
                            observer.onFail(-1, null)
                            return
                        }
                    }
                } else {
                    // Text that matches neither URL form is accepted only by the add-device
                    // screen. There, the whole text is published as-is.
                    if (from == "FRAGMENT_ADD_DEVICE") {
                        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
                            val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] as MutableLiveData<Any>?
                            eventData?.postValue(EventQRCodeResult(result))
                        } else {
                            val eventData = MutableLiveData<Any>()
                            eventData.value = EventQRCodeResult(result)
                            LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = eventData
                        }
                    } else {
                        // The mission, harvest and quick-add screens expect a URL form, so they
                        // get the content-error wording; other screens get the generic scan error.
                        if (from == "FRAGMENT_CREATE_MISSION" || from == "FRAGMENT_ADD_HARVEST" || from == "FRAGMENT_QUICK_ADD") {
                            toast(R.string.tips_qrcode_content_error)
                        } else {
                            toast(R.string.scan_tips_result_error)
                        }
                        observer.onFail(-1, null)
                        return
                    }
                }
            } else {
                // The first URL form carries a device serial number, so the harvest and mission
                // screens reject it.
                if (from == "FRAGMENT_ADD_HARVEST" || from == "FRAGMENT_CREATE_MISSION") {
                    toast(R.string.error_mismatch_qr_code_3)
                    observer.onFail(-1, null)
                    return
                }
                // The JSON part after '#' carries the device serial number
                val customSplit = result.split("#")
                // The raw HashMap class makes Gson parse the fragment into a map. Malformed JSON
                // throws a JsonSyntaxException, which is handled by the catch below.
                val json = gson.fromJson(customSplit[1], HashMap<String, String>(1).javaClass)
                val serialNumber = json["physical_sn"]
                // A missing or empty physical_sn means the code is unusable, so the generic scan
                // error is shown.
                if (serialNumber.isNullOrEmpty()) {
                    toast(R.string.scan_tips_result_error)
                    observer.onFail(-1, null)
                    return
                }

                // Unlike the add-device branch above, only the extracted serial is published here,
                // not the whole scanned text.
                if (from == "FRAGMENT_QUICK_ADD") {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickQRCodeResult::class.java)) {
                        val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java] as MutableLiveData<Any>?
                        eventData?.postValue(EventQuickQRCodeResult(serialNumber))
                    } else {
                        val eventData = MutableLiveData<Any>()
                        eventData.value = EventQuickQRCodeResult(serialNumber)
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java] = eventData
                    }
                } else {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
                        val eventData = LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] as MutableLiveData<Any>?
                        eventData?.postValue(EventQRCodeResult(serialNumber))
                    } else {
                        val eventData = MutableLiveData<Any>()
                        eventData.value = EventQRCodeResult(serialNumber)
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = eventData
                    }
                }
            }
            (observer as Observer<Any?>).onSuccess(null)
        } catch (ex: Exception) {
            // Any exception from parsing or publishing ends here. The listed screens get the
            // content-error toast and all others the generic scan error, the same split used for
            // non-URL text.
            if (from == "FRAGMENT_CREATE_MISSION" || from == "FRAGMENT_ADD_DEVICE" || from == "FRAGMENT_ADD_HARVEST" || from == "FRAGMENT_QUICK_ADD") {
                toast(R.string.tips_qrcode_content_error)
            } else {
                toast(R.string.scan_tips_result_error)
            }
            // Reached instead of `onSuccess`, because the exception skips the success call at the
            // end of the try.
            observer.onFail(-1, null)
        }
    }
}
