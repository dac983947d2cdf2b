package cn.melsalin.adapter

import android.util.SparseArray
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** The other names the items and adapters give this holder. */
typealias BaseViewHolder = ItemViewHolder
typealias ItemHolder = ItemViewHolder
typealias ViewHolder = ItemViewHolder
typealias CommonViewHolder = ItemViewHolder

/**
 * The view holder of every list: finds views by id (cached), fills them, and hands clicks on the
 * views registered with [i] to its adapter's click listener.
 */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    /** Set by the adapter: receives clicks on registered views with this holder's position. */
    internal var clickDispatcher: ((View, Int) -> Unit)? = null

    /** The data bound to this row, handed to [RowClickHandler] handlers as their tag. */
    internal var boundData: Any? = null

    fun <T : View> d(@IdRes id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return (views.get(id) ?: itemView.findViewById<View>(id)?.also { views.put(id, it) }) as T?
    }

    fun <T : View> c(@IdRes id: Int): T = d<T>(id)!!

    /** Registers the view as clickable: a click reaches the adapter's listener (or stops, when false). */
    fun i(@IdRes id: Int, clickable: Boolean = true) {
        d<View>(id)?.setOnClickListener(if (clickable) View.OnClickListener { v ->
            clickDispatcher?.invoke(v, adapterPosition)
        } else null)
    }

    fun m(@IdRes id: Int, text: CharSequence?) {
        d<TextView>(id)?.text = text
    }

    fun l(@IdRes id: Int, @StringRes res: Int) {
        d<TextView>(id)?.setText(res)
    }

    fun l(@IdRes id: Int, @StringRes res: Int, vararg args: Any?) {
        m(id, itemView.context.getString(res, *args))
    }

    fun r(@IdRes id: Int, visibility: Int) {
        d<View>(id)?.visibility = visibility
    }

    fun r(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    /** Sets the view GONE. */
    fun s(@IdRes id: Int) = r(id, View.GONE)

    fun j(@IdRes id: Int, @DrawableRes res: Int) {
        d<ImageView>(id)?.setImageResource(res)
    }

    fun g(@IdRes id: Int, checked: Boolean) {
        (d<View>(id) as? Checkable)?.isChecked = checked
    }

    fun h(@IdRes id: Int, enabled: Boolean) {
        d<View>(id)?.isEnabled = enabled
    }

    /** The data binding of the row's layout, or null when the layout has none (its root has no layout tag). */
    fun f(): ViewDataBinding? = DataBindingUtil.getBinding<ViewDataBinding>(itemView)
        ?: if (itemView.tag is String) DataBindingUtil.bind<ViewDataBinding>(itemView) else null

    /** Sets a data binding variable of the row and applies it at once. */
    fun o(variableId: Int, value: Any?) {
        f()?.apply {
            setVariable(variableId, value)
            executePendingBindings()
        }
    }

    /** Sends the view's clicks to the handler, with this row's data as the handler's tag. */
    fun p(@IdRes id: Int, handler: RowClickHandler<*>) {
        d<View>(id)?.setOnClickListener { v -> handler.dispatch(boundData, v) }
    }

    fun q(@IdRes id: Int, block: (View) -> Unit) = d<View>(id)?.let(block)

    @JvmName("qT")
    fun <T : View> q(@IdRes id: Int, block: (T) -> Unit) = d<T>(id)?.let(block)

    fun n(@IdRes id: Int, block: (TextView) -> Unit) = d<TextView>(id)?.let(block)

    @JvmName("nT")
    fun <T : TextView> n(@IdRes id: Int, block: (T) -> Unit) = d<T>(id)?.let(block)

    fun k(@IdRes id: Int, block: (ImageView) -> Unit) = d<ImageView>(id)?.let(block)

    @JvmName("kT")
    fun <T : ImageView> k(@IdRes id: Int, block: (T) -> Unit) = d<T>(id)?.let(block)

    // The readable names the items use for the same calls.
    fun setText(@IdRes id: Int, text: CharSequence?) = m(id, text)
    fun setText(@IdRes id: Int, @StringRes res: Int) = l(id, res)
    fun setTextRes(@IdRes id: Int, @StringRes res: Int) = l(id, res)
    fun setTextRes(@IdRes id: Int, @StringRes res: Int, vararg args: Any?) = l(id, res, *args)
    fun setTextOf(@IdRes id: Int, text: CharSequence?) = m(id, text)
    fun setVisibility(@IdRes id: Int, visibility: Int) = r(id, visibility)
    fun setVisibility(view: View?, visibility: Int) = r(view, visibility)
    fun setViewVisibility(@IdRes id: Int, visibility: Int) = r(id, visibility)
    fun setVisible(@IdRes id: Int) = i(id)
    fun setVisible(@IdRes id: Int, visibility: Int) = r(id, visibility)
    fun setVisible(@IdRes id: Int, visible: Boolean) = r(id, if (visible) View.VISIBLE else View.GONE)
    fun setImageResource(@IdRes id: Int, @DrawableRes res: Int) = j(id, res)
    fun setImageRes(@IdRes id: Int, @DrawableRes res: Int) = j(id, res)
    fun setChecked(@IdRes id: Int, checked: Boolean) = g(id, checked)
    fun setVariable(variableId: Int, value: Any?) = o(variableId, value)
    fun textView(@IdRes id: Int, block: (TextView) -> Unit) = n(id, block)
    fun linearLayout(@IdRes id: Int, block: (LinearLayout) -> Unit) = q<LinearLayout>(id, block)
    fun withTextView(@IdRes id: Int, block: (TextView) -> Unit) = n(id, block)
    fun applyTextView(@IdRes id: Int, block: (TextView) -> Unit) = n(id, block)
    fun onTextView(@IdRes id: Int, block: (TextView) -> Unit) = n(id, block)
    fun updateText(@IdRes id: Int, block: (TextView) -> Unit) = n(id, block)
    fun configureTextView(@IdRes id: Int, block: TextView.() -> Unit) = n(id, block)
    fun withImageView(@IdRes id: Int, block: (ImageView) -> Unit) = k(id, block)
    fun applyImageView(@IdRes id: Int, block: (ImageView) -> Unit) = k(id, block)
    fun updateImage(@IdRes id: Int, block: (ImageView) -> Unit) = k(id, block)
    fun configureImageView(@IdRes id: Int, block: ImageView.() -> Unit) = k(id, block)
    fun withLinearLayout(@IdRes id: Int, block: (LinearLayout) -> Unit) = q<LinearLayout>(id, block)
    fun withProgressBar(@IdRes id: Int, block: (ProgressBar) -> Unit) = q<ProgressBar>(id, block)
    fun withView(@IdRes id: Int, block: (View) -> Unit) = q(id, block)
    fun onView(@IdRes id: Int, block: (View) -> Unit) = q(id, block)
    fun updateView(@IdRes id: Int, block: (View) -> Unit) = q(id, block)

    @JvmName("withViewT")
    fun <T : View> withView(@IdRes id: Int, block: (T) -> Unit) = q(id, block)

    @JvmName("onViewT")
    fun <T : View> onView(@IdRes id: Int, block: (T) -> Unit) = q(id, block)

    @JvmName("updateViewT")
    fun <T : View> updateView(@IdRes id: Int, block: (T) -> Unit) = q(id, block)

    companion object {
        /** The compiled default-argument form of [i] (`i$default`): bit 2 of the mask takes the default. */
        @JvmStatic
        fun i(holder: ItemViewHolder, @IdRes id: Int, clickable: Boolean, mask: Int, marker: Any?) =
            holder.i(id, if (mask and 2 != 0) true else clickable)
    }
}
