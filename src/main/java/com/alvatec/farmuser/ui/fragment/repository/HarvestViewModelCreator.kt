package com.alvatec.farmuser.ui.fragment.repository

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.viewmodel.repository.AddHarvestViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Creates or retrieves the harvest view model for the fragment. */
class HarvestViewModelCreator(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner: () -> ViewModelOwner, private val parameters: (() -> DefinitionParameters)?) : () -> ViewModel {
    /**
     * Always requests AddHarvestViewModel, handing through the qualifier, owner producer and
     * parameters unchanged; qualifier and parameters may be null.
     */
    override fun invoke() = fragment.getViewModel(qualifier, null, owner, AddHarvestViewModel::class, parameters)
}
