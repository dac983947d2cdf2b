/*
 * Data binding adapters that let layout XML attributes drive views: image loading, rating, input
 * length, top bar title, slide or fade visibility, area text, list item detail style, selection
 * state and bottom margin. The binding framework picks each top-level function by its attribute
 * names. Adapters declared with requireAll = false also run when only some attributes are set, and
 * they get null for the missing ones.
 */
package com.alvatec.farmuser.data

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.databinding.BindingAdapter
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.AnimationUtils
import com.alvatec.farmuser.toolkit.ImageLoader
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import java.util.Locale

@BindingAdapter("url", "default_url")
fun bindCenter(image: ImageView, url: String?, defaultUrl: Int) {
    // A null or empty URL shows the given drawable resource and starts no load.
    if (url.isNullOrEmpty()) {
        image.setImageResource(defaultUrl)
    } else {
        ImageLoader.getInstance().loadCropped(image, url)
    }
}

@BindingAdapter("center_url")
fun bindCenter(image: ImageView, url: String?) {
    ImageLoader.getInstance().loadCropped(image, url)
}

// 货物的图片
@BindingAdapter("goods_image")
fun bindGoods(image: ImageView, url: String?) {
    ImageLoader.getInstance().loadWithPlaceholders(image, url, R.mipmap.empty_picture, R.mipmap.empty_picture)
}


@BindingAdapter("avatar")
fun bind(image: ImageView, url: String?) {
    ImageLoader.getInstance().loadDefaultAvatar(image, url)
}

@BindingAdapter("score")
fun score(bar: AppCompatRatingBar, value: Float) {
    bar.rating = value
}

@BindingAdapter("filter")
fun bind(editText: EditText, length: Int) {
    // Replaces every existing input filter with a single length cap, so the field accepts at most
    // length characters.
    editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
}

/**
 * 设置 toolbar 标题
 */
@BindingAdapter("toolbar_title")
fun bind(bar: QMUITopBar, titleRes: Int) {
    bar.setTitle(titleRes)
}

@BindingAdapter(value = ["show", "need_animation"], requireAll = false)
fun show(view: View, visible: Boolean?, animation: Boolean?) {
    // An omitted attribute arrives as null; comparing with true turns null into false, so with no
    // attributes the view is hidden without animation.
    val enable = animation == true
    val show = visible == true
    if (enable) {
        if (show) {
            AnimationUtils.slideIn(view, 300, null, true, QMUIDirection.TOP_TO_BOTTOM)
        } else {
            AnimationUtils.slideOut(view, 300, null, true, QMUIDirection.BOTTOM_TO_TOP)
        }
    } else {
        view.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

@BindingAdapter(value = ["hide", "need_animation"], requireAll = false)
fun hide(view: View, hide: Boolean?, animation: Boolean?) {
    val enable = animation == true
    // Here true means hidden, so the branches below mirror those in show.
    val visible = hide == true
    if (enable) {
        if (visible) {
            AnimationUtils.slideOut(view, 300, null, true, QMUIDirection.TOP_TO_BOTTOM)
        } else {
            AnimationUtils.slideIn(view, 300, null, true, QMUIDirection.BOTTOM_TO_TOP)
        }
    } else {
        view.visibility = if (visible) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}

@BindingAdapter("show", "duration")
fun show(view: View, show: Boolean?, duration: Long) {
    val show = show == true
    // Made visible first so that a fade-in from alpha 0 can be seen; the fade-out path hides the
    // view only after its animation ends.
    view.visibility = View.VISIBLE
    if (show) {
        // Clearing the listener keeps a GONE listener left by an earlier fade-out from firing at
        // the end of this fade-in.
        view.animate().alpha(1f).setDuration(duration).setListener(null)
    } else {
        view.animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                view.visibility = View.GONE
            }
        })
    }
}

/**
 * 面积和数量
 */
@BindingAdapter("area", "count")
fun bind(textView: TextView, belongHouse: String?, farmCount: Int) {
    val unitString = textView.resources.getString(R.string.farm_title_greenhouse_size_unit)
    // The unit string is appended to the area before parsing, and a null area counts as 0. The
    // parsed number is then printed with two decimals, followed by the second parsed part.
    val b = AppConfig.parseValue((belongHouse ?: "0") + unitString)
    val c = AppConfig.parseNumber((belongHouse ?: "0") + unitString)
    val s = String.format(Locale.getDefault(), "%.2f%s", b, c)
    textView.text = textView.resources.getString(R.string.farm_content_distribution, farmCount.toString(), s)
}


@BindingAdapter(value = ["detailTextColor", "detailTextSize"], requireAll = false)
fun bindListItemDetailTextColor(view: QMUICommonListItemView, @ColorInt textColor: Int?, size: Float?) {
    // Each style is applied only when its attribute was given; otherwise the item keeps its
    // current value. The size is in sp.
    if (textColor != null)
        view.detailTextView.setTextColor(textColor)
    if (size != null)
        view.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

@BindingAdapter("isSelected")
fun setSelected(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
}

@BindingAdapter("isUnSelected")
fun setUnSelected(view: View, isSelected: Boolean) {
    // Inverted: true clears the selected state and false sets it.
    view.isSelected = !isSelected
}

@BindingAdapter("clear_bottom_margin")
fun bind(view: View, clear: Boolean?) {
    val layoutParams = view.getLayoutParams()
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        // True removes the bottom margin, while false or null restores 16 dp. Layout params
        // without margins are set back unchanged.
        layoutParams.bottomMargin = if (clear == true) {
            0
        } else {
            dp2px(16)
        }
    }
    view.setLayoutParams(layoutParams)
}
