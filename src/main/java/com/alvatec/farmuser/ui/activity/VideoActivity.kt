/*
 * Shows a live camera stream for one device, with pan, zoom and flip controls and a scrolling,
 * timestamped log of results. The device arrives through a shared registry of LiveData entries
 * keyed by class. initData observes the Device entry, hands the device to the view model, loads a
 * title image, then sets the entry back to null. initViews inflates the layout, connects each tap
 * to a view-model call whose success adds a log line, and maps player status changes to view-model
 * start and stop. Orientation changes resize the player and hide or show the controls, and
 * onDestroy publishes an EventCloseVideo through the same registry.
 */
package com.alvatec.farmuser.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melsalin.video.settings.a
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventCloseVideo
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.viewmodel.video.VideoViewModel
import com.alvatec.farmuser.databinding.ActivityVideoBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.VideoLogAdapter
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.qmuiteam.qmui.arch.QMUIFragmentActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoActivity : NBIBaseActivity() {

    private lateinit var binding: ActivityVideoBinding
    private val viewModel by viewModel<VideoViewModel>()
    /**
     * Player height for portrait. It stays zero until initViews reads it from the view model, and
     * updatePlayerLayout applies it again whenever the screen returns to portrait.
     */
    private var videoHeight: Int = 0
    /**
     * Declared lateinit, so initViews must run before any log line is formatted.
     */
    private lateinit var format: SimpleDateFormat
    private val controlLogAdapter = VideoLogAdapter()

    override fun getContextViewId(): Int {
        return R.id.id_activity_video
    }

    override fun handleIntentExtras(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        val cache = LiveDataRegistry.INSTANCE.liveDataCache
        // Null values are skipped. This matters because the observer itself puts null back into
        // the entry after taking a device, and that null is delivered to this same observer.
        val observer = Observer<Any?> {
            if (it != null) {
                // The entry holds Any?, so a non-null value that is not a Device throws
                // ClassCastException here.
                val device = it as Device
                viewModel.device.value = device
                val imagePath = intent?.getStringExtra("IMAGE_URL")
                kd("图片路径:$imagePath")
                if (imagePath.isNullOrEmpty()) {
                    // no image passed in: fall back to the camera's last shot
                    viewModel.getLastCameraShot(com.alvatec.farmuser.data.Observer(success = {
                        loadTitleImage(it)
                    }))
                } else {
                    loadTitleImage(imagePath)
                }
                // Once the device is taken, the entry is cleared so the last value is not replayed
                // to later observers. postValue delivers asynchronously; if no entry exists yet, a
                // new one holding null is stored instead.
                if (cache.containsKey(Device::class.java)) {
                    val liveData = cache[Device::class.java] as MutableLiveData<Any?>?
                    liveData?.postValue(null)
                } else {
                    val liveData = MutableLiveData<Any?>()
                    liveData.value = null
                    cache[Device::class.java] = liveData
                }
            }
        }
        // An existing entry hands its current value to the observer once the activity is started,
        // so a device posted before this screen opened is still received. Otherwise an empty entry
        // is created and waits for a later post.
        if (cache.containsKey(Device::class.java)) {
            val liveData = cache[Device::class.java] as MutableLiveData<Any?>?
            liveData?.observe(this, observer)
        } else {
            val liveData = MutableLiveData<Any?>()
            liveData.observe(this, observer)
            cache[Device::class.java] = liveData
        }

        // Each true value of timer sends one heartbeat through setPlayHeartbeat; false or null
        // values send nothing.
        viewModel.timer.observe(this, Observer {
            if (it == true) {
                viewModel.setPlayHeartbeat(com.alvatec.farmuser.data.Observer(success = {
                    kd("发送心跳成功")
                }))
            }
        })
    }

    override fun initViews() {
        // The binding is inflated with no parent and then added to the root view by hand. If
        // the fragment container or its parent is null, nothing is attached.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_video, null, false)
        val layout = getFragmentContainer()
        (layout?.parent as QMUIFragmentActivity.RootView?)?.addView(binding.root)
        videoHeight = viewModel.getVideoHeight()
        format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Top padding equal to the status bar height places the title bar below the status bar.
        // onConfigurationChanged removes this padding in landscape and restores it in portrait.
        binding.titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0)
        binding.playerView.setStatusbarHeight(QMUIStatusBarHelper.getStatusbarHeight(this))
        binding.controlLogList.layoutManager = LinearLayoutManager(this)
        binding.controlLogList.adapter = controlLogAdapter

        binding.setOnBackTap(Tap {
            onBackPressed()
        })
        // The direction taps pass codes to controlDir: 1 for left, 2 for right, 3 for up and 4 for
        // down. Both fail and success reset lastControlTime to 0, fail returns false, and only
        // success adds a timestamped, localized log line.
        binding.setOnLeftTap(Tap {
            //控制左
            viewModel.controlDir(1, com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_left_success)}")
            }))
        })
        binding.setOnRightTap(Tap {
            viewModel.controlDir(2, com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_right_success)}")
            }))
        })
        binding.setOnUpTap(Tap {
            viewModel.controlDir(3, com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_up_success)}")
            }))
        })
        binding.setOnDownTap(Tap {
            viewModel.controlDir(4, com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_down_success)}")
            }))
        })
        // Zoom follows the same reset-and-log pattern through controlFocal, with 2 for zoom out
        // and 1 for zoom in.
        binding.setOnZoomOutTap(Tap {
            viewModel.controlFocal(2, com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_zoom_out_success)}")
            }))
        })
        binding.setOnZoomInTap(Tap {
            viewModel.controlFocal(1, com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_zoom_in_success)}")
            }))
        })
        binding.playerView.Q(false)
        binding.playerView.setMute(true)
        binding.playerView.layoutParams.height = videoHeight
        // When the click reports full as true, the player gets W() and the view model is stopped.
        // Otherwise startLive runs, and its result is stored in curVideoUrl even if it is null.
        // O(url) and T() are called only when the url is non-empty.
        binding.playerView.setOnPlayerClickListener { _, full ->
            if(full){
                binding.playerView.W()
                viewModel.stop()
            }else{
                viewModel.startLive(com.alvatec.farmuser.data.Observer(fail = { false }, loading = {}, success = {
                    viewModel.curVideoUrl = it
                    val url = it?.url
                    if (!url.isNullOrEmpty()) {
                        binding.playerView.O(url)
                        binding.playerView.T()
                    }
                }))
            }
        }
        binding.playerView.z()
        // Logs both codes, calls W(), then shows a dialog that cannot be cancelled and is closed
        // only by its button. The listener returns true.
        binding.playerView.setOnErrorListener { _, i, i2 ->
            kd("异常码：($i" + "," + i2 + ")")
            binding.playerView.W()
            //弹窗告知用户
            AlertDialog.Builder(this)
                .setMessage(R.string.error_video_tips)
                .setPositiveButton(R.string.common_btn_sure) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .show()
            true
        }
        // Three status values stop the view model and one starts it; any other status changes
        // nothing.
        binding.playerView.setOnStatusListener {
            if (it == a.w.p() ||
                it == a.w.v() ||
                it == a.w.q()
            ) {
                viewModel.stop()
            } else if (it == a.w.t()) {
                viewModel.start()
            }
        }
        // Maps play status ids to message resources. Unmatched ids leave text at 0 and are dropped
        // by the check below, while the id from a.w.o() returns at once without a log line.
        binding.playerView.setOnPlayStatusListener {id ->
            var text = 0
            when(id){
                a.w.v() -> text = R.string.play_state_preparing
                a.w.j() -> text = R.string.play_state_open_input
                a.w.i() -> text = R.string.play_state_find_steam_info
                a.w.h() -> text = R.string.play_state_component_open
                a.w.o() -> return@setOnPlayStatusListener
                a.w.l() -> text = R.string.play_state_decoded_start
                a.w.n() -> text = R.string.play_state_rendering_start
            }
            if(text == 0){
                return@setOnPlayStatusListener
            }
            appendLogLine("${format.format(Date())}\n${getString(text)}")
        }
        binding.setOnRotateTap(Tap {
            toggleOrientation()
        })
        // Opens NBIMainActivity on the gallery fragment with the current device's id and name. If
        // no device has arrived yet, both extras are null.
        binding.setOnGalleryTap(Tap {
            val intent = Intent(this, NBIMainActivity::class.java)
            intent.putExtra("FRAGMENT", "FRAGMENT_GALLERY")
            intent.putExtra("DEVICE_ID", viewModel.device.value?.id)
            intent.putExtra("DEVICE_NAME", viewModel.device.value?.name)
            startActivity(intent)
        })
        binding.setOnFlipTap(Tap {
            viewModel.controlFlip(com.alvatec.farmuser.data.Observer(fail = {
                viewModel.lastControlTime = 0
                false
            }, success = {
                viewModel.lastControlTime = 0
                appendLogLine("${format.format(Date())}\n${getString(R.string.control_flip_success)}")
            }))
        })
        // When isOverflow() is true, the bottom margins of four views shrink to fixed values of
        // 24, 24, 24 and 16 dp. Each LayoutParams is assigned back so that the view lays itself
        // out again.
        if(viewModel.isOverflow()){
            kd("超了，间距要变小")
            val layoutParams = binding.tvPhotoLib.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = dp2px(24)
            binding.tvPhotoLib.layoutParams = layoutParams

            val layoutParams2 = binding.tvFullScreen.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.bottomMargin = dp2px(24)
            binding.tvFullScreen.layoutParams = layoutParams2

            val layoutParams3 = binding.ivLarge.layoutParams as ConstraintLayout.LayoutParams
            layoutParams3.bottomMargin = dp2px(24)
            binding.ivLarge.layoutParams = layoutParams3

            val layoutParams4 = binding.ivBottom.layoutParams as ConstraintLayout.LayoutParams
            layoutParams4.bottomMargin = dp2px(16)
            binding.ivBottom.layoutParams = layoutParams4
        }

        // Setting the view model and lifecycle owner lets the layout's binding expressions observe
        // the view model's LiveData.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    /**
     * The title view is made visible before loading and hidden again if the load fails, so a
     * failed load leaves no empty frame. Both callbacks return false, so Glide still carries out
     * its default handling of the result.
     */
    private fun loadTitleImage(path: String) {
        kd("设置图片路径:$path")
        binding.playerView.videoTitlePage.visibility = View.VISIBLE
        ImageLoader.getInstance().loadWithListener(binding.playerView.videoTitlePage, path, object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                binding.playerView.videoTitlePage.visibility = View.GONE
                return false
            }
        })
    }

    /**
     * Each of these lifecycle callbacks calls the superclass first and then makes one call on the
     * player.
     */
    override fun onPause() {
        super.onPause()
        binding.playerView.I()
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.L()
    }

    override fun onRestart() {
        super.onRestart()
        binding.playerView.K()
    }

    /**
     * Publishes a new EventCloseVideo under its class key before teardown. An existing entry
     * receives it through postValue; otherwise it is stored in a new entry set at once. After that
     * the view model is stopped and the player gets H().
     */
    override fun onDestroy() {
        val videoEventCache = EventCloseVideo()
        val cache = LiveDataRegistry.INSTANCE.liveDataCache
        if (cache.containsKey(EventCloseVideo::class.java)) {
            val liveData =
                cache[EventCloseVideo::class.java] as MutableLiveData<EventCloseVideo>?
            liveData?.postValue(videoEventCache)
        } else {
            val liveData = MutableLiveData<EventCloseVideo>()
            liveData.value = videoEventCache
            cache[EventCloseVideo::class.java] = liveData
        }
        super.onDestroy()
        viewModel.stop()
        binding.playerView.H()
    }

    /**
     * While B() returns true, back toggles the orientation instead of closing the activity.
     */
    override fun onBackPressed() {
        if(binding.playerView.B()){
            toggleOrientation()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * 横竖屏切换
     */
    private fun toggleOrientation(){
        // The same player flag decides both the requested orientation and the value passed to t().
        // When B() is true, portrait is requested and true is passed; otherwise landscape is
        // requested and false is passed.
        val isPortrait: Boolean
        if(binding.playerView.B()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            isPortrait = true
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            isPortrait = false
        }
        binding.playerView.t(isPortrait)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light status bar mode is the same setting that onConfigurationChanged restores for
        // portrait.
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    /**
     * showVideoLog makes the log visible before the entry is added. The list then scrolls to index
     * itemCount - 1; after the first entry, that is position 0.
     */
    private fun appendLogLine(content: String) {
        viewModel.showVideoLog()
        controlLogAdapter.addData(content)
        binding.controlLogList.scrollToPosition(controlLogAdapter.itemCount - 1)
    }

    /**
     * Portrait shows the control group, restores the title bar padding and uses a light status
     * bar. Landscape hides the group, removes the padding and switches to a dark status bar.
     * updateLanguage is called on every configuration change, whatever the orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        updatePlayerLayout(isPortrait)
        binding.playerView.Z(isPortrait)
        if (isPortrait) {
            binding.group.visibility = View.VISIBLE
            binding.titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0)
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        } else {
            binding.group.visibility = View.GONE
            binding.titleBar.setPadding(0, 0, 0, 0)
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        }
        viewModel.updateLanguage(this)
    }

    /**
     * In portrait the player gets 16 dp side margins, a 64 dp top margin and the fixed
     * videoHeight, and bottomToBottom is set to -1, ConstraintLayout's unset value, so the bottom
     * is unconstrained. In landscape the margins are zero, and height 0 with bottomToBottom set to
     * 0, the parent id, makes the player stretch down to the parent's bottom.
     */
    private fun updatePlayerLayout(isPortrait: Boolean) {
        val playerView = binding.playerView
        val lp = playerView.layoutParams as ConstraintLayout.LayoutParams
        if (isPortrait) {
            lp.marginStart = dp2px(16)
            lp.marginEnd = dp2px(16)
            lp.topMargin = dp2px(64)
            lp.height = videoHeight
            lp.bottomToBottom = -1
        } else {
            lp.marginStart = 0
            lp.marginEnd = 0
            lp.topMargin = 0
            lp.height = 0
            lp.bottomToBottom = 0
        }
        playerView.layoutParams = lp
    }
}
