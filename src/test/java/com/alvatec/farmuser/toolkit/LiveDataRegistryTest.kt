package com.alvatec.farmuser.toolkit

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.alvatec.farmuser.data.EventRepeat
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // NBIApplication is not in the build yet
class LiveDataRegistryTest {
    @Before
    fun clearBus() = LiveDataRegistry.liveDataCache.clear()

    @Test
    fun anEventPostedBeforeTheScreenObservesIsHandledOnceThenConsumed() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A picker posts its result while the screen that asked for it is not observing yet.
        EventRepeat(true, 3).set()

        val seen = ArrayList<EventRepeat?>()
        EventRepeat::class.java.observe(owner, Observer { seen.add(it) })
        val handled = ArrayList<EventRepeat>()
        LiveDataRegistry.register<EventRepeat>(owner) {
            handled.add(it)
            LiveDataRegistry.post<EventRepeat>(null) // consumed, as the screens do
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(EventRepeat(true, 3)), handled)
        assertEquals(listOf(EventRepeat(true, 3), null), seen)

        EventRepeat(false, null).set()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(EventRepeat(true, 3), EventRepeat(false, null)), handled)
    }
}
