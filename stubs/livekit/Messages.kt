// Stand-in for two of livekit's protocol messages (io.livekit:livekit-android is not served), the types of fields of
// InfoRequest, InfoResponse and UpdateBatch that no file reads; those messages' schemas are hidden, so none of them
// is ever built, and these hold nothing.
package livekit

/** A room's description. */
class RoomInfo

/** A track subscription's options. */
class SubscribeOptions
