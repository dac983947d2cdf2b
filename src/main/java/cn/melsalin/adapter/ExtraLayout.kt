package cn.melsalin.adapter

import androidx.annotation.LayoutRes

/** A header, footer or empty row: its layout (also its view type) and its width in a grid. */
class ExtraLayout(@LayoutRes val layoutRes: Int, val isFullSpan: Boolean = true, val spanSize: Int = 0)
