/*
 * Abstract base for chart views. Each constructor inflates the subclass's layout into this
 * FrameLayout and then calls onViewInflated. Those hooks therefore run while the superclass is
 * still being constructed, before the subclass's own property initializers. The class holds the
 * board detail, adapter position, request listener and presenter, which subclasses reach through
 * protected properties. setBoardDetailBean triggers onBoardDetailChanged, bindRequestListener
 * records where requests go, and dispatchToPresenter passes data that passes validation to the
 * presenter.
 */
package com.alvatec.farmuser.widget.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.board.presenter.BoardDataPresenter
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel

abstract class NBIChartBaseView : FrameLayout, BaseView {


    private var inflatedRoot: View? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var model: BoardDataViewModel

    private var boardDetailBean: ChartEdit? = null
    /**
     * Stays -1 until bindRequestListener supplies a position.
     */
    private var adapterPosition = -1
    private var requestDataListener: OnRequestDataListener? = null
    private var chartDataPresenter: BoardDataPresenter? = null

    constructor(context: Context) : super(context) {
        initView()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    private fun initView() {
        // Because this is passed as the root, inflate attaches the layout and returns this view
        // itself, so inflatedRoot holds the FrameLayout rather than the layout's top child.
        LayoutInflater.from(context).inflate(getLayoutId(), this).run {
            inflatedRoot = this
            onViewInflated()
        }
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun onViewInflated()

    protected abstract fun onBoardDetailChanged()

    protected var mRootView: View?
        get() = inflatedRoot
        set(value) {
            inflatedRoot = value
        }

    protected var mBoardDetailBean: ChartEdit?
        get() = boardDetailBean
        set(value) {
            boardDetailBean = value
        }

    protected var mAdapterPosition: Int
        get() = adapterPosition
        set(value) {
            adapterPosition = value
        }

    protected var mRequestDataListener: OnRequestDataListener?
        get() = requestDataListener
        set(value) {
            requestDataListener = value
        }

    protected var mChartDataPresenter: BoardDataPresenter?
        get() = chartDataPresenter
        set(value) {
            chartDataPresenter = value
        }

    /**
     * Always requests a non-refresh load.
     */
    fun refreshData() {
        loadData(false)
    }

    /**
     * 加载更新数据
     */
    abstract fun loadData(refresh: Boolean)


    /**
     * Returns true only when a presenter is set and accepts t, after handing t to onDataLoaded
     * with false; otherwise returns false so the caller can handle the data itself.
     */
    open fun dispatchToPresenter(key: String, t: Any?): Boolean {
        chartDataPresenter?.run {
            if (validate(t)) {
                onDataLoaded(false, t)
                return true
            }
        }

        return false
    }

    /**
     * The position is stored along with the listener so that onDataRequested can report which
     * adapter item asked.
     */
    fun bindRequestListener(position: Int, listener: OnRequestDataListener) {
        adapterPosition = position
        requestDataListener = listener
    }

    /**
     * The hook runs on every call, even when the same bean is passed again.
     */
    fun setBoardDetailBean(boardDetailBean: ChartEdit) {
        this.boardDetailBean = boardDetailBean
        onBoardDetailChanged()
    }

    /**
     * 数据请求监听
     */
    interface OnRequestDataListener {
        /**
         * 请求数据
         */
        fun onDataRequested(adapterPosition: Int, t: Any?, ext: String)
    }
}
