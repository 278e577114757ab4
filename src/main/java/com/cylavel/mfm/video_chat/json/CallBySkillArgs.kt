/*
 * Plain class wrapping one id; equality is by reference, not by value.
 */
package com.cylavel.mfm.video_chat.json

import androidx.annotation.Keep

@Keep
class CallBySkillArgs(val id: String)
