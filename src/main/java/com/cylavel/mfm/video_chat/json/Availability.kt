/*
 * Three fixed states, used as the specialist availability value of each CallItem.
 */
package com.cylavel.mfm.video_chat.json

enum class Availability {
    Available,
    OnCall,
    Offline
}
