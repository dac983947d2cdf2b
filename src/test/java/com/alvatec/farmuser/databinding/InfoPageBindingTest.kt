package com.alvatec.farmuser.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.donglee.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // NBIApplication is not in the build yet
class InfoPageBindingTest {
    /**
     * The app's mapper (com.alvatec.farmuser.DataBinderMapperImpl) builds only once the bindings of all
     * its 71 layouts exist; until then this maps fragment_introduction the way its case does.
     */
    class IntroductionMapper : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            if (layoutId == R.layout.fragment_introduction) InfoPageBinding(component, view) else null

        override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

        override fun getLayoutId(tag: String?) = if (tag == "layout/fragment_introduction_0") R.layout.fragment_introduction else 0

        override fun convertBrIdToString(id: Int): String? = null
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun addMapper() {
            val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
            (field.get(null) as MergedDataBinderMapper).addMapper(IntroductionMapper())
        }
    }

    @Test
    fun backTextClickReachesTheTapOnceTheBindingsRan() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding: InfoPageBindingBase =
            DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_introduction, null, false)
        assertSame(binding, DataBindingUtil.getBinding<InfoPageBindingBase>(binding.root))
        var taps = 0
        binding.tap = Tap { taps++ }

        binding.backText.performClick() // the click listener is set by the scheduled first pass
        assertEquals(0, taps)
        shadowOf(Looper.getMainLooper()).idle()
        binding.backText.performClick()
        assertEquals(1, taps)
    }
}
