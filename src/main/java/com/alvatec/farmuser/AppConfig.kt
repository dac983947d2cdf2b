package com.alvatec.farmuser

import android.content.Context
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.adapter.DeviceListAdapter
import com.blankj.utilcode.util.Utils
import java.io.File
import java.util.Calendar

/**
 * App-wide settings and small shared rules.
 */
object AppConfig {
    /**
     * Root of the backend. A run or test points it elsewhere with -Dfarmuser.baseUrl=... or by
     * assigning it before the first request.
     */
    @JvmField
    var baseUrl: String = System.getProperty("farmuser.baseUrl", "https://api.example/")

    /**
     * The device socket service (ControlDeviceViewModel). A run or test points it elsewhere with
     * -Dfarmuser.deviceSocketUrl=... or by assigning it before a device opens.
     */
    @JvmField
    var deviceSocketUrl: String = System.getProperty("farmuser.deviceSocketUrl", "wss://ws.farmservice.example/v1/device/session")

    /** Suffix of an uploaded image's thumbnail: url_thumb.ext. */
    const val IMAGE_SUFFIX = "thumb"

    /** User.personal_version of the personal edition. */
    const val PERSONAL_VERSION = "1"
    val personalVersion get() = PERSONAL_VERSION

    // Keys of the WeChat, Umeng and Xiaomi services: this build is given none.
    const val WX_APP_ID = ""
    const val umengAppKey = ""
    const val umengChannel = ""
    const val umengMessageSecret = ""
    const val miAppId = ""
    const val miAppKey = ""

    /** Pictures are cropped square. */
    const val AVATAR_CROP_TITLE = "1:1"
    const val AVATAR_CROP_X = 1f
    const val AVATAR_CROP_Y = 1f
    const val aspectRatioTitle = AVATAR_CROP_TITLE
    const val aspectRatioX = AVATAR_CROP_X
    const val aspectRatioY = AVATAR_CROP_Y
    const val cropTitle = AVATAR_CROP_TITLE
    const val cropRatioX = AVATAR_CROP_X
    const val cropRatioY = AVATAR_CROP_Y

    /** The picture a plot's avatar shows while it loads or when it fails: its caller hands it to ImageLoader as a drawable. */
    @JvmStatic
    fun avatarSize(context: Context): Int = getPlaceholder(context)

    /** Shown while a picture loads or when it fails, as ImageLoader is set up in NBIApplication. */
    @JvmStatic
    fun getPlaceholder(context: Context): Int = R.mipmap.ic_launcher

    @JvmStatic
    fun placeholderRes(context: Context): Int = getPlaceholder(context)

    /** The range every date picker offers: ten years back to ten years ahead. */
    @JvmStatic
    fun pickerStartCalendar(): Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }

    @JvmStatic
    fun pickerEndCalendar(): Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, 10) }

    @JvmStatic fun rangeStartCalendar() = pickerStartCalendar()
    @JvmStatic fun rangeEndCalendar() = pickerEndCalendar()
    @JvmStatic fun getPickerStartDate() = pickerStartCalendar()
    @JvmStatic fun getPickerEndDate() = pickerEndCalendar()

    @JvmStatic
    fun getPhotoSaveFile(): File = NBIProperties.getPhotoSaveFile()

    /** A device status's text and colour as the device list shows them, for screens with no context at hand. */
    @JvmStatic
    fun getStatusText(status: Int): String = DeviceListAdapter().getStatusText(Utils.getApp(), status)

    @JvmStatic
    fun getStatusColor(status: Int): Int = DeviceListAdapter().getStatusColor(Utils.getApp(), status)

    /** "house - pipe", or the house alone when there is no pipe. */
    @JvmStatic
    fun formatLocation(greenHouseName: String?, pipeName: String?): String =
        if (pipeName.isNullOrEmpty()) greenHouseName ?: "" else "${greenHouseName ?: ""} - $pipeName"

    /**
     * The number at the start of a size text such as "12.5mu" (0.0 when there is none); the
     * rest is its unit.
     */
    @JvmStatic
    fun parseSizeValue(text: String?): Double = sizeNumber(text).toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun parseSizeUnit(text: String?): String = (text ?: "").substring(sizeNumber(text).length).trim()

    private fun sizeNumber(text: String?): String = Regex("^\\s*-?\\d*\\.?\\d*").find(text ?: "")?.value ?: ""

    @JvmStatic fun getAreaValue(text: String?) = parseSizeValue(text)
    @JvmStatic fun getAreaUnit(text: String?) = parseSizeUnit(text)
    @JvmStatic fun parseAreaValue(text: String?) = parseSizeValue(text)
    @JvmStatic fun parseAreaUnit(text: String?) = parseSizeUnit(text)
    @JvmStatic fun parseFarmSize(text: String?) = parseSizeValue(text)
    @JvmStatic fun farmSizeUnit(text: String?) = parseSizeUnit(text)
    @JvmStatic fun parseValue(text: String?) = parseSizeValue(text)
    @JvmStatic fun parseNumber(text: String?) = parseSizeUnit(text)
}
