/*
 * Collects app-wide helpers: toasts and tagged logging, view backgrounds and keyboard control,
 * text auto-sizing, area unit conversion, formatting of second-based timestamps, image
 * compression, camera and MediaStore access, clipboard copy and a persisted random identifier. The
 * three area helpers branch on whether the language string resource equals the china string, and
 * otherwise convert by a factor of 15. The formatting helpers built on the shared TIME patterns
 * take seconds and multiply by 1000 before formatting. getUUId expects saveUUId to have created
 * its file first. On Android P and later, openCamera writes to a Uri the caller supplies, such as
 * one from createImageUri.
 */
package com.alvatec.farmuser.data

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvatec.farmuser.NBIApplication
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zxy.tiny.Tiny
import com.zxy.tiny.common.FileBatchResult
import com.zxy.tiny.common.FileResult
import log.core.util.Logger
import java.io.File
import java.io.FileNotFoundException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Request code passed to startActivityForResult by openCamera, so the camera result can be matched
 * in the activity's result callback.
 */
const val CAMERA_REQUEST_CODE = 1025

fun toast(@StringRes resId: Int) {
    ToastUtils.showShort(resId)
}

fun toast(message: String?) {
    ToastUtils.showShort(message)
}

/**
 * Error log under the fixed tag "farm"; logError forwards here.
 */
fun ke(message: String?) {
    Logger.error("farm", message)
}

/**
 * Debug log under the same "farm" tag; logDebug forwards here.
 */
fun kd(message: String?) {
    Logger.debug("farm", message)
}

fun logDebug(message: String?) = kd(message)

fun logError(message: String?) = ke(message)

/**
 * 显示底部横线
 */
fun View.showBottomLine() {
    // Separator height is 1 px with the line drawn at the bottom over a white fill; existing
    // padding survives through setBackgroundKeepingPadding.
    setBackgroundKeepingPadding(
        createItemSeparatorBg(
            ContextCompat.getColor(context, R.color.config_color_separator),
            Color.WHITE,
            1,
            false
        )
    )
}

/**
 * 在保持 padding 的情况下设置 background
 */
@SuppressLint("ObsoleteSdkInt")
fun View.setBackgroundKeepingPadding(drawable: Drawable) {
    // Padding is captured before the swap because setting a background can replace the view's
    // padding with the drawable's own padding; the saved values are restored afterwards.
    val paddings = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = drawable
    } else {
        setBackgroundDrawable(drawable)
    }
    setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
}

/**
 * Layer 0 is the separator colour filling the whole bounds; layer 1 is the background colour inset
 * by separatorHeight pixels on one edge, so only that strip of layer 0 stays visible. For example,
 * height 1 with showSeparatorAtTop false gives a 1 px line along the bottom.
 */
fun createItemSeparatorBg(
    @ColorInt separatorColor: Int,
    @ColorInt backgroundColor: Int,
    separatorHeight: Int,
    showSeparatorAtTop: Boolean
): LayerDrawable {
    val separatorDrawable = ShapeDrawable()
    separatorDrawable.paint.style = Paint.Style.FILL
    //设置分割线颜色
    separatorDrawable.paint.color = separatorColor
    val backgroundDrawable = ShapeDrawable()
    backgroundDrawable.paint.style = Paint.Style.FILL
    //设置背景色
    backgroundDrawable.paint.color = backgroundColor
    val drawables = arrayOf(separatorDrawable, backgroundDrawable)
    val layerDrawable = LayerDrawable(drawables)
    layerDrawable.apply {
        setLayerInset(
            1,
            0,
            if (showSeparatorAtTop) separatorHeight else 0,
            0,
            if (showSeparatorAtTop) 0 else separatorHeight
        )
    }
    return layerDrawable
}

fun Activity.hideSoftInput() {
    val inputManager: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Without a focused view, a new View(this) stands in; it is not attached to a window, so its
    // windowToken is null.
    var localView: View = currentFocus ?: View(this)
    inputManager.hideSoftInputFromWindow(
        localView.windowToken,
        0
    )
}

fun Context.toggleSoftInput() {
    val inputManager: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED makes the keyboard toggle open or closed regardless of which view has focus.
    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * 打开软键盘
 */
fun EditText.showSoftInput() {
    // The view is made focusable and focused first, because the input method shows for the view
    // that holds focus.
    this.isFocusable = true;
    this.isFocusableInTouchMode = true;
    this.requestFocus();
    val inputManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, 0)
}

