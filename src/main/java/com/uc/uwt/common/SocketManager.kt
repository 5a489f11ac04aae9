/*
 * Singleton holding one Socket.IO client for the logged-in user. connect does nothing without a
 * user; otherwise it opens a WebSocket-only connection tagged with the employee code and posts a
 * SocketMessage event for every incoming message. Errors thrown during setup are only logged.
 */
package com.uc.uwt.common

import com.sydenex.base.comm.AppConfig
import com.sydenex.base.comm.BaseMessageEvent
import com.sydenex.base.manager.UserManager
import com.sydenex.base.util.Log

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket

import org.greenrobot.eventbus.EventBus

/**
 * 长连接：登录后连接服务器，收到消息时发出 SocketMessage 事件
 */
class SocketManager private constructor() {
    private var socket: Socket? = null

    fun connect() {
        val user = UserManager.getInstance().userInfo ?: return
        try {
            val options = IO.Options()
            // Reconnection is off, so a dropped link stays down until connect is called again.
            options.reconnection = false
            options.query = "empCode=" + user.empCode
            options.transports = arrayOf(WebSocket.NAME)
            // The uwt.socket system property, when set, replaces the configured server URL.
            val s = IO.socket(System.getProperty("uwt.socket", AppConfig.getServerUrl()), options)
            s.on(Socket.EVENT_MESSAGE) { EventBus.getDefault().post(BaseMessageEvent.SocketMessage()) }
            socket = s
            s.connect()
        } catch (e: Exception) {
            Log.logError("SocketManager", "connect->" + e.message)
        }
    }

    fun isConnected(): Boolean = socket?.connected() == true

    fun removeMessageListener() {
        socket?.off(Socket.EVENT_MESSAGE)
    }

    fun disconnect() {
        // Removes every listener before disconnecting, then drops the reference so isConnected
        // reports false.
        socket?.off()
        socket?.disconnect()
        socket = null
    }

    companion object {
        private val instance = SocketManager()

        fun getInstance(): SocketManager = instance
    }
}
