package audio

/** Where a call's sound plays: the earpiece, the loudspeaker, a wired or a Bluetooth headset. */
enum class AudioOutputState {
    Phone,
    Speaker,
    WiredHeadset,
    WirelessHeadset,
}
