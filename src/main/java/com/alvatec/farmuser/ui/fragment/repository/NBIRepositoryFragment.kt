/*
 * Shows a warehouse's goods as a list that can be filtered by goods type, by the search keyword in
 * the view model, and by which warehouse is chosen from a popup on the top-bar title. A refresh or
 * the first load fetches warehouses and goods types, and the goods request is sent only after the
 * types arrive, so the stored type selection can be restored first. Choosing a warehouse or type
 * updates the view model or goods adapter. Delete and refresh events from a shared LiveData
 * registry reload the goods. Users with the edit-goods permission get an add button.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventDeleteGoods
import com.alvatec.farmuser.data.EventRefreshGoods
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel
import com.alvatec.farmuser.databinding.FragmentGoodsListForRepositoryBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.GoodsAdapter
import com.alvatec.farmuser.ui.adapter.RepositoryGoodsTypeAdapter
import com.alvatec.farmuser.ui.adapter.RepositoryNameAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIRepositoryFragment : NBIBaseFragment() {

    /**
     * Lazy, because requiredContext is only usable once the fragment is attached; the same adapter
     * feeds the warehouse popup and the top-bar title text.
     */
    private val titleAdapter by lazy { RepositoryNameAdapter(requiredContext) }
    private val typeAdapter by lazy { RepositoryGoodsTypeAdapter(requiredContext) }
    /**
     * The lambda given here opens the detail screen for a tapped item only when it resolves to a
     * Goods. It passes the goods id and the type name looked up by goods_type_id in typeAdapter,
     * which is created lazily on that first lookup.
     */
    private val goodsAdapter = GoodsAdapter().apply {
        u0 { _, position ->
            hideKeyboard()
            val goods = U(position)
            if (goods is Goods) {
                val goodsDetail = NBIGoodsDetailFragment()
                goodsDetail.setArguments(bundleOf("GOODS_ID" to goods.goods_id, "GOODS_TYPE_NAME" to typeAdapter.getTypeNameById(goods.goods_type_id)))

                startFragmentForResult(goodsDetail)
            }

        }
    }
    private val viewModel: RepositoryViewModel by viewModel()

    /**
     * Auto-cleared, so the binding must not be read after the view is destroyed.
     */
    var binding by newAutoClearedValue<FragmentGoodsListForRepositoryBinding>()

    /**
     * Both lateinit fields are set in initView before any listener that reads them can fire.
     */
    private lateinit var mRepositoryPopup: QMUIPopup
    private lateinit var topBarTitle: QMUIAlphaTextView

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent, which is why the InflateParams lint check is suppressed.
        val binding = DataBindingUtil.inflate<FragmentGoodsListForRepositoryBinding>(LayoutInflater.from(context), R.layout.fragment_goods_list_for_repository, null, false)
        this.binding = binding
        return binding.run {
            root
        }
    }

    override fun initView() {
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }

        topBarTitle = QMUIAlphaTextView(requiredContext)
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        topBarTitle.layoutParams = params
        topBarTitle.setTextColor(ContextCompat.getColor(requiredContext, R.color.app_config_color_description))
        topBarTitle.setLines(1)
        topBarTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
        topBarTitle.gravity = Gravity.CENTER
        // Given to the title as a right-hand chevron. setCompoundDrawables draws nothing unless
        // bounds are set, so the drawable is sized to its minimum width and height first.
        val drawable = ContextCompat.getDrawable(requiredContext, R.mipmap.qmui_icon_chevron_down)!!
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        topBarTitle.setCompoundDrawables(null, null, drawable, null)
        topBarTitle.compoundDrawablePadding = QMUIDisplayHelper.dp2px(requiredContext, 8)
        topBarTitle.setTextColor(ContextCompat.getColor(requiredContext, R.color.app_config_color_text_primary))
        topBarTitle.textSize = 16f
        // The title starts as the name at position 0 of the warehouse adapter, before any
        // warehouse request has returned.
        topBarTitle.text = titleAdapter.getItem(0).name
        binding.topBar.setCenterView(topBarTitle)
        // The listener holds this fragment and the chevron drawable to reach the popup and title.
        topBarTitle.setOnClickListener(TopBarTitleClickListener(drawable, this))


        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = goodsAdapter

        //扑捉typeId

        binding.rvGoodsType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvGoodsType.adapter = typeAdapter
        (binding.rvGoodsType.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        typeAdapter.u0 { _, position ->
            hideKeyboard()
            // The selection is marked first, and then the goods adapter's type id is updated only
            // when a type exists at that position.
            typeAdapter.setSelectedIndex(position)
            val goodsType = typeAdapter.U(position)

            if (goodsType != null) {
                goodsAdapter.setGoodsTypeId(goodsType.id)
            }
        }

        binding.refresh.setOnRefreshListener {
            loadData()
        }

        binding.viewModel = viewModel
        binding.lifecycleOwner = this


        // Must run before the title listener or the popup's item clicks can use mRepositoryPopup.
        initPopup()
        //启动监听
        viewModel.key.observe(this) {
            // Each change to the view model's keyword is forwarded to the goods adapter, including
            // the null that loadGoodsTypes writes.
            goodsAdapter.setKeyword(it)
        }

        // Each event reloads the goods and is then reset to null so it is handled only once
        val registry = LiveDataRegistry.INSTANCE
        val deleteObserver = androidx.lifecycle.Observer<EventDeleteGoods?> { event ->
            if (event != null) {
                loadGoods()
                // The LiveData is looked up by event class on every call, because the registry
                // entry can be replaced. Posting null makes a later redelivery of the same value
                // skip the reload.
                if (registry.liveDataCache.containsKey(EventDeleteGoods::class.java)) {
                    (registry.liveDataCache[EventDeleteGoods::class.java] as MutableLiveData<EventDeleteGoods?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<EventDeleteGoods?>()
                    data.value = null
                    registry.liveDataCache[EventDeleteGoods::class.java] = data
                }
            }
        }
        // The observer is tied to this fragment's lifecycle; if no LiveData exists yet for the
        // event class, one is created and registered so later posts reach this screen.
        if (registry.liveDataCache.containsKey(EventDeleteGoods::class.java)) {
            (registry.liveDataCache[EventDeleteGoods::class.java] as MutableLiveData<EventDeleteGoods?>?)?.observe(this, deleteObserver)
        } else {
            val data = MutableLiveData<EventDeleteGoods?>()
            data.observe(this, deleteObserver)
            registry.liveDataCache[EventDeleteGoods::class.java] = data
        }

        val refreshObserver = androidx.lifecycle.Observer<EventRefreshGoods?> { event ->
            if (event != null) {
                loadGoods()
                if (registry.liveDataCache.containsKey(EventRefreshGoods::class.java)) {
                    (registry.liveDataCache[EventRefreshGoods::class.java] as MutableLiveData<EventRefreshGoods?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshGoods?>()
                    data.value = null
                    registry.liveDataCache[EventRefreshGoods::class.java] = data
                }
            }
        }
        if (registry.liveDataCache.containsKey(EventRefreshGoods::class.java)) {
            (registry.liveDataCache[EventRefreshGoods::class.java] as MutableLiveData<EventRefreshGoods?>?)?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshGoods?>()
            data.observe(this, refreshObserver)
            registry.liveDataCache[EventRefreshGoods::class.java] = data
        }

    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume, using the same class simple name as the page key.
        MobclickAgent.onPageEnd(NBIRepositoryFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIRepositoryFragment::class.java.simpleName)
    }

    /**
     * The warehouse and goods-type requests are sent independently; the goods themselves are
     * loaded from loadGoodsTypes once the types arrive.
     */
    override fun loadData() {
        hideKeyboard()
        viewModel.getWarehouse(Observer(success = {
            titleAdapter.setWareHouses(it)
        }))
        loadGoodsTypes()
    }

    private fun loadGoods() {
        // The loading callback shows the refresh spinner, and both the success and fail callbacks
        // turn it off.
        viewModel.getGoodsList(Observer(
                loading = {
                    hideKeyboard()
                    binding.refresh.isRefreshing = true
                },
                success = {
                    binding.refresh.isRefreshing = false
                    goodsAdapter.setGoods(it)
                },
                fail = {
                    binding.refresh.isRefreshing = false
                    false
                }))
    }

    private fun loadGoodsTypes() {
        // The search keyword is cleared before each type reload, so a refresh drops any active
        // keyword filter.
        viewModel.key.value = null
        viewModel.getAllGoodsType(Observer(success = {
            typeAdapter.setTypes(it)
            val goodsTypeId = goodsAdapter.getGoodsTypeId()
            it?.forEachIndexed { index, type ->
                if (type.id == goodsTypeId) {
                    // The adapter position is one past the type's list index. For example, if the
                    // stored type id matches the type at index 2, item 3 is selected.
                    typeAdapter.setSelectedIndex(index + 1)
                }
            }
            loadGoods()
        }))
    }

    private fun initPopup() {
        mRepositoryPopup = QMUIPopups.listPopup(requiredContext,
                QMUIDisplayHelper.dp2px(requiredContext, 180),
                QMUIDisplayHelper.dp2px(requiredContext, 200),
                titleAdapter, AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = titleAdapter.getItem(position)
            // Picking the warehouse that is already active only closes the popup. A different one
            // updates the title, stores its id in the view model and reloads the goods.
            if (viewModel.wareHouseId != item.id) {
                topBarTitle.text = item.name
                viewModel.wareHouseId = item.id
                loadGoods()
            }
            mRepositoryPopup.dismiss()
        })
    }

    /**
     * Fetches warehouses before showing the popup. If the response is null or empty, a toast
     * replaces the popup.
     */
    private fun showWarehouseList() {
        hideKeyboard()
        viewModel.getWarehouse(Observer(success = {
            titleAdapter.setWareHouses(it)

            if (it == null || it.isEmpty()) {
                toast(R.string.repository_tips_no_else_repository)
            } else {
                val drawable = ContextCompat.getDrawable(requiredContext, R.mipmap.qmui_icon_chevron_down)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mRepositoryPopup.animStyle(3)
                mRepositoryPopup.preferredDirection(0)
                mRepositoryPopup.show(topBarTitle)
            }
        }))
    }


    override fun onViewReady() {
        // Right-side views are cleared first so repeated calls do not add a second button.
        binding.topBar.removeAllRightViews()
        // The add button appears only when the cached permissions include repository goods
        // editing.
        if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_GOODS_INFO)) {
            binding.topBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_first).setOnClickListener {
                hideKeyboard()
                startFragmentForResult(NBICreateGoodsFragment())
            }
        }
    }

    private class TopBarTitleClickListener(val drawable: Drawable, val fragment: NBIRepositoryFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            // With one warehouse or none in the adapter, the list is fetched again before the
            // popup is shown; otherwise the popup opens at once with the current entries.
            if (fragment.titleAdapter.count <= 1) {
                fragment.showWarehouseList()
            } else {
                val drawable = ContextCompat.getDrawable(fragment.requiredContext, R.mipmap.qmui_icon_chevron_down)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // The chevron passed into the constructor is set again here, so the title keeps
                // the same icon instance.
                fragment.topBarTitle.setCompoundDrawables(null, null, this.drawable, null)
                fragment.mRepositoryPopup.animStyle(3)
                fragment.mRepositoryPopup.preferredDirection(0)
                fragment.mRepositoryPopup.show(fragment.topBarTitle)

            }

        }
    }

}
