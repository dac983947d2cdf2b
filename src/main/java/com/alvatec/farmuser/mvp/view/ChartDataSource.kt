package com.alvatec.farmuser.mvp.view

import com.alvatec.farmuser.application.base.BaseView

/**
 * A view that shows chart data: the chart detail screen and the board's chart views.
 */
interface ChartDataSource : BaseView
