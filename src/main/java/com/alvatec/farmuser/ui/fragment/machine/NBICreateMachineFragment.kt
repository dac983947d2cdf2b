/*
 * Lets the user enter a machine's name, model, cost, type and photo, then submits them through
 * CreateMachineViewModel. The record is created as new, or edited when a MachineDetail is handed
 * over through LiveDataRegistry. Each row mirrors a LiveData in the view model, and the observers
 * in observeViewModel redraw the rows from it. Text values come back as EditTextEvent through
 * onEvent, the type arrives through the registry's MachineType entry, and the photo comes from the
 * gallery crop or the camera picker. initView needs the views bound in onCreateView, and it
 * resolves the colours before it registers observers. After submitting, the page closes and posts
 * a refresh event into the registry.
 */
package com.alvatec.farmuser.ui.fragment.machine

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.EventRefreshMachine
import com.alvatec.farmuser.data.EventRefreshMachineDetail
import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.viewmodel.machine.CreateMachineViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.EditTextEvent
import com.alvatec.farmuser.event.OtherEvent
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.permission.PermissionCallback
import com.alvatec.farmuser.permission.PermissionPresenter
import com.alvatec.farmuser.toolkit.ImageLoader
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.NBICreateFarmingTypeFragment
import com.alvatec.farmuser.ui.fragment.repository.NBISelectGoodsTypeFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.umeng.analytics.MobclickAgent
import com.yalantis.ucrop.model.AspectRatio
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements GoodsCallback and PermissionCallback so that the two presenters built in initView can
 * report back to this fragment.
 */
