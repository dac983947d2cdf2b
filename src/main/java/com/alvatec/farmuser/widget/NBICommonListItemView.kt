package com.alvatec.farmuser.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView

/**
 * The app's list row (title, detail text, image, accessory), as QMUI's common list item view.
 */
open class NBICommonListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QMUICommonListItemView(context, attrs, defStyleAttr) {
    /** The row's icon and title views. */
    val icon: ImageView get() = mImageView
    val title: TextView get() = mTextView
}
