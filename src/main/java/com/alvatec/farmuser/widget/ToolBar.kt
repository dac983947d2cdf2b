/*
 * A ConstraintLayout subclass whose three constructors, covering code creation and XML inflation
 * with or without a default style attribute, each finish by calling the private initViews hook.
 */
package com.alvatec.farmuser.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ToolBar : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
    }
}
