package com.alvatec.farmuser.ui.fragment.repository

import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.a

/** The owner producer for the harvest view model, built from the fragment. */
class FragmentOwnerProvider(private val fragment: Fragment) : () -> a {
    /**
     * Built from the fragment on every call; nothing is cached here.
     */
    override fun invoke() = a.b.b(fragment)
}
