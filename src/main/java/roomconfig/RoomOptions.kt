package roomconfig

import io.livekit.android.dagger.AppComponent
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.LocalVideoTrackOptions

/** The options a room is made with: adaptive streaming and the camera's capture and publish defaults. */
data class RoomOptions(
    val adaptiveStream: Boolean = false,
    val videoTrackCaptureDefaults: LocalVideoTrackOptions = LocalVideoTrackOptions(),
    val videoTrackPublishDefaults: VideoTrackPublishDefaults = VideoTrackPublishDefaults(),
)

/** What a caller may put in place of the room's own parts: the app component's overrides (none by default). */
class RoomDependencies : AppComponent()
