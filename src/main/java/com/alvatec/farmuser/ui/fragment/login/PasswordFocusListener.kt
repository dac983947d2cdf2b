/*
 * Changes the password field's underline as focus moves, and is set on etPassword in
 * NBILoginFragment.initView. Focused, it takes color_1B3809 at height dp2px(1). Unfocused, it
 * takes color_821B3809 at height 1.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.view.View
import androidx.core.content.ContextCompat
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.databinding.FragmentMainLoginBinding
import com.alvatec.farmuser.donglee.R

internal class PasswordFocusListener(private val binding: FragmentMainLoginBinding,private val fragment:NBILoginFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        binding.viewPassword.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (hasFocus) R.color.color_1B3809 else R.color.color_821B3809
            )
        )
        binding.viewPassword.layoutParams.apply {
            height = if (hasFocus) dp2px(1) else 1
            // The new height is laid out only because the params are set back on the view.
            binding.viewPassword.layoutParams = this
        }
    }

}