fun TextView.autoSizeTitle() {
    // Sizes are converted from sp to pixels up front, so the range 13 to 18 sp, stepping by 1 px,
    // is given in COMPLEX_UNIT_PX.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        sp2px(13),
        sp2px(18),
        1,
        TypedValue.COMPLEX_UNIT_PX
    )
}

/**
 * minTextSize and maxTextSize are read as pixels, not sp; convert them with sp2px first when
 * starting from sp.
 */
fun TextView.autoSize(minTextSize:Int,maxTextSize:Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        minTextSize,
        maxTextSize,
        1,
        TypedValue.COMPLEX_UNIT_PX
    )
}

/**
 * Returns "0" when the package info is missing, its versionName is null or empty, or any exception
 * is thrown during the lookup.
 */
fun getVersionName(context: Context): String {
    try {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (pi == null || pi.versionName == null || pi.versionName.isEmpty()) "0" else pi.versionName
    } catch (e: Exception) {
    }
    return "0"
}

/**
 * In the china language the value stays as parsed, with 0.0 for unparsable text. Otherwise it is
 * divided by 15 and floored to 3 decimals: "30" gives (2.0, size_unit_ha). A quotient below 1 is
 * recomputed as value × 100 / 15: "6" gives 0.4, so the result is (40.0, size_unit_a). Null or
 * empty input gives 0.0 with the language's default unit.
 */
fun formatUnit(value: String?, context: Context): Pair<Double, String> {
    if (value.isNullOrEmpty()) {
        val unit = if (context.getString(R.string.language) == context.getString(R.string.china)) context.getString(R.string.size_unit_mu)
        else context.getString(R.string.size_unit_ha)
        return Pair(0.0, unit)
    } else {
        return if (context.getString(R.string.language) == context.getString(R.string.china)) {
            Pair(value.toDoubleOrNull() ?: 0.0, context.getString(R.string.size_unit_mu))
        } else {
            var bigDecimal = BigDecimal(value).divide(BigDecimal(15), 3, BigDecimal.ROUND_FLOOR)
            if (bigDecimal < BigDecimal.ONE) {
                Pair(
                    BigDecimal(value).multiply(BigDecimal(100))
                        .divide(BigDecimal(15), 3, BigDecimal.ROUND_FLOOR).toDouble(),
                    context.getString(R.string.size_unit_a)
                )
            } else {
                Pair(
                    bigDecimal.toDouble(),
                    context.getString(R.string.size_unit_ha)
                )
            }
        }
    }
}

fun unitShow(value: String, context: Context): String {
    if (context.getString(R.string.language) == context.getString(R.string.china)) {
        return value
    } else {
        // Floors to 2 decimals: "31" becomes 31/15 = 2.066…, shown as "2.06".
        return BigDecimal(value).divide(BigDecimal(15), 2, BigDecimal.ROUND_FLOOR).toString()
    }
}

/**
 * Inverse direction of unitShow: outside the china language the value is multiplied by 15 and
 * keeps the input's scale, so "2.06" becomes "30.90".
 */
fun unitConversion(value: String, context: Context): String {
    if (context.getString(R.string.language) == context.getString(R.string.china)) {
        return value
    } else {
        return BigDecimal(value).multiply(BigDecimal(15)).toString()
    }
}

/**
 * Shared formatters using the default locale and time zone; every helper below formats through one
 * of these instances.
 */
val TIME1: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
val TIME2: SimpleDateFormat = SimpleDateFormat("HH:mm")
val TIME3: SimpleDateFormat = SimpleDateFormat("dd/MM HH:mm")
val TIME4: SimpleDateFormat = SimpleDateFormat("MM/dd HH:mm")
val TIME5: SimpleDateFormat = SimpleDateFormat("MM/dd")
val TIME6: SimpleDateFormat = SimpleDateFormat("MM-dd")
val TIME7: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
val TIME8: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
val TIME9: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
val TIME10: SimpleDateFormat = SimpleDateFormat("yyyy.MM")
val TIME11: SimpleDateFormat = SimpleDateFormat("yyyy")
val TIME12: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
val TIME13: SimpleDateFormat = SimpleDateFormat("MM-dd,HH:mm")
val TIME14: SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm")

/**
 * Each helper below takes Unix seconds; the × 1000 turns them into the milliseconds Date expects.
 */
fun recordTime(time: Long): String {
    return TIME1.format(Date(time * 1000))
}

fun chineseTime(time: Long): String {
    return TIME3.format(Date(time * 1000))
}

fun missionTime(time: Long): String {
    return TIME6.format(Date(time * 1000))
}

fun machineTime(time: Long): String {
    return TIME7.format(Date(time * 1000))
}

