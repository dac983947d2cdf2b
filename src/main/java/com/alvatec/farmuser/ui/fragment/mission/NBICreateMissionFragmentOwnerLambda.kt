/*
 * Wraps a fragment in a zero-argument function that returns the fragment as the Koin ViewModel
 * owner, so a view model is scoped to it.
 */
package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ViewModelOwner

/** Lambda. Do not use directly. */
@Suppress(names = *["UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
public class NBICreateMissionFragmentOwnerLambda : Function0<ViewModelOwner> {
  private val fragment: Fragment

  public constructor(fragment: Fragment) : super() {
    this.fragment = fragment
  }

  public override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment)
}
