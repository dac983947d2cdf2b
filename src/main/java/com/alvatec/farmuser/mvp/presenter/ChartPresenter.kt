package com.alvatec.farmuser.mvp.presenter

import android.content.Context
import com.alvatec.farmuser.application.base.BasePresenter
import com.alvatec.farmuser.mvp.view.ChartDataSource

/**
 * Presenter of the chart detail screen, holding the view it shows chart data on.
 */
class ChartPresenter(context: Context, view: ChartDataSource) : BasePresenter<ChartDataSource>(context) {
    init {
        attachView(view)
    }
}
