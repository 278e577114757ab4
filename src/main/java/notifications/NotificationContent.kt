package notifications

/** What one posted notification shows; [id] is the notification's id. */
data class NotificationContent(
    val id: Int,
    val title: String?,
    val ticker: String?,
    val text: String?,
)
