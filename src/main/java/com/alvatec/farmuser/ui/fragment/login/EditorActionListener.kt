/*
 * Lets the Done key on the password keyboard submit the login, with the same agreement check as
 * the login button: login runs only when cbCheck is ticked, and otherwise a notice toast is shown.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.alvatec.farmuser.databinding.FragmentMainLoginBinding
import com.alvatec.farmuser.donglee.R

internal class EditorActionListener(private val binding: FragmentMainLoginBinding,private val fragment: NBILoginFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.binding.cbCheck.isChecked) {
                fragment.login(binding.etAccount.text.toString(), binding.etPassword.text.toString())
            } else {
                ToastUtils.showShort(R.string.login_agreement_notice)
            }
            // Returning true consumes Done whether or not login ran. Any other action id returns
            // false and gets the default handling.
            return true
        }
        return false
    }

}