fun logTime(time: Long): String {
    return TIME8.format(Date(time * 1000))
}

fun dayTime(time: Long): String {
    return TIME9.format(Date(time * 1000))
}

fun monthTime(time: Long): String {
    return TIME10.format(Date(time * 1000))
}

fun yearTime(time: Long): String {
    return TIME11.format(Date(time * 1000))
}

fun daysTime(time: Long): String {
    return TIME5.format(Date(time * 1000))
}

fun remarkTime(time: Long): String {
    return TIME12.format(Date(time * 1000))
}

fun labelTime(time: Long): String {
    return TIME13.format(Date(time * 1000))
}

fun otherTime(time: Long): String {
    return TIME4.format(Date(time * 1000))
}

fun oneDayTime(time: Long): String {
    return TIME2.format(Date(time * 1000))
}

/**
 * These display helpers use NBIApplication.context, so callers need no View or Activity, but that
 * context must be set before any call.
 */
fun sp2px(spVal: Int): Int {
    return QMUIDisplayHelper.sp2px(NBIApplication.context, spVal)
}

fun getScreenWidth(): Int {
    return QMUIDisplayHelper.getScreenWidth(NBIApplication.context)
}

fun getScreenHeight(): Int {
    return QMUIDisplayHelper.getScreenHeight(NBIApplication.context)
}

val screenHeight: Int
    /**
     * The JvmName avoids a clash with getScreenHeight(), since this property's getter would
     * otherwise compile to the same JVM method name.
     */
    @JvmName("screenHeightValue") get() = getScreenHeight()

fun dp2px(dpVal: Int): Int {
    return QMUIDisplayHelper.dp2px(NBIApplication.context, dpVal)
}

/**
 * Compression runs on Dispatchers.IO, so callers may suspend from the main thread; the batch
 * overload below works the same way for an array of files.
 */
suspend fun compress(file: File): FileResult = withContext(Dispatchers.IO) {
    val options = Tiny.FileCompressOptions()
    val result = Tiny.getInstance().source(file).a()
    result.withOptions(options)
    result.m()
}

suspend fun compress(files: Array<File>): FileBatchResult = withContext(Dispatchers.IO) {
    val options = Tiny.FileCompressOptions()
    val result = Tiny.getInstance().source(files).b()
    result.withOptions(options)
    result.m()
}

fun Activity.createImageUri(): Uri? {
    val status: String = Environment.getExternalStorageState()
    // Inserts an empty image row into external storage when it is mounted and internal storage
    // otherwise; the insert can return null.
    return if (status == Environment.MEDIA_MOUNTED) {
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
    } else {
        contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
    }
}

/**
 * Moves the current time to the last hour, minute and second of today, in milliseconds. The
 * millisecond field keeps its value from the moment of the call.
 */
fun getCurrentDayLast(): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = System.currentTimeMillis()
    c[Calendar.HOUR_OF_DAY] = c.getActualMaximum(Calendar.HOUR_OF_DAY)
    c[Calendar.MINUTE] = c.getActualMaximum(Calendar.MINUTE)
    c[Calendar.SECOND] = c.getActualMaximum(Calendar.SECOND)
    return c.timeInMillis
}

/**
 * Start of today at hour, minute and second zero; as in getCurrentDayLast, the milliseconds are
 * kept from the call time.
 */
fun getCurrentDayFirst(): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = System.currentTimeMillis()
    c[Calendar.HOUR_OF_DAY] = c.getActualMinimum(Calendar.HOUR_OF_DAY)
    c[Calendar.MINUTE] = c.getActualMinimum(Calendar.MINUTE)
    c[Calendar.SECOND] = c.getActualMinimum(Calendar.SECOND)
    return c.timeInMillis
}

fun Context.copy(content: String) {
    val cmb =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val cmbData = ClipData.newPlainText("Label", content)
    cmb.setPrimaryClip(cmbData)
}

/**
 * machineTime produces "yyyy-MM-dd", so after splitting, index 1 is the month and index 2 is the
 * day. Zero or negative dates, or fewer than 3 parts, give the not-set message.
 */
fun date2Deadline(date: Long, context: Context): String {
    return if (date > 0) {
        val result = machineTime(date).split("-")
        if (result.size >= 3) {
            context.getString(R.string.mission_tips_date_end_with_mon_day, result[1], result[2])
        } else context.getString(R.string.mission_tips_not_set_finish_time)

    } else context.getString(R.string.mission_tips_not_set_finish_time)
}

/**
 * Builds a compact label for a second-based timestamp: the same day shows only "HH:mm"; a day
 * exactly one earlier in the same month uses the yesterday format; other dates in the same year
 * drop the year; other years show the full date.
 */
