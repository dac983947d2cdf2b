/*
 * Builds a screen for creating or editing goods: a CreateGoodsAdapter list, fed by
 * CreateGoodsViewModel, is wired to tap handlers that open code, unit, type, keeper and
 * attribute-value pickers. Changes come back as LiveDataRegistry events, and each one updates the
 * view model. The arguments set goodsId and a default type name first. A non-zero goodsId makes
 * loadData fetch the goods info, then all goods types, and only then fill the form. Pictures come
 * from the camera or a gallery menu and go through setGoodsPicture, and a successful submit posts
 * refresh events and leaves the screen.
 */
package com.alvatec.farmuser.ui.fragment.repository

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.finalteam.rxgalleryfinal.a
import cn.finalteam.rxgalleryfinal.f.d.d_2
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.melsalin.adapter.i
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.EditGoodsInfo
import com.alvatec.farmuser.data.EventGoodsQRCode
import com.alvatec.farmuser.data.EventInitGoodsUnit
import com.alvatec.farmuser.data.EventRefreshGoods
import com.alvatec.farmuser.data.EventResultGoodsUnit
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.EventUpdateGoods
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.ItemCreateGoodsType1
import com.alvatec.farmuser.data.ItemCreateGoodsType2
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel
import com.alvatec.farmuser.databinding.FragmentCreateGoodsBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.CreateGoodsAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import com.alvatec.farmuser.ui.fragment.mission.SelectStaffFragment
import com.alvatec.farmuser.ui.fragment.mission.SelectTypeValueFragment
import com.umeng.analytics.MobclickAgent
import com.yalantis.ucrop.model.AspectRatio
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBICreateGoodsFragment : NBIBaseFragment() {

    private val viewModel: CreateGoodsViewModel by viewModel()
    var binding2: FragmentCreateGoodsBinding by newAutoClearedValue()

    lateinit var adapter: CreateGoodsAdapter
    /**
     * Created on the first upload tap by createImageChoiceDialog and reused on every later tap;
     * null until then.
     */
    private var dialog: QMUIDialog? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed;
        // its root is the view this fragment returns.
        binding2 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_create_goods, null, false)
        return binding2.root
    }

    override fun initView() {
        // A missing bundle or a missing key both give 0, which loadData treats as create mode and
        // skips any fetch.
        viewModel.goodsId = arguments?.getInt("GOODS_ID", 0) ?: 0
        viewModel.defaultGoodsTypeName = arguments?.getString("GOODS_TYPE_NAME", "") ?: ""

        val goodsCodeTap: Tap = Tap {
            hideKeyboard()
            val fragment = NBICommonEditFragment()
            // Edit type 2 is opened with the current qrcode as its default; the EventGoodsQRCode
            // observer further down is what writes a new code into qrcode.
            fragment.arguments = bundleOf("COMMON_EDIT_TYPE" to 2, "COMMON_EDIT_DEFAULT_CODE" to viewModel.qrcode.value)
            startFragmentForResult(fragment)
        }
        val goodsUnitTap: Tap = Tap {
            // When the view model forbids unit editing the tap does nothing at all, not even
            // hiding the keyboard.
            if (!viewModel.canEditUnit()) {
                return@Tap
            }
            hideKeyboard()
            // Posted before the unit fragment starts; the cast is unchecked, so goodsUnit's value
            // must be a MutableList<String> or null.
            LiveDataRegistry.INSTANCE.post(EventInitGoodsUnit(viewModel.goodsUnit.value as MutableList<String>?))
            startFragmentForResult(NBISetUnitFragment())
        }
        val goodsTypeTap: Tap = Tap {
            hideKeyboard()
            val fragment = NBISelectGoodsTypeFragment()
            val typeId = (viewModel.goodsType.value as GoodsType?)?.id
            // With no type chosen yet only the origin tag is sent; otherwise the current type id
            // goes along as well.
            fragment.arguments = if (typeId == null) {
                bundleOf("FRAGMENT_FROM" to "FRAGMENT_CREATE_GOODS")
            } else {
                bundleOf("GOODS_TYPE_ID" to typeId, "FRAGMENT_FROM" to "FRAGMENT_CREATE_GOODS")
            }
            startFragmentForResult(fragment)
        }
        val avatarTap: Tap = Tap {
            if (viewModel.needUploadPicture) {
                HDImageActivity.b(requireContext(), arrayOf("file://" + viewModel.path.value))
            } else {
                HDImageActivity.b(requireContext(), arrayOf(viewModel.path.value.toString()))
            }

        }
        val deleteAvatarTap: Tap = Tap {
            // Asks for confirmation first; only the sure action clears the picture by passing
            // null, and cancel just closes the dialog.
            QMUIDialog.MessageDialogBuilder(requiredContext).apply {
                setMessage(R.string.common_tips_sure_to_delete)
                addAction(R.string.common_btn_cancel, QMUIDialogAction.ActionListener { dialog, index -> dialog.dismiss() })
                addAction(R.string.common_btn_sure, QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                    viewModel.setGoodsPicture(null)
                })
            }.create().show()
        }
        val uploadTap: Tap = Tap {
            // The menu is built only on first use, so later taps show the same dialog instance.
            createImageChoiceDialog()
            dialog?.show()
        }
        val keeperTap : Tap = Tap {
            // The current keeper's user_id may be null. The Staff observer below is what applies a
            // keeper chosen in this picker.
            val keeperId = (viewModel.keeper.value as Staff?)?.user_id
            val fragment = SelectStaffFragment()

            fragment.arguments = bundleOf(
                "KEY_MISSION_LEADER_ID" to keeperId,
                "KEY_MISSION_UPDATE_LEADER" to true,
                "KEY_STAFF_TITLE" to viewModel.selectedKeeperTitle
            )
            fragment.show(childFragmentManager, "SelectStaffFragment")
        }

        // The seven handlers all share the type Tap, so their order here must match
        // CreateGoodsAdapter's constructor parameters; a swap would still compile.
        adapter = CreateGoodsAdapter(this, goodsCodeTap, goodsUnitTap, goodsTypeTap, keeperTap, avatarTap, deleteAvatarTap, uploadTap, viewModel)

        // Only ItemCreateGoodsType2 entries take the edited value into attr.value; any other type
        // or null at that position is ignored.
        adapter.valueChangeListener = { value, position ->
            val item = adapter.U(position)
            (item as? ItemCreateGoodsType2)?.let {
                it.attr.value = value
            }
        }
        adapter.u0 { _, position ->
            adapter.U(position)?.let {
                // Only ItemCreateGoodsType1 entries open the value picker; limit_type 1 sends
                // SINGLE as true, and any other limit_type sends false.
                if (it is ItemCreateGoodsType1) {
                    val fragment = SelectTypeValueFragment()
                    fragment.arguments = bundleOf(
                        "KEY_MISSION_TYPE_VALUE_PARENT_ID" to it.attr.id,
                        "KEY_MISSION_TYPE_VALUE_TITLE" to it.attr.name,
                        "KEY_MISSION_TYPE_VALUE_SINGLE" to (it.attr.limit_type == 1),
                        "KEY_MISSION_TYPE_VALUE_LIST" to it.attr.list
                    )
                    fragment.show(childFragmentManager, "SelectTypeValueFragment")
                }
            }
        }
        // Each list published by the view model, null included, is handed straight to the adapter.
        viewModel.data.observe(this, androidx.lifecycle.Observer<MutableList<i>?> {
            adapter.p0(it)

        })
        binding2.topBar.setTitle(R.string.repository_pager_title_create_goods)
        // Cancel goes through onBackPressed, the same exit that a successful submit uses.
        binding2.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        binding2.list.layoutManager = LinearLayoutManager(context)
        binding2.list.adapter = adapter

        binding2.setSubmitTap(Tap {
            submit()
        })

        // The data observer is registered above, so a list that update publishes reaches the
        // adapter.
        viewModel.update()

        // each handled event is cleared afterwards so it is not delivered again
        LiveDataRegistry.INSTANCE.observe<GoodsType>(this) {
            if (it != null) {
                viewModel.setGoodsType(it as GoodsType)
                LiveDataRegistry.INSTANCE.reset(GoodsType::class.java)
            }
        }

        LiveDataRegistry.INSTANCE.observe<Staff>(this) {
            if (it != null) {
                viewModel.updateKeeper(it as Staff)
                LiveDataRegistry.INSTANCE.reset(Staff::class.java)
            }
        }

        LiveDataRegistry.INSTANCE.observe<EventResultGoodsUnit>(this) {
            if (it != null) {
                viewModel.setGoodsUnit((it as EventResultGoodsUnit).unit)
                LiveDataRegistry.INSTANCE.reset(EventResultGoodsUnit::class.java)
            }
        }
        LiveDataRegistry.INSTANCE.observe<EventGoodsQRCode>(this) {
            if (it != null) {
                viewModel.qrcode.value = (it as EventGoodsQRCode).code
                LiveDataRegistry.INSTANCE.reset(EventGoodsQRCode::class.java)
            }
        }

        LiveDataRegistry.INSTANCE.observe<EventTypeAttribute>(this) {
            if (it != null) {
                // setGoodsTypeAttr returns a position; a negative one skips the adapter call,
                // otherwise that call gets the position plus one, e.g. 2 becomes 3.
                val position = viewModel.setGoodsTypeAttr(it as EventTypeAttribute)
                if (position >= 0) {
                    adapter.K(position + 1)
                }
                LiveDataRegistry.INSTANCE.reset(EventTypeAttribute::class.java)
            }
        }

    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    fun shouldLoadLazily(): Boolean {
        return false
    }

    override fun loadData() {
        // goodsId 0 means new goods, so the form keeps its defaults and the title set in initView
        // stays on create.
        if (viewModel.goodsId == 0) {
            return
        }
        binding2.topBar.setTitle(R.string.repository_pager_title_edit_goods)

        // The load is chained, goods info first and then all types in getGoodsType. The indicator
        // shown here stays up until the step that ends the chain calls onLoadFinished.
        viewModel.getGoodsInfo(Observer(
            fail = {
                onLoadFinished()
                hideKeyboard()
                false
            },
            loading = {
                showLoading(null, false)
            },
            success = {
                getGoodsType(it)
            }
        ))
    }


    /**
     * info may be null and is passed on as is; the form is filled only when both requests succeed.
     * The loading lambda is empty because the indicator from the first request is still showing.
     */
    private fun getGoodsType(info: EditGoodsInfo?) {
        viewModel.getAllGoodsType(Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = {

            },
            success = {
                onLoadFinished()
                viewModel.setGoodsDetailInfo(info, it)
            }
        ))
    }


    private fun createImageChoiceDialog() {
        // The context captured by the menu items comes from this first call.
        if (dialog == null) {
            val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
            // The camera item checks permission before dismissing, while the gallery item
            // dismisses first.
            builder.addItem(getString(R.string.common_btn_camera)) { _dialog, _ ->
                checkCameraPermission()
                _dialog.dismiss()
            }
            builder.addItem(getString(R.string.common_btn_gallery)) { _dialog, _ ->
                _dialog.dismiss()
                // The chained setup uses AppConfig's aspect ratio and the GLIDE loader type. Its
                // own result callback has an empty body, so the picture is applied only by the
                // subscription registered next.
                a.l(requiredContext)
                        .e()
                        .j()
                        .d()
                        .b(0, AspectRatio(AppConfig.aspectRatioTitle, AppConfig.aspectRatioX, AppConfig.aspectRatioY))
                        .a()
                        .f(ImageLoaderType.GLIDE)
                        .k(object : cn.finalteam.rxgalleryfinal.f.c<d_2>() {
                            override fun b(imageRadioResultEvent: d_2) {}
                        })
                        .i()

                // Each object received here becomes the picture path through toString, with no
                // type check.
                cn.finalteam.rxgalleryfinal.g.a.a().b(object : cn.finalteam.rxgalleryfinal.g.c.b() {
                    override fun b(t: Any) {
                        viewModel.setGoodsPicture(t.toString())
                    }

                    override fun a(): Boolean {
                        return true
                    }
                })
            }
            dialog = builder.create()
        }
    }

    private fun checkCameraPermission() {
        // Only an explicit true starts the picker; false or null shows the permission tip as a
        // toast.
        requestPermissionsById(R.string.request_camera_permission_tips, Manifest.permission.CAMERA)
                .observe(this, androidx.lifecycle.Observer<Boolean> {
                    if (it == true) {
                        ImagePicker.getInstance().apply {
                            setCallback(object : ImagePicker.ImagePickerCallback {
                                override fun getActivity(): Activity = baseFragmentActivity

                                override fun onImageSelected(uri: Uri?) {
                                    // A null uri passes null, which clears the picture the same
                                    // way the delete action does.
                                    viewModel.setGoodsPicture(uri?.path)
                                }

                                override fun onError(errorMessage: String) {
                                    showToast(errorMessage)
                                }

                                // Cancelling leaves the current picture unchanged.
                                override fun onCancel() {

                                }

                            })
                            start()
                        }

                    } else {
                        toast(R.string.request_camera_permission_tips)
                    }
                })
    }

    private fun submit() {
        // The loading step hides the keyboard before showing the indicator; on failure only the
        // indicator is closed and the screen stays open.
        viewModel.submit(Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = {
                hideKeyboard()
                showLoading(null, false)
            },
            success = {
                onLoadFinished()
                if (!viewModel.canEditUnit()) {
                    // Posted only when the unit was not editable; EventRefreshGoods is always
                    // posted, and the screen is left after both posts.
                    LiveDataRegistry.INSTANCE.post(EventUpdateGoods(viewModel.goodsTypeName.value as String?))
                }
                LiveDataRegistry.INSTANCE.post(EventRefreshGoods())
                onBackPressed()
            }
        ))
    }

    override fun onPause() {
        super.onPause()
        // Page timing ends on pause and starts again on resume, keyed by the class's simple name
        // so both calls match.
        MobclickAgent.onPageEnd(NBICreateGoodsFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBICreateGoodsFragment::class.java.simpleName)
    }
}
