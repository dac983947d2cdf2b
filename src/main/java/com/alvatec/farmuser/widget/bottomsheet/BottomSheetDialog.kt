/*
 * Shows content inside a bottom-sheet layout. Every setContentView overload goes through
 * createContentView, which inflates a container, puts the content into the sheet frame and
 * attaches a ChooseBehavior. It also wires three ways to cancel: tapping outside, the
 * accessibility dismiss action, and the behavior reporting state 5. The cancelable and
 * touch-outside flags are read by those listeners when they fire, not when they are wired, so
 * changing them after the content is set still takes effect. setCancelable also passes the new
 * value to the behavior's hideable flag. The constructor turns a theme id of 0 into a themed or
 * default dialog style.
 */
package com.alvatec.farmuser.widget.bottomsheet

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.alvatec.farmuser.donglee.R

class BottomSheetDialog : AppCompatDialog {

    /**
     * Null until the first setContentView call, so the null-safe calls in onStart and
     * setCancelable do nothing before then; each later setContentView replaces it.
     */
    private var behavior: ChooseBehavior<FrameLayout>? = null

    private var cancelable = true
    private var canceledOnTouchOutside = true
    /**
     * While false, canCancelOnTouchOutside reads the theme's windowCloseOnTouchOutside value once
     * and caches it; setCanceledOnTouchOutside sets this to true so that an explicit value is not
     * overwritten by the theme.
     */
    private var touchOutsideResolved = false
    /**
     * One callback instance is created per dialog and registered on every behavior that
     * createContentView creates.
     */
    private var behaviorCallback: ChooseBehavior.BottomSheetCallback = BottomSheetCallback()


    /**
     * The theme must be resolved before super runs, because the companion helper is the only place
     * a 0 id is replaced.
     */
    constructor(context: Context, @StyleRes theme: Int)
            : super(context, resolveThemeResource(context, theme)) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }


    companion object {
        /**
         * With themeId 0, the bottomSheetDialogTheme attribute is looked up in the context theme;
         * if it does not resolve, the fixed default style is used. Any nonzero id is returned
         * unchanged.
         */
        private fun resolveThemeResource(context: Context, themeId: Int): Int {
            val resolvedId: Int = if (themeId == 0) {
                // If the provided theme is 0, then retrieve the dialogTheme from our theme
                val outValue = TypedValue()
                if (context.theme.resolveAttribute(
                        R.attr.bottomSheetDialogTheme,
                        outValue,
                        true
                    )
                ) {
                    outValue.resourceId
                } else {
                    R.style.Theme_Design_Light_BottomSheetDialog
                }
            } else {
                // Else, we'll just use the provided theme
                themeId
            }
            return resolvedId
        }
    }

    /**
     * The layout id is inflated only when it is nonzero and no view is given. For example,
     * setContentView(view) passes 0 and uses the view, while setContentView(R.layout.x) passes
     * null and inflates into the coordinator without attaching.
     */
    private fun createContentView(
        @LayoutRes layout: Int,
        viewContent: View?,
        params: ViewGroup.LayoutParams?
    ): View {
        val container = View.inflate(context, R.layout.bottom_sheet_dialog, null) as FrameLayout
        val coordinator = container.findViewById<CoordinatorLayout>(R.id.coordinator)
        val contentView = if (layout == 0 || viewContent != null) viewContent
        else layoutInflater.inflate(layout, coordinator, false)

        val bottomSheet =
            coordinator.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Hideable mirrors cancelable from the start, and setCancelable keeps it in sync
        // afterwards.
        behavior = ChooseBehavior.from(bottomSheet)
        behavior?.addBottomSheetCallback(behaviorCallback)
        behavior?.setHideable(cancelable)

        // Without params, the child gets the frame's default layout params.
        params?.run { bottomSheet.addView(contentView, params) } ?: bottomSheet.addView(contentView)

        // The checks short-circuit in order, so the theme is read for touch-outside only when the
        // dialog is cancelable and showing.
        coordinator.findViewById<View>(R.id.touch_outside)
            .setOnClickListener {
                if (isCancelableEnabled() && this.isShowing && canCancelOnTouchOutside()) {
                    cancel()
                }
            }

        // Handle accessibility events
        ViewCompat.setAccessibilityDelegate(
            bottomSheet,
            object : AccessibilityDelegateCompat() {
                // The sheet is announced as dismissable, with a dismiss action, only while the
                // dialog is cancelable; this is checked each time the node info is built.
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (isCancelableEnabled()) {
                        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                        info.setDismissable(true)
                    } else {
                        info.setDismissable(false)
                    }
                }

                // A dismiss request cancels the dialog only when it is cancelable; any other
                // action, or a dismiss while not cancelable, goes to the default handling.
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle
                ): Boolean {
                    if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && isCancelableEnabled()) {
                        cancel()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            })

        // Touches that reach the sheet frame itself are consumed here, so they do not pass through
        // to views behind it.
        bottomSheet.setOnTouchListener(TouchBlocker.instance)
        return container
    }

    /**
     * Cancels the dialog when the behavior reports state 5; slide progress is ignored.
     */
    inner class BottomSheetCallback : ChooseBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, @ChooseBehavior.State newState: Int) {
            if (newState == 5) {
                cancel()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    fun isCancelableEnabled(): Boolean {
        return cancelable
    }

    fun canCancelOnTouchOutside(): Boolean {
        if (!touchOutsideResolved) {
            // If the attribute is absent, the value defaults to true, and the typed array is
            // recycled right after being read.
            val outValue = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            canceledOnTouchOutside = outValue.getBoolean(0, true)
            outValue.recycle()
            touchOutsideResolved = true
        }
        return canceledOnTouchOutside
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 21 and above, the window draws its own system bar background instead of a
        // translucent status bar. The full-screen size lets the coordinator cover the whole
        // screen, so taps outside the sheet land on touch_outside.
        window?.run {
            if (Build.VERSION.SDK_INT >= 21) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStart() {
        super.onStart()

        // A behavior left in state 5 is moved to 4 before the dialog shows again; otherwise the
        // dialog would reopen in the state that makes the callback cancel it.
        behavior?.run {
            if (state == 5) {
                state = 4
            }
        }
    }

    /**
     * The behavior is updated only when the value actually changes.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable
            behavior?.setHideable(cancelable)
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Cancelling on an outside touch also requires isCancelableEnabled, so turning this on
        // forces the dialog to be cancelable.
        if (cancel && !cancelable) {
            setCancelable(true)
        }
        canceledOnTouchOutside = cancel
        touchOutsideResolved = true
    }

    /**
     * All three overloads pass the built container to the base dialog, never the raw content.
     */
    override fun setContentView(@LayoutRes layout: Int) {
        super.setContentView(createContentView(layout, null, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(createContentView(0, view, null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(createContentView(0, view, params))
    }

}
