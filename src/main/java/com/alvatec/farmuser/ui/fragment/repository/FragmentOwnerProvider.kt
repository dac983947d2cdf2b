package com.alvatec.farmuser.ui.fragment.repository

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/** The owner producer for the harvest view model, built from the fragment. */
class FragmentOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    /**
     * Built from the fragment on every call; nothing is cached here.
     */
    override fun invoke() = ViewModelOwner.from(fragment)
}
