package roomconfig

import android.media.AudioAttributes
import android.media.AudioManager

/**
 * 音频会话配置基类（密封类）
 */
sealed class AudioConfig private constructor(
    /**
     * 音频流类型
     */
    val streamType: Int,

    /**
     * 音频属性
     */
    val attributes: AudioAttributes,

    /**
     * 音频行为标志
     */
    val flags: Int
) {
    /**
     * 默认音频配置
     *
     * 配置详情：
     * - STREAM_MUSIC：媒体音频流
     * - USAGE_VOICE_COMMUNICATION：语音通信
     * - CONTENT_TYPE_SPEECH：语音内容
     */
    class DefaultConfig : AudioConfig(
        streamType = AudioManager.STREAM_MUSIC,
        attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build(),
        flags = 0
    )
}
