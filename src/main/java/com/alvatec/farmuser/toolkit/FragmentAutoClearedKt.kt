package com.alvatec.farmuser.toolkit

import androidx.fragment.app.Fragment

/**
 * Use as `var x by autoCleared<T>()`. The value is cleared when the fragment is destroyed.
 */
fun <T: Any> Fragment.autoCleared(): AutoClearedValue<T> {
    return AutoClearedValue(this)
}

/**
 * Use as `var x by newAutoClearedValue<T>()`; the value is tied to fragment's lifecycle.
 */
fun <T: Any> Fragment.newAutoClearedValue(fragment: Fragment = this): AutoClearedValue<T> {
    return AutoClearedValue(fragment)
}
