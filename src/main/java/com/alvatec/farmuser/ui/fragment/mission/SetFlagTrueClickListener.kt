/*
 * Opens the create-mission fragment's house worker picker for the stored row position, passing
 * true.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.view.View

class SetFlagTrueClickListener constructor(private val position: Int,
    private val fragment: NBICreateMissionFragment, index: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    fragment.openHouseWorkerPicker(position, true)
  }
}
