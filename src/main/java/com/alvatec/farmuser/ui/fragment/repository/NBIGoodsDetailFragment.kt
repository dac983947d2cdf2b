/*
 * Shows the detail of one goods item, chosen by the GOODS_ID and GOODS_TYPE_NAME arguments, and
 * lets users with the edit-goods permission edit or delete it. initView copies the arguments into
 * GoodsDetailViewModel and forwards each viewModel.data emission to the list adapter; it also
 * reloads when an EventUpdateGoods arrives. loadData asks the view model for the goods info. A
 * response whose id matches is stored and the top-bar menu button is rebuilt. A failure or
 * mismatch posts EventDeleteGoods instead. The menu and delete-confirmation dialogs are built
 * lazily and cached.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.databinding.FragmentGoodsDetailBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventDeleteGoods
import com.alvatec.farmuser.data.EventUpdateGoods
import com.alvatec.farmuser.data.GoodsInfo
import com.alvatec.farmuser.data.GoodsInfoWareHouseList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.GoodsDetailHeadAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIGoodsDetailFragment : NBIBaseFragment() {

    var binding: FragmentGoodsDetailBinding by newAutoClearedValue(this)

    /**
     * Built on first use by showMoreMenu, and set back to null by onViewReady so that the next tap
     * rebuilds it with the current permission.
     */
    private var moreMenuDialog: QMUIDialog? = null

    /**
     * Built once and kept for the fragment's life; its cancel action reopens moreMenuDialog.
     */
    private var deleteConfirmDialog: QMUIDialog? = null

    private val viewModel: GoodsDetailViewModel by viewModel()

    lateinit var adapter: GoodsDetailHeadAdapter

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_goods_detail,
            null,
            false
        )
        return binding.root
    }

    override fun initView() {
        // Missing arguments fall back to id 0 and an empty type name. The success check in
        // loadData compares the server's goods_id against this value.
        viewModel.goodsId = arguments?.getInt("GOODS_ID", 0) ?: 0
        viewModel.goodsTypeName = arguments?.getString("GOODS_TYPE_NAME", "") ?: ""
        adapter = GoodsDetailHeadAdapter(this, Tap {
            val image = viewModel.image.value
            // A null or empty image URL makes the tap do nothing.
            if (image.isNullOrEmpty()) return@Tap
            HDImageActivity.b(requireContext(), arrayOf(image))
        }, viewModel)
        // Only GoodsInfoWareHouseList rows react to clicks; their expandable flag decides whether
        // adapter.u or adapter.K receives the position.
        adapter.o0 { _, position ->
            val bean = adapter.N(position)
            if (bean is GoodsInfoWareHouseList) {
                if (bean.expandable) {
                    adapter.u(position)
                } else {
                    adapter.K(position)
                }
            }
        }
        binding.topBar.setTitle(R.string.repository_pager_title_goods_detail)
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener {
                onBackPressed()
            }

        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.data.observe(this, androidx.lifecycle.Observer {
            adapter.m0(it)
        })
        // The handler reloads with the new type name, then resets the event class in the registry,
        // so the same update is not acted on again.
        LiveDataRegistry.INSTANCE.observe<EventUpdateGoods>(this) {
            if (it != null) {
                viewModel.goodsTypeName = it.goodsTypeName ?: ""
                loadData()
                LiveDataRegistry.INSTANCE.reset(EventUpdateGoods::class.java)
            }
        }
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIGoodsDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIGoodsDetailFragment::class.java.simpleName)
    }

    override fun loadData() {
        // Each outcome calls onLoadFinished first, so the loading indicator shown by the loading
        // callback is always dismissed.
        viewModel.getGoodsInfo(Observer<GoodsInfo?>(
            fail = {
                onLoadFinished()
                adapter.l0(false)
                binding.topBar.removeAllRightViews()
                LiveDataRegistry.INSTANCE.post(EventDeleteGoods())
                false
            }, loading = { showLoading(null, false) }, success = {
                onLoadFinished()
                // A missing or different goods id means the requested goods is gone
                if (it?.info?.goods_id != viewModel.goodsId) {
                    // For example, if goodsId is 5 and the response has no info, null != 5 and
                    // this branch runs. The right-hand buttons are removed so no edit or delete
                    // can target the missing goods.
                    toast(R.string.empty_goods_info_tips)
                    adapter.l0(false)
                    binding.topBar.removeAllRightViews()
                    LiveDataRegistry.INSTANCE.post(EventDeleteGoods())
                } else {
                    // Only this branch calls onViewReady, so the more button appears only after a
                    // matching response.
                    adapter.l0(true)
                    viewModel.updateGoodsInfo(it)
                    onViewReady()
                }
            }
        ))
    }

    override fun onViewReady() {
        super.onViewReady()
        // Removing the right views before adding the button keeps repeated loads from stacking
        // duplicate buttons.
        moreMenuDialog = null
        binding.topBar.removeAllRightViews()
        if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_GOODS_INFO)) {
            val view = binding.topBar.addRightImageButton(R.mipmap.iocn_common_more, R.id.top_right_id_first)
            view.setOnClickListener {
                // showMoreMenu only builds the dialog when it is null; show is then called on the
                // cached or new instance.
                showMoreMenu()
                moreMenuDialog?.show()
            }
        }
    }

    private fun deleteGoods() {
        // On success the deletion is announced through EventDeleteGoods and the fragment navigates
        // back. A failure only clears the loading state.
        viewModel.deleteGoods(
            Observer<Any?>(
                loading = { showLoading(null, false) },
                fail = {
                    onLoadFinished()
                    false
                },
                success = {
                    onLoadFinished()
                    toast(R.string.common_tips_delete_success)
                    LiveDataRegistry.INSTANCE.post(EventDeleteGoods())
                    onNavigateBack()
                }
            )
        )
    }

    /**
     * The confirm dialog survives when moreMenuDialog is nulled, so only the menu is rebuilt on
     * later calls.
     */
    private fun showMoreMenu() {
        if (moreMenuDialog == null) {
            if (deleteConfirmDialog == null) {
                val deleteDialog = QMUIDialog.MessageDialogBuilder(requiredContext)
                deleteDialog.setMessage(R.string.common_tips_sure_to_delete)
                deleteDialog.addAction(0, R.string.common_btn_cancel, 0) { c, _ ->
                    c.dismiss()
                    // The `!!` holds because moreMenuDialog is assigned below before this dialog
                    // can be opened from it.
                    moreMenuDialog!!.show()
                }
                deleteDialog.addAction(0, R.string.common_btn_delete, 0) { c, _ ->
                    c.dismiss()
                    deleteGoods()
                }
                deleteConfirmDialog = deleteDialog.create()
            }
            val delete = QMUIDialogMenuItemView.TextItemView(
                requiredContext,
                getString(R.string.common_btn_delete)
            )
            delete.setTextColor(ContextCompat.getColor(requiredContext, R.color.app_config_color_red))
            val menuDialog = QMUIDialog.MenuDialogBuilder(requiredContext)
            // Without the permission, the menu is created with no items.
            if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_GOODS_INFO)) {
                menuDialog.addItem(getString(R.string.repository_title_edit_goods)) { c, _ ->
                    c.dismiss()
                    // Passes the same argument keys that initView reads, so the edit screen
                    // receives the current id and type name.
                    startFragmentForResult(NBICreateGoodsFragment().apply {
                        arguments = bundleOf(
                            "GOODS_ID" to viewModel.goodsId,
                            "GOODS_TYPE_NAME" to viewModel.goodsTypeName
                        )
                    })
                }
                menuDialog.addItem(delete) { c, _ ->
                    c.dismiss()
                    // Delete only opens the confirmation dialog; deleteGoods runs from that
                    // dialog's delete action.
                    deleteConfirmDialog!!.show()
                }
            }
            moreMenuDialog = menuDialog.create()
        }
    }

}
