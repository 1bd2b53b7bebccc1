package roomconfig

import io.livekit.android.room.ClientProtocolVersion
import io.livekit.android.room.ProtocolVersion

import livekit.org.webrtc.PeerConnection

/**
 * 连接选项
 */
data class ConnectOptions(
    /**
     * 是否自动订阅远程 track
     */
    val isAutoSubscribe: Boolean = true,

    /**
     * ICE 服务器列表
     */
    val iceServers: List<PeerConnection.IceServer>? = null,

    /**
     * WebRTC 配置
     */
    val rtcConfig: PeerConnection.RTCConfiguration? = null,

    /**
     * 是否启用自适应流
     */
    val isAdaptiveStream: Boolean = false,

    /**
     * 是否启用动态码率
     */
    val isDynacast: Boolean = false,

    /**
     * 协议版本
     */
    val protocolVersion: ProtocolVersion = ProtocolVersion.v13,

    /**
     * 客户端协议版本
     */
    val clientProtocol: ClientProtocolVersion = ClientProtocolVersion.DATA_STREAM_RPC
) {
    /**
     * 是否已连接过
     */
    var isConnected: Boolean = false

    /**
     * 会话 ID
     */
    var sessionId: String? = null
}
