/*
 * Shows a recorder dialog whose buttons reach RecorderViewModel through data binding. Cancel
 * clears the view model and dismisses the dialog, finish calls finish and dismisses, and toggle
 * only calls toggle. The binding is inflated in onCreateView before onActivityCreated wires it.
 * onStop clears the view model on every stop.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.getScreenWidth
import com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel
import com.alvatec.farmuser.databinding.DialogRecorderBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecorderFragment: AppCompatDialogFragment() {
    private val viewModel by viewModel<RecorderViewModel>()
    var binding by newAutoClearedValue<DialogRecorderBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_recorder, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.setOnCancel(Tap {
            // clear() runs before dismiss(), so the view model is reset before the dialog closes.
            viewModel.clear()
            dismiss()
        })

        binding.setOnFinish(Tap {
            viewModel.finish()
            dismiss()
        })

        binding.setOnToggle(Tap {
            viewModel.toggle()
        })

        binding.setViewModel(viewModel)
        // This lets the layout's binding expressions observe LiveData under this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this)
    }

    override fun onResume() {
        super.onResume()
        // Back presses and outside touches cannot close the dialog, so only the cancel and finish
        // buttons dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            // This return leaves onResume itself when the fragment has no context, which skips the
            // window sizing.
            this@RecorderFragment.context ?: return
            // The dialog is three fifths of the screen width. A 1080 px screen gives 648 px.
            val width = getScreenWidth() * 3 / 5
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop also follows the dismiss() that finish triggers, so clear() runs after finish()
        // too. It also runs when the app is backgrounded while the dialog is open.
        viewModel.clear()
    }
}
