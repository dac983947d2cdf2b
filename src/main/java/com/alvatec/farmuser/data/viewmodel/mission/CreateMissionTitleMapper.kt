/*
 * Maps a mission type to a page title resource: 10 gives the create-record title, and null or any
 * other value gives the create-plan title.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import androidx.arch.core.util.Function
import com.alvatec.farmuser.donglee.R

internal object CreateMissionTitleMapper : Function<Int?, Int?> {
    override fun apply(parameter: Int?): Int? {
        return if (parameter == null || parameter != 10) {
            R.string.mission_page_title_create_plan
        } else {
            R.string.mission_page_title_create_record
        }
    }
}
