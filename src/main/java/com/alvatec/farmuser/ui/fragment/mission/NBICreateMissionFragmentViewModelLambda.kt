package com.alvatec.farmuser.ui.fragment.mission

import androidx.fragment.app.Fragment

import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel

import org.koin.android.viewmodel.ext.android.b
import org.koin.core.f.a

/** Lambda. Do not use directly. */
@Suppress(names = *["UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"])
public class NBICreateMissionFragmentViewModelLambda : Function0<CreateMissionViewModel> {
  private val fragment: Fragment

  private val qualifier: a?

  private val owner: () -> org.koin.android.viewmodel.a

  private val parameters: (() -> Any)?

  public constructor(
    fragment: Fragment,
    qualifier: a?,
    owner: () -> org.koin.android.viewmodel.a,
    parameters: (() -> Any)?
  ) : super() {
    this.fragment = fragment
    this.qualifier = qualifier
    this.owner = owner
    this.parameters = parameters
  }

  /**
   * Arguments are stored at construction and passed unchanged on every invoke, so resolution waits
   * until the first call. qualifier and parameters may be null and are passed on as given.
   */
  public override fun invoke(): CreateMissionViewModel = b.a(fragment, qualifier,
      owner, CreateMissionViewModel::class, parameters)
}
