package com.alvatec.farmuser.ui

import com.alvatec.farmuser.data.date2Deadline
import com.alvatec.farmuser.donglee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** Rules the mission jobs rest on (issue 20), through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class MissionRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stopApp() = stopKoin() // NBIApplication starts Koin again in the next test's application

    @Test
    fun aDeadlineShowsTheEndsMonthAndDayOrThatNoneIsSet() {
        val end = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5, 23, 59, 59) }.timeInMillis / 1000
        assertEquals(app.getString(R.string.mission_tips_date_end_with_mon_day, "03", "05"), date2Deadline(end, app))
        assertEquals(app.getString(R.string.mission_tips_not_set_finish_time), date2Deadline(0, app))
    }
}
