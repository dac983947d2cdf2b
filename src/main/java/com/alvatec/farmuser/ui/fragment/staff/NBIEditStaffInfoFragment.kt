/*
 * Runs the create-or-edit staff screen: it binds EditStaffViewModel to the layout, starts in
 * create mode and switches to edit mode when a StaffInfo value arrives through the shared
 * LiveDataRegistry. Country and role picks are written into the view model's LiveData, the role
 * arriving as a Role event. Submit calls edit or addStaff depending on isEditing, and delete is
 * only offered once edit mode is on, behind a confirm dialog. Events are cleared with null after
 * use so LiveData does not replay them to a later observer.
 */
package com.alvatec.farmuser.ui.fragment.staff

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bigkoo.pickerview.d.e_2
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.EventRefreshUserInfo
import com.alvatec.farmuser.data.EventRefreshUserList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Role
import com.alvatec.farmuser.data.StaffInfo
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.copy
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel
import com.alvatec.farmuser.databinding.FragmentEditStaffBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIEditStaffInfoFragment : NBIBaseFragment() {

    private val staffViewModel by viewModel<EditStaffViewModel>()
    /**
     * Auto-cleared so the view binding is not kept after the view is gone; it must be assigned in
     * onCreateView before initView touches it.
     */
    var binding: FragmentEditStaffBinding by newAutoClearedValue()
    override fun loadData() {}
    fun shouldAutoLoad() = false
    override fun initView() {
        binding.topBar.setTitle(R.string.staff_page_title_create_staff)
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.setSelectCountry(Tap {
            showCountryPicker()
        })
        binding.setSelectRole(Tap {

            openFragment(NBISelectRoleFragment().apply {
                // Passes the currently chosen role id so the next screen can preselect it; the
                // value is null when no role has been chosen yet.
                arguments = bundleOf("ROLE_ID" to staffViewModel.role.value?.id)
            })
        })
        binding.setSubmit(Tap {
            submitStaff()
        })
        binding.setViewModel(staffViewModel)
        // Without a lifecycle owner, data binding would not observe the view model's LiveData, so
        // role and country changes would not show in the layout.
        binding.lifecycleOwner = this

        // A StaffInfo value switches the page from create to edit: it stores the staff, retitles
        // the bar and adds a red delete button; a null value is ignored.
        observeEvent(StaffInfo::class.java, androidx.lifecycle.Observer<Any?> {
            (it as StaffInfo?)?.let { info->
                staffViewModel.staff = info
                binding.topBar.setTitle(R.string.staff_page_title_edit_staff)
                binding.topBar.addRightTextButton(R.string.common_btn_delete, R.id.top_right_id_first).setTextColor(
                    ContextCompat.getColor(requiredContext, R.color.app_config_color_red)
                )
                binding.topBar.findViewById<View>(R.id.top_right_id_first).setOnClickListener {
                    showDeleteConfirm()
                }

                // Clears the sticky value so that reopening this screen starts in create mode
                // instead of replaying the last staff.
                postEvent(StaffInfo::class.java, null)}

        })

        observeEvent(Role::class.java, androidx.lifecycle.Observer<Any?> {
            (it as Role?)?.let {
                staffViewModel.role.value = it
                // Same clearing as for StaffInfo, so a stale role is not applied to the next
                // opened form.
                postEvent(Role::class.java, null)
            }
        })
    }

    private fun deleteStaff(){
        // The first lambda ends loading and returns false, the second shows a non-cancelable
        // loading state, and the third runs with the result.
        staffViewModel.delete(Observer({
            onLoadFinished()
            false
        }, {
            showLoading(null, false)
        }, {
            onLoadFinished()
            toast(R.string.common_tips_delete_success)
            // On success, pops back to NBIStaffFragment by class and asks the user list to
            // refresh.
            getBaseActivity().popFragmentByClass(NBIStaffFragment::class.java)
            postEvent(EventRefreshUserList::class.java, EventRefreshUserList())
        }
        ))
    }

    private fun showCountryPicker() {
        // Closes the soft keyboard first so it does not stay open over the picker.
        this.hideKeyboard()
        val list = staffViewModel.countries

        val options = com.bigkoo.pickerview.b.a(
            requiredContext,
            e_2 { options1, _, _, _ -> staffViewModel.country.value = list[options1] }).apply {
            p(getString(R.string.board_title_select_country))

            h(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_config_color_chart_line
                )
            )

            o(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.qmui_config_color_white
                )
            )
            n(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_color_blue_2
                )
            )
            e(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_color_blue_2
                )
            )
            l(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_color_blue_2
                )
            )
            d(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.qmui_config_color_white
                )
            )
            g(18)
        }.a<Country>()
        options.A(list)
        // Only when a country is already chosen; if it is not in the list, indexOf gives -1.
        staffViewModel.country.value?.let { country->
            options.C(list.indexOf(country))
        }

        options.v()
    }

    private fun showDeleteConfirm() {
        val builder = QMUIDialog.MessageDialogBuilder(requiredContext)
        builder.setMessage(R.string.staff_title_confirm2delete)
        builder.addAction(0, R.string.common_btn_cancel, 0, DismissClickListener.instance)
        // The dialog is dismissed before deleting so it does not stay on screen while loading
        // runs.
        builder.addAction(0, R.string.common_btn_delete, 0) { dialog, _ ->
            dialog.dismiss()
            deleteStaff()
        }
        builder.show()
    }

    private fun submitStaff() {
        // Editing refreshes user info and leaves; adding may return a generated password that must
        // be shown before leaving.
        if (staffViewModel.isEditing()) {
            staffViewModel.edit(Observer({
                onLoadFinished()
                false
            }, {
                showLoading(null, false)
            }, {
                onLoadFinished()
                postEvent(EventRefreshUserInfo::class.java, EventRefreshUserInfo())
                onBackPressed()
            }))
        } else {
            staffViewModel.addStaff(Observer({
                onLoadFinished()
                false
            }, {
                showLoading(null, false)
            }, {
                onLoadFinished()
                // A null or empty result means no password to show, so the list is refreshed at
                // once; otherwise the refresh and exit wait for the password dialog's save action.
                if (it.isNullOrEmpty()) {
                    postEvent(EventRefreshUserList::class.java, EventRefreshUserList())
                    onBackPressed()
                } else {
                    showPasswordDialog(it)
                }

            }))
        }

    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View? {
        // Inflated with no parent and not attached, so the base fragment can attach the returned
        // root itself.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_edit_staff,
            null,
            false
        )

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Ends the analytics page timing that onResume started under the same class name.
        MobclickAgent.onPageEnd(NBIEditStaffInfoFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIEditStaffInfoFragment::class.java.simpleName)
    }
    private fun showPasswordDialog(password: String) {
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setTitle(R.string.common_tips_create_success)
        builder.setMessage(getString(R.string.format_password, password))
        builder.addAction(
            0,
            R.string.common_btn_save,
            0
        ) { dialog, _ ->
            dialog.dismiss()
            context?.let {
                // The password is copied only when the fragment still has a context; the toast,
                // refresh and back navigation run either way.
                it.copy(password)
            }
            toast(R.string.copy_success)
            postEvent(EventRefreshUserList::class.java, EventRefreshUserList())
            onBackPressed()
        }
        // With back and outside taps disabled, the save action is the only way out, so the
        // password is always seen before leaving.
        builder.setCancelable(false)

        builder.setCanceledOnTouchOutside(false)
        builder.show()
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    // Posts a value to the shared class-keyed LiveData, creating it on first use.
    @Suppress("UNCHECKED_CAST")
    private fun postEvent(clazz: Class<*>, value: Any?) {
        val registry = LiveDataRegistry.INSTANCE
        // An existing LiveData gets postValue, which may be called off the main thread; a new one
        // is filled with setValue, which must run on the main thread.
        if (registry.liveDataCache.containsKey(clazz)) {
            (registry.liveDataCache[clazz] as MutableLiveData<Any?>?)?.postValue(value)
        } else {
            val data = MutableLiveData<Any?>()
            data.value = value
            registry.liveDataCache[clazz] = data
        }
    }

    // Observes the shared class-keyed LiveData, creating it on first use.
    @Suppress("UNCHECKED_CAST")
    private fun observeEvent(clazz: Class<*>, observer: androidx.lifecycle.Observer<Any?>) {
        val registry = LiveDataRegistry.INSTANCE
        if (registry.liveDataCache.containsKey(clazz)) {
            (registry.liveDataCache[clazz] as LiveData<Any?>?)?.observe(this, observer)
        } else {
            val data = MutableLiveData<Any?>()
            data.observe(this, observer)
            registry.liveDataCache[clazz] = data
        }
    }
}
