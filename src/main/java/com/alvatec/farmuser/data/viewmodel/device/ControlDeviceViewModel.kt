/*
 * Backs a device control screen. It loads and edits the current device, its nodes and its control
 * logs through the repository with safeLaunch, and publishes results through LiveData and the
 * given observers. It also holds a live websocket whose URL is built from a token: typically
 * getDeviceToken supplies the token, linkWebSocket opens the socket, and clear closes it. While
 * the socket is open, a 30-second heartbeat loop sends "{}". Incoming "type" messages update node
 * status, trigger a node reload, or report a kick-off.
 */
package com.alvatec.farmuser.data.viewmodel.device

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.ListItem2
import com.google.gson.Gson
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceLog
import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.DeviceNodeStatus
import com.alvatec.farmuser.data.DeviceNodeStatusResult
import com.alvatec.farmuser.data.DeviceToken
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.toolkit.MainThreadUtils
import com.alvatec.lib.devicesocket.rx.DeviceSocket
import com.alvatec.lib.devicesocket.rx.DeviceSocketTask
import io.reactivex.disposables.Disposable
import okhttp3.WebSocket
import okio.ByteString

class ControlDeviceViewModel(
    private val repository: Repository,
    private val context: Context,
    private val gson: Gson
) : ViewModel() {

    /**
     * Most request methods return without calling the observer while this is null, so it must be
     * set first.
     */
    val device = MutableLiveData<Device>()
    val status = MutableLiveData<List<DeviceNodeStatus>>()
    /**
     * Tracks whether the socket is open; postNodeAction sends nothing unless this is true.
     */
    val openWebSocket = MutableLiveData<Boolean>()
    /**
     * Becomes true either 30 seconds after delayUpdate or at once on a "new-nodes-in" message,
     * signalling that the node list should be reloaded.
     */
    val updateNode = MutableLiveData<Boolean>()
    val killOffName = MutableLiveData<String>()
    /**
     * Next log page to request; it advances only on success and setRefresh resets it.
     */
    var page = 1
    var from = ""

    private var disposable: Disposable? = null
    private var webSocketSubscriber: DeviceSocketTask? = null
    private var webSocket: WebSocket? = null
    private var token: String? = null
    private val heart = "{}"
    /**
     * Runtime HashMap class, so Gson first parses a message into an untyped map just to read its
     * "type" key.
     */
    private val resultType = HashMap<String, Any>().javaClass
    private val runnable = Runnable {
        updateNode.value = true
    }
    /**
     * Sends one heartbeat and reschedules itself, giving a send every 30 seconds until stopHeart
     * cancels it.
     */
    private val sendRunnable = Runnable {
        sendHeart()
        next()
    }
    init {
        openWebSocket.value = false
    }

    // Schedules the next heartbeat in 30 seconds
    private fun next() {
        MainThreadUtils.postDelayed(30_000L, sendRunnable)
    }

    private fun sendHeart() {
        webSocket?.send(heart)
    }

    /**
     * The close URL is rebuilt from the token stored by linkWebSocket, so it matches the URL that
     * was opened; code is passed on as the close code.
     */
    fun clear(code: Int) {
        stopHeart()
        webSocketSubscriber?.dispose()
        disposable?.dispose()
        webSocketSubscriber = null
        disposable = null
        openWebSocket.value = false
        webSocket = null
        DeviceSocket.close(
            "${AppConfig.deviceSocketUrl}?token=$token",
            code,
            null
        )
    }

    /**
     * A "new-nodes-in" message cancels this pending post and signals at once, so the update fires
     * only once.
     */
    fun delayUpdate() {
        MainThreadUtils.postDelayed(30_000L, runnable)
    }

    fun deleteDevice(observer: Observer<Any>) {
        device.value?.let {
            viewModelScope.safeLaunch(observer) {
                repository.deleteDevice(it.id)
            }
        }

    }

    fun editDevice(name: String, observer: Observer<Any>) {
        val map = HashMap<String, Any>(2)
        // Falls back to id 0 when no device is loaded, so the request is still sent.
        map["id"] = device.value?.id ?: 0
        map["device_name"] = name
        viewModelScope.safeLaunch(observer) {
            repository.updateDevice(map)
        }
    }

    fun getDeviceCtrlLogs(observer: Observer<List<ListItem2>?>) {
        device.value?.id?.let {
            // page grows only after a successful response, so a failed load retries the same page;
            // starting at 1, a success leaves page at 2.
            observer.beforeSuccess {
                page++
            }
            val map = HashMap<String, Any>(3)
            map["id"] = it
            map["page"] = page
            map["page_size"] = 10
            // Unwraps the PageList to its inner list before the observer receives it.
            viewModelScope.safeLaunch(observer, { list: PageList<DeviceLog>? ->
                list?.list
            }) {
                repository.getDeviceCtrlLogs(map)
            }
        }
    }

    fun getDeviceNodes(observer: Observer<List<DeviceNode>?>) {
        device.value?.id?.let {
            observer.beforeSuccess {
                // Clears the loading flag on every returned node before success is reported.
                it?.forEach {
                    it.loading = false
                }
            }
            viewModelScope.safeLaunch(observer, { list ->
                list?.sortedWith { o1, o2 ->
                    val name = o1?.node_name
                    val other = o2?.node_name
                    when {
                        name == null && other == null -> 0
                        name == null -> 1
                        other == null -> -1
                        else -> name.compareTo(other)
                    }
                }
            }) {
                repository.getDeviceNodes(it)
            }
        }
    }

    fun getDeviceToken(observer: Observer<DeviceToken>) {
        device.value?.id?.let { viewModelScope.safeLaunch(observer) {
            repository.getDeviceToken(it)
        } }

    }

    fun linkWebSocket(token: String?) {
        // Kept so clear can rebuild the same socket URL.
        this.token = token
        webSocketSubscriber = object : DeviceSocketTask() {
            override fun onClose() {
                kd("webSocket关闭")
                if (openWebSocket.value != false) openWebSocket.value = false
                stopHeart()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                kd("发生了错误")
                e.printStackTrace()
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                kd("收到空消息")
            }

            override fun onMessage(text: String) {
                kd("收到消息：$text")
                if (text.isEmpty()) return
                // Only "type" is read from this map; "node-status" text is parsed a second time
                // into the typed result.
                val map = gson.fromJson<HashMap<String, Any>>(text, resultType)

                if (map.containsKey("type")) {
                    when(map["type"]) {
                        "node-status" -> {
                            val result = gson.fromJson(text, DeviceNodeStatusResult::class.java)
                            status.value = result.data
                        }
                        "new-nodes-in" -> {
                            // Drops any pending delayUpdate signal so observers are not told
                            // twice.
                            MainThreadUtils.postCancel(runnable)
                            updateNode.value = true
                        }
                        "kick-off" -> {
                            // Publishes the "data" value of the kick-off message.
                            killOffName.value = map["data"]  as String?
                        }
                    }
                }
            }

            override fun onMessage(
                byteString: ByteString
            ) {
                super.onMessage(byteString)
            }

            override fun onOpen(webSocket: WebSocket) {
                kd("打开了webSocket")
                // Setting only on change avoids notifying observers again with the same value.
                if (openWebSocket.value != true) openWebSocket.value = true
                // Stored so sendHeart can write the heartbeat to this socket.
                this@ControlDeviceViewModel.webSocket = webSocket
                startHeart()
            }

            override fun onReconnect() {
                super.onReconnect()
            }

        }
        DeviceSocket
            .connect("${AppConfig.deviceSocketUrl}?token=$token")
            .subscribe(webSocketSubscriber!!)
    }

    fun postNodeAction(nodeId: Int, action: Int, observer: Observer<Any>) {
        device.value?.let {
            // Returns without calling the observer when the socket isn't open.
            if (openWebSocket.value != true) return

            viewModelScope.safeLaunch(observer) {
                repository.postNodeAction(it.id, nodeId, action)
            }
        }
    }

    fun regetNodeListStep1(observer: Observer<Any>) {
        device.value?.let {
            viewModelScope.safeLaunch(observer) {
                repository.regetNodeListStep1(it.id)
            }
        }


    }

    fun regetNodeListStep2(observer: Observer<List<DeviceNode>>) {
        device.value?.id?.let {
            observer.beforeSuccess {
                // Clears loading flags like getDeviceNodes, but this result is not sorted.
                it?.forEach {
                    it.loading = false
                }
            }
            viewModelScope.safeLaunch(observer) {
                repository.regetNodeListStep2(it)
            }
        }
    }

    fun reportNodeStatus(observer: Observer<Any>) {
        device.value?.id?.let {
            viewModelScope.safeLaunch(observer) {
                repository.reportNodeStatus(it)
            }
        }

    }

    /**
     * Makes the next getDeviceCtrlLogs call fetch the first page.
     */
    fun setRefresh() {
        page = 1
    }

    fun startHeart() {
        // Cancels any pending heartbeat first, so repeated opens never run two loops.
        stopHeart()
        next()
    }

    fun stopHeart() {
        MainThreadUtils.postCancel(sendRunnable)
    }

    fun updateNode(nodeId: Int, name: String, observer: Observer<Any>) {
        device.value?.let {
            viewModelScope.safeLaunch(observer) {
                repository.updateNode(it.id, nodeId, name)
            }
        }

    }
}
