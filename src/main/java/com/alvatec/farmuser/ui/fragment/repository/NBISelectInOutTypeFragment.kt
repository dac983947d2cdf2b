/*
 * Lets the user pick either a warehouse or an in/out type, then reports the choice through
 * EventBus and closes the page. The mode comes from the title resource in the arguments bundle, so
 * onReceiveArguments has to run before initView and loadData, because both of them branch on
 * pagerTitleRes to choose an adapter and a data source. In warehouse mode the list comes from the
 * view model, and each WareHouse is turned into an NBIStoreBean. In type mode a fixed local list
 * is used. The confirm button posts an EventRepositorySelected that carries whichever item the
 * active adapter holds.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.bean.NBIInOutRepositoryTypeBean
import com.alvatec.farmuser.bean.NBIStoreBean
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.autoSizeTitle
import com.alvatec.farmuser.data.viewmodel.repository.SelectInOutTypeViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.EventRepositorySelected
import com.alvatec.farmuser.ui.adapter.RepositoryTypeAdapter
import com.alvatec.farmuser.ui.adapter.StoreSelectAdapter
import com.alvatec.farmuser.ui.base.BaseListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISelectInOutTypeFragment : NBIBaseFragment() ,GoodsCallback{

    @BindView(R.id.toolbar)
    lateinit var mTopBar: ConstraintLayout
    @BindView(R.id.tv_cancel)
    lateinit var cancelView: TextView
    @BindView(R.id.tv_toolbar_title)
    lateinit var titleView: TextView
    @BindView(R.id.searchLayout)
    lateinit var mRlSearchLayout: RelativeLayout
    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView
    @BindView(R.id.chooseUnit)
    lateinit var mTvChooseUnit: AppCompatTextView
    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton
    /**
     * Doubles as the mode switch: only select_repository selects warehouse mode, and every other
     * value falls into the type branch.
     */
    private var pagerTitleRes: Int = R.string.repository_pager_title_select_in_type
    /**
     * Preselection taken from the arguments; it is shown in the label at once and applied to the
     * adapter again after each load.
     */
    private var selectedType: NBIInOutRepositoryTypeBean?=null
    private var selectedStore: NBIStoreBean?=null

    /**
     * Only one of these two adapters is ever created, depending on the mode. The other stays null,
     * so every !! access relies on repeating the same pagerTitleRes check.
     */
    private var typeAdapter: RepositoryTypeAdapter? = null
    private var repositoryAdapter: StoreSelectAdapter? = null

    private val viewModel by viewModel<SelectInOutTypeViewModel>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        return LayoutInflater.from(requiredContext)
                .inflate(R.layout.fragment_add_worker, null)
                .also { ButterKnife.bind(this, it) }
    }

    override fun initView() {
        // The presenter is given this fragment as its GoodsCallback view.
        presenter = GoodsPresenter(requiredContext).apply{setView(this@NBISelectInOutTypeFragment)}
        titleView.setText(pagerTitleRes)
        titleView.autoSizeTitle()

        mTopBar.background = ContextCompat.getDrawable(requiredContext,
                R.drawable.qmui_list_item_bg_with_border_bottom)

        cancelView.setOnClickListener { v: View? -> onBackPressed() }

        mTvChooseUnit.visibility = View.GONE

        mRlSearchLayout.visibility = View.GONE

        mRecyclerView.layoutManager = LinearLayoutManager(requiredContext).apply {
            canScrollVertically()
        }

        // The same page picks either a warehouse or an in/out type, depending on the title
        val adapter:BaseListAdapter<*>?= if (pagerTitleRes == R.string.repository_pager_title_select_repository) {
            repositoryAdapter= StoreSelectAdapter(requiredContext)
            // Shows the preselected name before any data arrives; if nothing was preselected, the
            // label is left empty.
            mTvChooseNum.text=selectedStore?.store_name
            repositoryAdapter!!.setListener(object :StoreSelectAdapter.OnStoreSelectedListener{
                override fun onStoreSelected(bean: NBIStoreBean?) {
                    // Keeps the label in step with the item tapped in the list.
                    getTvChooseNum().text=bean?.store_name
                }
            })
            repositoryAdapter
        } else {
            typeAdapter= RepositoryTypeAdapter(requiredContext)
            mTvChooseNum.text=selectedType?.typeName
            typeAdapter!!.setListener(object:RepositoryTypeAdapter.OnItemSelectListener{
                override fun onItemSelected(bean: NBIInOutRepositoryTypeBean?) {
                    getTvChooseNum().text=bean?.typeName
                }
            })
            typeAdapter
        }

        mRecyclerView.adapter= adapter

        mRefreshLayout.setOnRefreshListener { loadData() }

        mBtnConfirm.setOnClickListener { _ ->
            val event = EventRepositorySelected()
            if (pagerTitleRes == R.string.repository_pager_title_select_repository) {
                // The check reads the adapter's current selection, not the argument, so a
                // preselection only counts if restoreSelection actually marked it in the loaded
                // list.
                if (repositoryAdapter!!.selectedStore==null) {
                    showToast(getString(R.string.repository_tips_repository_cannot_be_empty))
                    return@setOnClickListener
                }
                event.store = repositoryAdapter!!.selectedStore
            } else {
                if (typeAdapter!!.selectedItem == null) {
                    showToast(getString(R.string.repository_tips_type_cannot_be_empty))
                    return@setOnClickListener
                }
                event.type= typeAdapter!!.selectedItem
            }
            // The event is posted before leaving the page, so subscribers receive it while this
            // fragment is still being popped.
            EventBus.getDefault().post(event)
            onBackPressed()
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        // A null bundle keeps the defaults: in-type mode and no preselection.
        if (bundle==null) return
        selectedStore= bundle.getSerializable("KEY_repository_repository_OBJ") as NBIStoreBean?
        selectedType=bundle.getSerializable("KEY_repository_repository_type_OBJ") as NBIInOutRepositoryTypeBean?
        pagerTitleRes= bundle.getInt("KEY_common_pager_title", R.string.repository_pager_title_select_in_type)
    }

    override fun onPause() {
        super.onPause()
        // Ends the analytics page that onResume started under the same class name.
        MobclickAgent.onPageEnd(NBISelectInOutTypeFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBISelectInOutTypeFragment::class.java.simpleName)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return mRefreshLayout
    }

    override fun needLazyLoad(): Boolean {
        return false
    }

    /**
     * Lets the anonymous selection listeners reach the label.
     */
    fun getTvChooseNum()=mTvChooseNum

    private var presenter: GoodsPresenter?=null

    /**
     * Called both by the refresh gesture and by the base class's initial load.
     */
    override fun loadData() {
        if (pagerTitleRes== R.string.repository_pager_title_select_repository){
          // Warehouses come from the server, types are a fixed local list
          viewModel.getWarehouse(Observer(
                  {
                      // The first Observer callback stops the loading state and returns false; the
                      // second shows a loading indicator; the third receives the warehouse list.
                      onLoadFinished()
                      false
                  },
                  {
                      showLoading(null, false)
                  },
                  { result->
                      onLoadFinished()
                      // The data is reset first so that restoreSelection searches the new list;
                      // doing it the other way round would mark an item in the list that is about
                      // to be replaced.
                      repositoryAdapter!!.diffUtilResetData(convertToStoreBeans(result))
                      repositoryAdapter!!.restoreSelection(selectedStore)
                  }
          ))
            return
        }
        loadTypeData()
    }

    private fun loadTypeData(){
        // In-type mode asks getInitList for true and out-type mode for false; any other title
        // leaves the list empty.
        val data: ArrayList<NBIInOutRepositoryTypeBean> = when(pagerTitleRes){
            R.string.repository_pager_title_select_in_type->{
                NBIInOutRepositoryTypeBean.getInitList(true)
            }
            R.string.repository_pager_title_select_out_type->{
                NBIInOutRepositoryTypeBean.getInitList(false)
            }
            else->{ArrayList()}
        }
        typeAdapter!!.diffUtilResetData(data)
        // Marks the preselected type again after the list has been replaced, matching by type id.
        typeAdapter!!.selectByTypeId(selectedType)
        // The list is built locally, so loading ends straight away with no network call.
        onLoadFinished()
    }

    /**
     * A null or empty list gives an empty result. Otherwise each WareHouse becomes one
     * NBIStoreBean, in the same order, with its numeric id turned into text, for example id 7
     * becomes "7".
     */
    private fun convertToStoreBeans(list: List<WareHouse>?): ArrayList<NBIStoreBean> {
        if (list.isNullOrEmpty()) return ArrayList()
        // Capacity is presized to the source list size because exactly one bean is added for each
        // warehouse.
        return ArrayList<NBIStoreBean>(list.size).apply {
            list.forEach {
                add(NBIStoreBean().apply {
                    store_id=it.id.toString()
                    store_name=it.name
                })
            }
        }
    }
}
