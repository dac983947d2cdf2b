/*
 * Shows a report form as a header above report images, keeping report type, time, unit and result
 * in adapter fields. The setters store a value and rebind position 0, where bindHeader copies the
 * fields into the views. Unit and result also flow the other way: TextWatchers added in bindItem
 * store typed text without rebinding.
 */
package com.alvatec.farmuser.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ExtraLayout
import cn.melsalin.adapter.MultiTypeAdapter
import com.alvatec.farmuser.data.ImageUrl
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView

class ReportImageAdapter(context: Context) : MultiTypeAdapter() {

    /**
     * Both colors are resolved once from the constructor's context: hintColor for unset type or
     * time, descriptionColor for chosen values.
     */
    private val hintColor: Int
    private val descriptionColor: Int

    init {
        hintColor = ContextCompat.getColor(context, R.color.app_config_color_hint_text)
        descriptionColor = ContextCompat.getColor(context, R.color.app_config_color_description)
        isEnableHeaderFooter = true
        setHeaderLayout(R.layout.item_report_header, true, 2)
        setEmptyLayout(R.layout.item_base_empty, true, 2)
    }

    /**
     * Joins base_url and src of each ImageUrl element and skips elements of any other type; for
     * example, base_url "x/" with src "y.jpg" gives "x/y.jpg".
     */
    fun getImageUrls(): Array<String> {
        return V().filterIsInstance<ImageUrl>().map { it.base_url + it.src }.toTypedArray()
    }

    override fun bindFooter(holder: BaseViewHolder, footLayout: ExtraLayout) {
        // The footer is only a 16dp spacer.
        holder.itemView.layoutParams.height = dp2px(16)
    }

    override fun bindHeader(holder: BaseViewHolder, headLayout: ExtraLayout) {
        super.bindHeader(holder, headLayout)
        holder.updateView<QMUICommonListItemView>(R.id.reportType) {
            // Null and empty both count as unset, so the prompt text in the hint color replaces a
            // value.
            if (reportType.isNullOrEmpty()) {
                it.detailText = it.context.getString(R.string.farm_hint_please_select_report_type)
                it.detailTextView.setTextColor(hintColor)
            } else {
                it.detailText = reportType
                it.detailTextView.setTextColor(descriptionColor)
            }
        }
        holder.updateView<QMUICommonListItemView>(R.id.reportTime) {
            if (time.isNullOrEmpty()) {
                it.detailText = it.context.getString(R.string.farm_hint_please_select_report_time)
                it.detailTextView.setTextColor(hintColor)
            } else {
                it.detailText = time
                it.detailTextView.setTextColor(descriptionColor)
            }
        }
        holder.updateView<EditText>(R.id.editUnit) {
            // Text is replaced only when it differs, because setText would fire the TextWatcher
            // again. A null unit differs from an empty field, so the field is set empty and its
            // watcher then stores an empty string.
            if (it.text.toString() != unit) {
                it.setText(unit)
            }
        }
        holder.updateView<EditText>(R.id.editResult) {
            if (it.text.toString() != result) {
                it.setText(result)
            }
        }
    }

    private var reportType: String? = null

    fun getReportType(): String? = reportType

    fun setReportType(value: String?) {
        // The header is at position 0, so each change rebinds that row to show the new value.
        reportType = value
        notifyChanged(0)
    }

    private var time: String? = null

    fun getTime(): String? = time

    fun setTime(value: String?) {
        time = value
        notifyChanged(0)
    }

    private var unit: String? = null

    fun getUnit(): String? = unit

    fun setUnit(value: String?, isFromUser: Boolean) {
        unit = value
        // Only true rebinds the header; the TextWatchers pass false, since the field being edited
        // already shows the typed text.
        if (isFromUser) {
            notifyChanged(0)
        }
    }

    private var result: String? = null

    fun getResult(): String? = result

    fun setResult(value: String?, isFromUser: Boolean) {
        result = value
        if (isFromUser) {
            notifyChanged(0)
        }
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        holder.setVisible(R.id.delete)
        holder.setVisible(R.id.reportType)
        holder.setVisible(R.id.reportTime)
        // Titles, text color and 16sp sizes are set here, while the detail values come from
        // bindHeader.
        holder.updateView<QMUICommonListItemView>(R.id.reportType) {
            it.textView.setTextColor(ContextCompat.getColor(it.context, R.color.app_config_color_text_primary))
            it.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            it.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            it.text = it.context.getString(R.string.farm_title_report_type)
        }
        holder.updateView<QMUICommonListItemView>(R.id.reportTime) {
            it.textView.setTextColor(ContextCompat.getColor(it.context, R.color.app_config_color_text_primary))
            it.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            it.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            it.text = it.context.getString(R.string.farm_title_report_time)
        }
        holder.updateView<EditText>(R.id.editUnit) {
            // Each edit is stored through setUnit with false, keeping the unit field in step with
            // the adapter without triggering a rebind.
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    setUnit(p0.toString(), false)
                }

            })
        }
        holder.updateView<EditText>(R.id.editResult) {
            // Same as the unit field: each edit is stored through setResult without rebinding.
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    setResult(p0.toString(), false)
                }

            })
        }

    }
}
