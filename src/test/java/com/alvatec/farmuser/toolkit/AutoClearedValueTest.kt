package com.alvatec.farmuser.toolkit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // NBIApplication is not in the build yet
class AutoClearedValueTest {
    class HolderFragment : Fragment() {
        var text: String by AutoClearedValue(this)
    }

    @Test
    fun valueLivesWithTheFragmentAndIsDroppedOnDestroy() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = HolderFragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "holder").commitNow()

        assertThrows(IllegalStateException::class.java) { fragment.text }
        fragment.text = "kept"
        assertEquals("kept", fragment.text)

        controller.destroy()
        assertThrows(IllegalStateException::class.java) { fragment.text }
    }
}