class NBICreateMachineFragment : NBIBaseFragment(), GoodsCallback,
    PermissionCallback {
    /**
     * Zero until initView resolves it; the row observers use it, which is why observeViewModel
     * runs only after these colours are set.
     */
    private var hintColor: Int = 0
    private var descriptionColor: Int = 0
    /**
     * Built on the first upload click by showImagePicker and reused on every later click.
     */
    private var pickerDialog: QMUIDialog? = null
    /**
     * ButterKnife fills these lateinit fields in onCreateView, so reading any of them before that
     * throws.
     */
    @BindView(R.id.btnUpload)
    lateinit var mBtnUpload: RelativeLayout
    @BindView(R.id.goodsAvatar)
    lateinit var mImgAvatar: AppCompatImageView
    @BindView(R.id.btnDeleteImg)
    lateinit var mImgDelete: QMUIAlphaImageButton
    @BindView(R.id.machineCoast)
    lateinit var mItemMachineCoast: QMUICommonListItemView
    @BindView(R.id.machineModel)
    lateinit var mItemMachineModel: QMUICommonListItemView
    @BindView(R.id.machineName)
    lateinit var mItemMachineName: QMUICommonListItemView
    @BindView(R.id.machineType)
    lateinit var mItemMachineType: QMUICommonListItemView
    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    /**
     * Supplied by Koin's viewModel delegate; all form state lives here, and the observers redraw
     * the rows from it.
     */
    private val viewModelLazy: CreateMachineViewModel by viewModel()
    private var cameraPermissionRequester: PermissionPresenter? = null
    private var permissionHelper: GoodsPresenter? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated without a parent, which the lint suppression above allows; ButterKnife then
        // binds every annotated field and the click handler against this view.
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_create_machine, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onPermissionGranted(permission: String, isFirst: Boolean) {

    }

    override fun loadData() {

    }
    /**
     * Only a CAMERA denial shows a message; any other permission is ignored.
     */
    override fun onPermissionDenied(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                val message = getString(R.string.request_camera_permission_tips)
                showToast(message)
            }
        }
    }

    override fun initView() {
        // Both presenters get this fragment as their view; the permission presenter is used later
        // by the camera option in the picker dialog.
        permissionHelper = GoodsPresenter(requiredContext)
        permissionHelper!!.setView(this)

        val permissionBuilder = PermissionPresenter.Builder()
        permissionBuilder.setFragment(this)
        permissionBuilder.setActivity(baseFragmentActivity)
        permissionBuilder.setView(this)
        cameraPermissionRequester = permissionBuilder.build()
        cameraPermissionRequester!!.setView(this)

        hintColor = ContextCompat.getColor(requiredContext, R.color.app_config_color_hint_text)
        descriptionColor = ContextCompat.getColor(requiredContext, R.color.app_config_color_description)

        mTopBar.setTitle(R.string.repository_pager_title_create_machine)
        mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }

        // Each row starts with its title, a hint as detail text in hint colour, a chevron and a
        // 16sp detail size; the observers replace the hint once a value exists.
        mItemMachineName.text = getString(R.string.repository_title_machine_name)
        mItemMachineName.detailText = getString(R.string.repository_hint_machine_name)
        mItemMachineName.detailTextView.setTextColor(hintColor)
        mItemMachineName.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        mItemMachineName.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

        mItemMachineModel.text = getString(R.string.repository_title_machine_model)
        mItemMachineModel.detailText = getString(R.string.repository_hint_please_input_model)
        mItemMachineModel.detailTextView.setTextColor(hintColor)
        mItemMachineModel.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        mItemMachineModel.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

        mItemMachineCoast.text = getString(R.string.repository_title_machine_coast)
        mItemMachineCoast.detailText = getString(R.string.repository_hint_please_input_coast)
        mItemMachineCoast.detailTextView.setTextColor(hintColor)
        mItemMachineCoast.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        mItemMachineCoast.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

        mItemMachineType.text = getString(R.string.repository_title_machine_detail_type)
        mItemMachineType.detailText = getString(R.string.repository_hint_please_select)
        mItemMachineType.detailTextView.setTextColor(hintColor)
        mItemMachineType.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        mItemMachineType.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

        // Called here because the observers read hintColor and descriptionColor, which are set
        // just above.
        observeViewModel()

        // Edit hand-off: a MachineDetail found in the registry switches the title to edit mode and
        // is stored in the view model. A null value is skipped, and the clearing step below
        // produces exactly such a null.
        val detailObserver = Observer<Any?> {
            if (it == null) {
                return@Observer
            }
            mTopBar.setTitle(R.string.repository_pager_title_edit_machine)
            viewModelLazy.detail = it as MachineDetail
            // Clear the pending value so it is not delivered again
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(MachineDetail::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[MachineDetail::class.java] as MutableLiveData<Any?>?)?.postValue(null)
            } else {
                // With no entry present, a fresh entry holding null is registered, so later
                // lookups find an already consumed state.
                val data = MutableLiveData<Any?>()
                data.value = null
                LiveDataRegistry.INSTANCE.liveDataCache[MachineDetail::class.java] = data
            }
        }
        // Observing an existing entry delivers its latest value once this fragment is active, so a
        // detail placed there before navigation still arrives. Without an entry, an empty one is
        // registered so that a later sender can post into it.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(MachineDetail::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[MachineDetail::class.java] as MutableLiveData<Any?>?)?.observe(this, detailObserver)
        } else {
            val data = MutableLiveData<Any?>()
            data.observe(this, detailObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[MachineDetail::class.java] = data
        }
        // Same pattern for a MachineType entry: a non-null value becomes the view model's
        // machineType, whose observer updates the type row, and the entry is then reset to null.
        val typeObserver = Observer<Any?> {
            if (it == null) {
                return@Observer
            }
            viewModelLazy.machineType.value = it as MachineType
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(MachineType::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[MachineType::class.java] as MutableLiveData<Any?>?)?.postValue(null)
            } else {
                val data = MutableLiveData<Any?>()
                data.value = null
                LiveDataRegistry.INSTANCE.liveDataCache[MachineType::class.java] = data
            }
        }
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(MachineType::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[MachineType::class.java] as MutableLiveData<Any?>?)?.observe(this, typeObserver)
        } else {
            val data = MutableLiveData<Any?>()
            data.observe(this, typeObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[MachineType::class.java] = data
        }
    }

    private fun showImagePicker() {
        // The dialog is built only once, and later calls keep the cached one.
        if (pickerDialog == null) {
            val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
            builder.addItem(getString(R.string.common_btn_camera)) { dialog, _ ->
                dialog.dismiss()
                // The camera path goes through the permission presenter; the outcome returns
                // through onPermissionGranted, onPermissionDenied or onPermissionRationale.
                cameraPermissionRequester!!.requestPermission(Manifest.permission.CAMERA)
            }
            builder.addItem(getString(R.string.common_btn_gallery)) { dialog, _ ->
                dialog.dismiss()
                // Opens a single-image gallery with cropping at the aspect ratio from AppConfig,
                // with images loaded by Glide.
                val imagePickerBuilder = RxGalleryFinal.with(requiredContext)
                imagePickerBuilder.image()
                imagePickerBuilder.radio()
                imagePickerBuilder.crop()
                imagePickerBuilder.cropAspectRatioOptions(0,
                    AspectRatio(AppConfig.cropTitle, AppConfig.cropRatioX, AppConfig.cropRatioY))
                imagePickerBuilder.a()
                imagePickerBuilder.imageLoader(ImageLoaderType.GLIDE)
                imagePickerBuilder.subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    // The cropped image arrives through the radio image listener below
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                    }
                })
                imagePickerBuilder.openGallery()
                // The listener is set on a singleton; cropAfter stores the string form of the
                // cropped result as the image, and the image observer then shows it.
                RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
                    override fun isCrop(): Boolean {
                        return true
                    }

                    override fun cropAfter(t: Any) {
                        viewModelLazy.image.value = t.toString()
                    }
                })
            }
            pickerDialog = builder.create()
        }
    }

    private fun observeViewModel() {
        // A null or empty name shows the hint string in hint colour, and any other value is shown
        // in description colour. Type, model and fee follow the same pattern below.
        viewModelLazy.name.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                mItemMachineName.detailTextView.setText(R.string.repository_hint_machine_name)
                mItemMachineName.detailTextView.setTextColor(
                    ContextCompat.getColor(
                        requiredContext,
                        R.color.app_config_color_hint_text
                    )
                )
            } else {
                mItemMachineName.detailTextView.text = it
                mItemMachineName.detailTextView.setTextColor(
                    descriptionColor
                )
            }
        })

        viewModelLazy.machineType.observe(this, Observer {
            if (it == null) {
                mItemMachineType.detailTextView.setText(R.string.repository_hint_please_select)
                mItemMachineType.detailTextView.setTextColor(hintColor)
            } else {
                mItemMachineType.detailTextView.text = it.name
                mItemMachineType.detailTextView.setTextColor(descriptionColor)
            }
        })

        viewModelLazy.model.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                mItemMachineModel.detailTextView.setText(R.string.repository_hint_please_input_model)
                mItemMachineModel.detailTextView.setTextColor(hintColor)
            } else {
                mItemMachineModel.detailTextView.text = it
                mItemMachineModel.detailTextView.setTextColor(descriptionColor)
            }
        })

        viewModelLazy.fee.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                mItemMachineCoast.detailTextView.setText(R.string.repository_hint_please_input_coast)
                mItemMachineCoast.detailTextView.setTextColor(hintColor)
            } else {
                // The unit string is appended only for display: a stored fee of "120" shows as
                // "120" followed by that unit text, while the view model keeps "120".
                mItemMachineCoast.detailTextView.text = it + getString(R.string.repository_title_coast_unit)
                mItemMachineCoast.detailTextView.setTextColor(descriptionColor)
            }
        })

        // Null or empty means no photo, so the upload button shows; otherwise the image is loaded
        // and the delete button appears.
        viewModelLazy.image.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                mImgAvatar.visibility = View.GONE
                mImgDelete.visibility = View.GONE
                mBtnUpload.visibility = View.VISIBLE
            } else {
                mImgAvatar.visibility = View.VISIBLE
                mImgDelete.visibility = View.VISIBLE
                mBtnUpload.visibility = View.GONE
                ImageLoader.getInstance().loadCropped(mImgAvatar, it)
            }
        })
    }

    private fun submitMachine() {
        // Of the three callbacks, the one receiving an Int ends the loading state and returns
        // false. The second shows the loading indicator, and the third finishes loading, leaves
        // the page and posts a refresh.
        viewModelLazy.submit(com.alvatec.farmuser.data.Observer({ _: Int ->
            onLoadFinished()
            false
        }, { showLoadingById(R.string.loading_request, false) }, {
            onLoadFinished()
            onBackPressed()
            // Edit mode posts EventRefreshMachineDetail and create mode posts EventRefreshMachine,
            // each into the registry entry keyed by its class.
            if (viewModelLazy.inEdit()) {
                val detail = EventRefreshMachineDetail()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMachineDetail::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachineDetail::class.java] as MutableLiveData<Any?>?)?.postValue(detail)
                } else {
                    // With no entry yet, the value is set directly, so an observer that registers
                    // later still receives it as the latest value.
                    val data = MutableLiveData<Any?>()
                    data.value = detail
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachineDetail::class.java] = data
                }
            } else {
                val machine = EventRefreshMachine()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMachine::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachine::class.java] as MutableLiveData<Any?>?)?.postValue(machine)
                } else {
                    val data = MutableLiveData<Any?>()
                    data.value = machine
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachine::class.java] = data
                }
            }
        }))
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    /**
     * A stateless, shared cancel action that only dismisses the dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    @OnClick
    internal fun onClick(view: View) {
        // An editor fragment and a bundle are prepared on every click, but only the name, model
        // and cost branches use them.
        val fragment = NBICreateFarmingTypeFragment()
        val bundle = Bundle()
        when (view.id) {
            R.id.btnSave -> {
                submitMachine()
            }
            R.id.btnDeleteImg -> {
                val builder = QMUIDialog.MessageDialogBuilder(requiredContext)
                builder.setMessage(R.string.common_tips_sure_to_delete)
                builder.addAction(R.string.common_btn_cancel, DismissDialogListener)
                // Confirming clears the photo: the visibility switches at once, and the null image
                // value leads the image observer to the same state.
                builder.addAction(R.string.common_btn_sure) { dialog, _ ->
                    dialog.dismiss()
                    mImgAvatar.visibility = View.GONE
                    mImgDelete.visibility = View.GONE
                    mBtnUpload.visibility = View.VISIBLE
                    viewModelLazy.image.value = null
                }
                builder.create().show()
            }
            R.id.btnUpload -> {
                showImagePicker()
                // showImagePicker guarantees that pickerDialog is set before it is shown.
                pickerDialog!!.show()
            }
            R.id.goodsAvatar -> {
                val url = viewModelLazy.image.value as String?
                if (url.isNullOrEmpty()) {
                    return
                }
                var urls = Array(1) { url }
                if (url != viewModelLazy.detail?.image) {
                    urls = Array(1) { "file://$url" }
                }
                HDImageActivity.b(requireContext(), urls)
            }
            R.id.machineType -> {
                val selectGoodsTypeFragment = NBISelectGoodsTypeFragment()
                // The current type id is sent, or 0 when no type is chosen, together with a tag
                // naming this screen as the caller.
                val currentMachine = viewModelLazy.machineType.value as MachineType?
                selectGoodsTypeFragment.arguments = bundleOf(
                    "GOODS_TYPE_ID" to (currentMachine?.id ?: 0),
                    "FRAGMENT_FROM" to "FRAGMENT_CREATE_MACHINE"
                )
                startFragment(selectGoodsTypeFragment)
            }
            R.id.machineCoast -> {
                // The row's title resource id tells the shared editor which field it edits. The
                // current value is added only when non-empty, so an empty field opens blank.
                bundle.putInt(
                    "KEY_from_fragment_name",
                    R.string.repository_title_machine_coast
                )
                val value = viewModelLazy.fee.value as String?
                if (value.isNullOrEmpty()) {
                    fragment.arguments = bundle
                    startFragment(fragment)
                } else {
                    bundle.putString("KEY_repository_goods_name", value)
                    fragment.arguments = bundle
                    startFragment(fragment)
                }
            }
            R.id.machineModel -> {
                // Same as the cost branch, keyed by the model title; the result returns through
                // onEvent.
                bundle.putInt(
                    "KEY_from_fragment_name",
                    R.string.repository_title_machine_model
                )
                val value = viewModelLazy.model.value as String?
                if (value.isNullOrEmpty()) {
                    fragment.arguments = bundle
                    startFragment(fragment)
                } else {
                    bundle.putString("KEY_repository_goods_name", value)
                    fragment.arguments = bundle
                    startFragment(fragment)
                }
            }
            R.id.machineName -> {
                // Same as the cost branch, keyed by the name title.
                bundle.putInt(
                    "KEY_from_fragment_name",
                    R.string.repository_title_machine_name
                )
                val value = viewModelLazy.name.value as String?
                if (value.isNullOrEmpty()) {
                    fragment.arguments = bundle
                    startFragment(fragment)
                } else {
                    bundle.putString("KEY_repository_goods_name", value)
                    fragment.arguments = bundle
                    startFragment(fragment)
                }
            }
        }
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event) {
            is EditTextEvent -> {
                // Each event type code routes its text into one field: 3100 to fee, 2100 to model
                // and 1100 to name. Any other code is ignored.
                when (event.type) {
                    3100 -> {
                        viewModelLazy.fee.value = event.fee
                    }
                    2100 -> {
                        viewModelLazy.model.value = event.model
                    }
                    1100 -> {
                        viewModelLazy.name.value = event.name
                    }
                }
            }
            is OtherEvent -> {
            }
        }
    }

    /**
     * Returning false turns off the swipe-back gesture on this form.
     */
    override fun canDragBack(): Boolean {
        return false
    }

    /**
     * Analytics page timing: onResume starts and onPause ends a page named by the class's simple
     * name, so each visit is one paired interval.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBICreateMachineFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBICreateMachineFragment::class.java.simpleName)
    }

    override fun onPermissionRationale(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                // On a CAMERA rationale this starts ImagePicker. The path of a non-null result
                // becomes the image, errors are shown as a toast, and cancel leaves the form
                // unchanged.
                ImagePicker.getInstance().apply {
                    setCallback(object : ImagePicker.ImagePickerCallback {
                        override fun onError(errorMessage: String) {
                            showToast(errorMessage)
                        }

                        override fun onImageSelected(uri: Uri?) {
                            if (null != uri) {
                                viewModelLazy.image.value = uri.path
                            }
                        }

                        override fun onCancel() {

                        }

                        // The picker runs against the hosting activity.
                        override fun getActivity(): Activity {
                            return baseFragmentActivity
                        }
                    })
                    start()
                }
            }
        }
    }

}
