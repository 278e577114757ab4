/*
 * Pairs a parsed push Notification with its string notificationId as an MwResponse, and toString
 * prints both fields in data-class style.
 */
package com.cylavel.mfm.push_notifications

import androidx.annotation.Keep
import com.cylavel.mfm.MwResponse

@Keep
data class InfoMessage(
    val notification: Notification,
    val notificationId: String,
) : MwResponse() {
    override fun toString(): String {
        return buildString {
            append("InfoMessage(")
            append("notification=$notification")
            append(", notificationId=$notificationId")
            append(')')
        }
    }
}
