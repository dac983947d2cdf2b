/*
 * Zero-argument function that resolves CreateMissionViewModel for a fragment through Koin. It
 * keeps the qualifier, the owner supplier and the optional parameters supplier until it is
 * invoked.
 */
package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment

import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Lambda. Do not use directly. */
@Suppress(names = *["UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
public class NBICreateMissionFragmentViewModelLambda : Function0<CreateMissionViewModel> {
  private val fragment: Fragment

  private val qualifier: Qualifier?

  private val owner: () -> ViewModelOwner

  private val parameters: (() -> DefinitionParameters)?

  public constructor(
    fragment: Fragment,
    qualifier: Qualifier?,
    owner: () -> ViewModelOwner,
    parameters: (() -> DefinitionParameters)?
  ) : super() {
    this.fragment = fragment
    this.qualifier = qualifier
    this.owner = owner
    this.parameters = parameters
  }

  /**
   * Nothing is resolved when this object is built. The owner and parameters are functions, so they
   * are evaluated only when invoke runs, and the fragment must be able to provide a ViewModel
   * store at that point.
   */
  public override fun invoke(): CreateMissionViewModel = fragment.getViewModel(qualifier, null,
      owner, CreateMissionViewModel::class, parameters)
}
