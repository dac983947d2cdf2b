package com.alvatec.lib.devicesocket.rx

import com.alvatec.lib.devicesocket.task.SocketEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The device WebSocket client: one socket per URL, opened when [connect] is subscribed to,
 * opened again [RECONNECT_SECONDS] after a failure, and closed by [close].
 */
object DeviceSocket {
    private const val RECONNECT_SECONDS = 5L
    private val client by lazy { OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build() }
    private val sockets = ConcurrentHashMap<String, WebSocket>()

    /** The events of the socket for [url], delivered on the main thread. */
    @JvmStatic
    fun connect(url: String): Observable<SocketEvent> =
        Observable.create<SocketEvent> { emitter -> open(url, emitter) }
            .observeOn(AndroidSchedulers.mainThread())

    private fun open(url: String, emitter: ObservableEmitter<SocketEvent>): Unit = synchronized(sockets) {
        val socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = emitter.onNext(SocketEvent.Open(webSocket))

            override fun onMessage(webSocket: WebSocket, text: String) = emitter.onNext(SocketEvent.Text(text))

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = emitter.onNext(SocketEvent.Bytes(bytes))

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(url, webSocket)
                emitter.onNext(SocketEvent.Closed)
                emitter.onComplete()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // A socket no longer registered was closed on purpose: no new attempt.
                if (!synchronized(sockets) { sockets.remove(url, webSocket) } || emitter.isDisposed) {
                    emitter.onNext(SocketEvent.Closed)
                    return emitter.onComplete()
                }
                emitter.onNext(SocketEvent.Failure(t))
                Schedulers.io().scheduleDirect({
                    if (!emitter.isDisposed) {
                        emitter.onNext(SocketEvent.Reconnect)
                        open(url, emitter)
                    }
                }, RECONNECT_SECONDS, TimeUnit.SECONDS)
            }
        })
        sockets.put(url, socket)?.cancel()
    }

    /** Closes the socket for [url] with [code]; false when none is open. */
    @JvmStatic
    fun close(url: String, code: Int, reason: String?): Boolean = sockets.remove(url)?.close(code, reason) ?: false
}
