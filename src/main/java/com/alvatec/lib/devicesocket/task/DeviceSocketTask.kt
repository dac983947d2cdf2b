package com.alvatec.lib.devicesocket.task

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.WebSocket
import okio.ByteString

/** What a device socket reports, in order, to its [DeviceSocketTask]. */
sealed class SocketEvent {
    class Open(val webSocket: WebSocket) : SocketEvent()
    class Text(val text: String) : SocketEvent()
    class Bytes(val bytes: ByteString) : SocketEvent()
    class Failure(val error: Throwable?) : SocketEvent()
    object Reconnect : SocketEvent()
    object Closed : SocketEvent()
}

/**
 * Receives the events of one device socket (see rx.DeviceSocket.connect) on the main thread.
 * [dispose] stops the delivery and the reconnecting; closing the socket is DeviceSocket.close.
 */
abstract class DeviceSocketTask : Observer<SocketEvent>, Disposable {
    private var upstream: Disposable? = null

    abstract fun onOpen(webSocket: WebSocket)

    abstract fun onMessage(text: String)

    open fun onMessage(byteString: ByteString) {
    }

    abstract fun onClose()

    /** The connection failed; a new attempt follows unless disposed or closed. */
    open fun onFailure(e: Throwable?) {
    }

    /** A new connection attempt starts after a failure. */
    open fun onReconnect() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
        upstream = d
    }

    override fun onNext(event: SocketEvent) {
        when (event) {
            is SocketEvent.Open -> onOpen(event.webSocket)
            is SocketEvent.Text -> onMessage(event.text)
            is SocketEvent.Bytes -> onMessage(event.bytes)
            is SocketEvent.Failure -> onFailure(event.error)
            SocketEvent.Reconnect -> onReconnect()
            SocketEvent.Closed -> onClose()
        }
    }

    override fun onComplete() {
    }

    override fun dispose() {
        upstream?.dispose()
    }

    override fun isDisposed(): Boolean = upstream?.isDisposed ?: true
}
