/*
 * Declares the contract for a channel-based socket client: connect to and disconnect from a
 * server, subscribe and unsubscribe channels, publish JSON messages, and register
 * FayeClientListener callbacks for connection and agent events.
 */
package socket.io

import org.json.JSONObject

abstract class BaseSocketClient {

    abstract val isOpened: Boolean

    abstract fun subscribeChannel(channel: String)

    abstract fun unsubscribeChannel(channel: String)

    abstract fun publish(channel: String, msg: JSONObject)

    abstract fun connectServer()

    abstract fun disconnectServer()

    abstract fun isConnectedServer(): Boolean

    abstract fun setmConnectionListener(mConnectionListener: FayeClientListener)

    abstract fun setAgentListener(listener: FayeClientListener)

}
