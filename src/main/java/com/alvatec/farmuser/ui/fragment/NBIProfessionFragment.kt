/*
 * Shows the professional version's introduction page with a back button in the top bar. Tapping
 * its contact action opens a confirmation dialog with the contact number, and confirming opens the
 * phone dialer with that number filled in. The screen has no data to fetch, so the base class's
 * deferred loadData call does nothing.
 */
package com.alvatec.farmuser.ui.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.databinding.InfoPageBindingBase
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment

class NBIProfessionFragment : NBIBaseFragment() {

    var binding by newAutoClearedValue<InfoPageBindingBase>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_introduction, null, false)
        return binding.root
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun initView() {
        binding.topBar.setTitle(R.string.tips_pro_introduction_pro_version_title)
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onNavigateBack() }

        // The block runs on every tap and builds a new dialog each time, reading the number from
        // resources.
        binding.tap = Tap {
            val phoneNumber = getString(R.string.tips_pro_introduction_contact_number)
            val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(context)
            builder.setTitle(R.string.common_title_tips)
            builder.setMessage(getString(R.string.common_tips_make_call_content, phoneNumber))
            builder.addAction(R.string.common_btn_cancel , DismissClickListener.INSTANCE)
            builder.addAction(R.string.common_btn_sure) { dialog, _ ->
                dialog.dismiss()
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                val dial = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$phoneNumber")
                dial.data = data
                // activity is null once the fragment is detached, and then confirming does nothing
                // beyond closing the dialog.
                activity?.startActivity(dial)
            }
            builder.show()
        }
    }

    override fun loadData() {
    }
}