fun getSimpleTime(date: Long, context: Context): String {
    val dateCurrent = Date(date * 1000)
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = dateCurrent
    val secondCalendar: Calendar = Calendar.getInstance()
    secondCalendar.time = TimeUtils.millis2Date(System.currentTimeMillis())
    // Hour and minute are zero-padded by hand, so 9:5 becomes "09:05".
    var time = "${if (calendar[Calendar.HOUR_OF_DAY] < 10) "0" else ""}${calendar[Calendar.HOUR_OF_DAY]}:" +
            "${if (calendar[Calendar.MINUTE] < 10) "0" else ""}${calendar[Calendar.MINUTE]}"
    var year = "" + calendar[Calendar.YEAR]
    var month = "" + (calendar[Calendar.MONTH] + 1)
    var day = "" + calendar[Calendar.DAY_OF_MONTH]
    if (calendar[Calendar.YEAR] == secondCalendar[Calendar.YEAR]) {
        //同年
        if (calendar[Calendar.MONTH] == secondCalendar[Calendar.MONTH]) {
            var firstDay = secondCalendar[Calendar.DAY_OF_MONTH]
            var secondDay = calendar[Calendar.DAY_OF_MONTH]
            // Only the day-of-month difference is compared, so the last day of the previous month,
            // seen on the 1st, falls to the different-month branch and is shown without year
            // rather than as yesterday. Future dates give a negative difference and take the else
            // branch.
            when (firstDay - secondDay) {
                1 -> {
                    //昨天
                    year = ""
                    month = ""
                    // month is cleared here, so the check after the branches skips this case and
                    // the yesterday-formatted time is returned as is.
                    day = context.getString(R.string.yesterday) + "  "
                    time = context.getString(R.string.mission_tips_date_simple_yesterday, time)
                }
                0 -> {
                    year = ""
                    month = ""
                    day = ""
                }
                else -> {
                    year = ""
                }
            }
        } else {
            year = ""
        }
    }
    // Only runs when both month and day remain, meaning the timestamp is not today and not
    // yesterday.
    if (month.isNotEmpty() && day.isNotEmpty()) {
        time = if (year.isEmpty()) {
            context.getString(R.string.mission_tips_date_simple_without_year, month, day, time)
        } else {
            context.getString(R.string.mission_tips_date_simple, year, month, day, time)
        }
    }
    return time
}

fun commentTime(date: Long): String {
    return TIME14.format(Date(date * 1000))
}

/**
 * Name of the private internal file that holds the generated identifier.
 */
private const val UUID_FILE = "vvjegjmf"

/**
 * Creates the identifier once. A missing file (FileNotFoundException) or empty content leads to a
 * new random UUID written in MODE_PRIVATE; later calls leave an existing value unchanged. Other
 * I/O errors propagate.
 */
fun saveUUId(context: Context) {
    var content: String? = null
    try {
        content = context.openFileInput(UUID_FILE).use {
            String(it.readBytes())
        }
    } catch (e: FileNotFoundException) {
        //没有文件
    }
    if (content.isNullOrEmpty()) {
        content = UUID.randomUUID().toString()
        context.openFileOutput(UUID_FILE, Context.MODE_PRIVATE).use {
            it.write(content?.toByteArray())
        }
    }
}

/**
 * Reads the stored identifier. It throws FileNotFoundException if saveUUId has not run first.
 */
fun getUUId(context: Context): String {
    return context.openFileInput(UUID_FILE).use {
        String(it.readBytes())
    }
}

/**
 * Looks up the file path in the DATA column of the first row for the given Uri. It returns null
 * for a null Uri, a failed query or no rows, and closes the cursor on both paths.
 */
fun Activity.getPath(uri: Uri?): String? {
    if (null == uri) return null
    val cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
    if (null != cursor && cursor.moveToFirst()) {
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        val path = cursor.getString(columnIndex)
        cursor.close()
        return path
    }
    cursor?.close()
    return null
}


/**
 * Chooses how to pass the output target by platform level: from P on, the caller's Uri plus a
 * write-permission grant; from M to before P, a new external MediaStore row with DATA set to
 * output and the JPEG type; on older versions, a file Uri built from the output path.
 */
fun Activity.openCamera(output: String, uri: Uri?) {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            val values = ContentValues(2)
            values.put(MediaStore.Images.Media.DATA, output)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            )
        }
        else -> {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(output)))
        }
    }
    startActivityForResult(intent, CAMERA_REQUEST_CODE)
}
