package com.alvatec.farmuser.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntDef
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * The bottom-sheet behavior of the pickers' sheets (layout bottom_sheet_dialog). Unlike
 * BottomSheetBehavior it takes the list to scroll with the sheet from the screen, and a state it
 * does not know (the pickers pass -1) leaves the sheet as it is.
 */
class ChooseBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    @IntDef(STATE_DRAGGING, STATE_SETTLING, STATE_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN, STATE_HALF_EXPANDED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    override fun setState(@State state: Int) {
        if (state in STATE_EXPANDED..STATE_HALF_EXPANDED) super.setState(state)
    }

    /** The scrolling child the sheet defers to, as BottomSheetBehavior keeps it. */
    fun setNestedScrollingChildRef(child: WeakReference<View>) {
        BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef").apply { isAccessible = true }.set(this, child)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): ChooseBehavior<V>? =
            (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? ChooseBehavior<V>
    }
}
