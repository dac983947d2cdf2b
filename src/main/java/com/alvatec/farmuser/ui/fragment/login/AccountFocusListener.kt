/*
 * Changes the account field's underline as focus moves, and is set on etAccount in
 * NBILoginFragment.initView. Focused, it takes color_1B3809 at height dp2px(1). Unfocused, it
 * takes color_821B3809 at height 1.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.view.View
import androidx.core.content.ContextCompat
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.databinding.FragmentMainLoginBinding
import com.alvatec.farmuser.donglee.R

internal class AccountFocusListener(private val binding: FragmentMainLoginBinding,private val fragment:NBILoginFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        binding.viewAccount.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (hasFocus) R.color.color_1B3809 else R.color.color_821B3809
            )
        )
        binding.viewAccount.layoutParams.apply {
            height = if (hasFocus) dp2px(1) else 1
            // The params must be assigned back through the setter so the view requests a new
            // layout. Changing height on the existing object alone would not be laid out again.
            binding.viewAccount.layoutParams = this
        }
    }

}
