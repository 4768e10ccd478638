package socket.io

/**
 * Hears a socket client: its connection going up or down, a server heartbeat (pong), a message
 * or an error on a channel, and a failed socket.
 */
interface FayeClientListener {

    fun onConnectedServer(fc: BaseSocketClient)

    fun onDisconnectedServer(fc: BaseSocketClient)

    fun onReceivedMessage(fc: BaseSocketClient, msg: String, channel: String)

    fun onErrorReceived(fc: BaseSocketClient, msg: String, channel: String)

    /**
     * Gets no client, unlike the channel callbacks, so a listener on several clients can't tell
     * which one answered.
     */
    fun onPongReceived()

    fun onWebSocketError()
}
