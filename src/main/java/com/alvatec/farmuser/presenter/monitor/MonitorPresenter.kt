package com.alvatec.farmuser.presenter.monitor

import android.content.Context
import com.alvatec.farmuser.application.base.BasePresenter
import com.alvatec.farmuser.application.base.BaseView

/**
 * Presenter of the monitor screens (plot list, alarm rules, plot picker); it holds the attached
 * view. The screens load their data through their view-models.
 */
class MonitorPresenter(context: Context) : BasePresenter<BaseView>(context)
