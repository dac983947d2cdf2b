/*
 * Checks the AutoClearedValue delegate on a real fragment. The property throws
 * IllegalStateException while unset and returns what was set while the fragment lives. Once the
 * hosting activity is destroyed, reading it throws again. commitNow attaches the fragment before
 * the first read.
 */
package com.alvatec.farmuser.toolkit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoClearedValueTest {
    class HolderFragment : Fragment() {
        var text: String by AutoClearedValue(this)
    }

    @After
    fun stopApp() = stopKoin() // NBIApplication starts Koin again in the next test's application

    @Test
    fun valueLivesWithTheFragmentAndIsDroppedOnDestroy() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = HolderFragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "holder").commitNow()

        // A read before any value is set must throw.
        assertThrows(IllegalStateException::class.java) { fragment.text }
        fragment.text = "kept"
        assertEquals("kept", fragment.text)

        // Destroying the activity takes the fragment down with it, so the delegate must have
        // dropped the value.
        controller.destroy()
        assertThrows(IllegalStateException::class.java) { fragment.text }
    }
}
