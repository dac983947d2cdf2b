package com.alvatec.farmuser.ui.fragment.repository

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.viewmodel.repository.AddHarvestViewModel
import org.koin.android.viewmodel.a
import org.koin.android.viewmodel.ext.android.b
import org.koin.core.parameter.ParametersHolder

/** Creates or retrieves the harvest view model for the fragment. */
class HarvestViewModelCreator(private val fragment: Fragment, private val qualifier: org.koin.core.f.a?, private val owner: (() -> a)?, private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    /**
     * Always requests AddHarvestViewModel, handing through the qualifier, owner producer and
     * parameters unchanged; each may be null.
     */
    override fun invoke() = b.a(fragment, qualifier, owner, AddHarvestViewModel::class, parameters)
}
