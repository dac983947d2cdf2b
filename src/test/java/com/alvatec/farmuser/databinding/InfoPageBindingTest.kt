package com.alvatec.farmuser.databinding

import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.retrofit.Client
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.saveUUId
import com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel
import com.alvatec.farmuser.donglee.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Layouts inflated through DataBindingUtil into the app's binding classes, found by the app's own mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the bindings alone: no Koin, no start-up
class InfoPageBindingTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun backTextClickReachesTheTapOnceTheBindingsRan() {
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

    @Test
    fun aLiveDataChangeReachesTheBoundView() {
        saveUUId(activity)
        val model = ChangePasswordViewModel(Repository(Client(activity).getService(), activity), activity)
        val binding: FragmentChangePasswordBinding =
            DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_change_password, null, false)
        binding.setLifecycleOwner(activity)
        model.newPassword.value = "green42"
        binding.setViewModel(model)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("green42", binding.newPassword.text.toString())

        model.newPassword.value = "valley7"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("valley7", binding.newPassword.text.toString())
    }
}
